// Stand-in for Google Caja: the text not yet read, and where it comes from.
package com.google.caja.lexer;

public class JsTokenQueue {

    private final InputSource source;

    private String unread;

    public JsTokenQueue(JsLexer lexer, InputSource source) {
        this.unread = lexer.getText();
        this.source = source;
    }

    public InputSource getInputSource() {
        return source;
    }

    /**
     * Reads all that is left.
     */
    public String takeAll() {
        String text = unread;
        unread = "";
        return text;
    }

    public void expectEmpty() throws ParseException {
        if (!unread.isEmpty()) {
            throw new ParseException(source + ": unread input: " + unread);
        }
    }
}
