// Stand-in for Google Caja: input that can't be parsed.
package com.google.caja.lexer;

public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }
}
