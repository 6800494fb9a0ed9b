// Stand-in for Google Caja: hands the HTML text to the DomParser.
package com.google.caja.lexer;

public class HtmlLexer {

    private final String text;

    public HtmlLexer(CharProducer producer) {
        this.text = producer.getText();
    }

    public String getText() {
        return text;
    }
}
