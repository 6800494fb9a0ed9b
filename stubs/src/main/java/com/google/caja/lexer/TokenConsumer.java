// Stand-in for Google Caja: keeps the rendered code and writes it out on noMoreTokens().
package com.google.caja.lexer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

public class TokenConsumer {

    private final Writer out;

    private final StringBuilder kept = new StringBuilder();

    public TokenConsumer(Writer out) {
        this.out = out;
    }

    public void consume(String text) {
        kept.append(text);
    }

    public void noMoreTokens() {
        try {
            out.write(kept.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
