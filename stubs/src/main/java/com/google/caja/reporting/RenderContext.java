// Stand-in for Google Caja: escapes the code as asked and hands it to the TokenConsumer.
package com.google.caja.reporting;

import com.google.caja.lexer.TokenConsumer;

public class RenderContext {

    private final TokenConsumer out;

    private boolean asciiOnly;

    private boolean embeddable;

    public RenderContext(TokenConsumer out) {
        this.out = out;
    }

    public RenderContext withAsciiOnly(boolean asciiOnly) {
        this.asciiOnly = asciiOnly;
        return this;
    }

    public RenderContext withEmbeddable(boolean embeddable) {
        this.embeddable = embeddable;
        return this;
    }

    /**
     * ASCII only: every character above '~' as \\uXXXX. Embeddable: every "</" as "<\/".
     */
    public void consume(String code) {
        StringBuilder text = new StringBuilder();
        for (char c : (embeddable ? code.replace("</", "<\\/") : code).toCharArray()) {
            text.append(asciiOnly && c > '~' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        out.consume(text.toString());
    }
}
