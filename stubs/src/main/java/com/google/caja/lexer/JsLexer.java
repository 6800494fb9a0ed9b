// Stand-in for Google Caja: hands the JavaScript text to its JsTokenQueue.
package com.google.caja.lexer;

public class JsLexer {

    private final String text;

    public JsLexer(CharProducer producer) {
        this.text = producer.getText();
    }

    public String getText() {
        return text;
    }
}
