// Stand-in for Google Caja: the parsed HTML, which is the text of one script element.
package com.google.caja.parser.html;

import com.google.caja.lexer.JsTokenQueue;
import com.google.caja.parser.ParseTreeNode;

public class Dom implements ParseTreeNode {

    private final JsTokenQueue script;

    public Dom(JsTokenQueue script) {
        this.script = script;
    }

    public JsTokenQueue getScript() {
        return script;
    }
}
