// Stand-in for Google Caja, which no registry serves: the text that the lexers read.
package com.google.caja.lexer;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;

public class CharProducer {

    private final String text;

    private CharProducer(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public static class Factory {

        public static CharProducer create(Reader in, InputSource source) {
            try {
                return new CharProducer(IOUtils.toString(in));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
