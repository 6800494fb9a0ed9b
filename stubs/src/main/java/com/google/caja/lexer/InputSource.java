// Stand-in for Google Caja: names where a text comes from.
package com.google.caja.lexer;

import java.net.URI;

public class InputSource {

    public static final InputSource UNKNOWN = new InputSource(URI.create("unknown:///unknown"));

    private final URI uri;

    public InputSource(URI uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
