// Stand-in for Google Caja: takes the input's script through the Parser. Unlike Caja, it does not
// rewrite the code into a sandbox.
package com.google.caja.plugin;

import com.google.caja.lexer.ParseException;
import com.google.caja.parser.ParseTreeNode;
import com.google.caja.parser.html.Dom;
import com.google.caja.parser.js.CajoledModule;
import com.google.caja.parser.js.Parser;
import com.google.caja.reporting.BuildInfo;
import com.google.caja.reporting.MessageQueue;

import java.net.URI;

public class PluginCompiler {

    private final MessageQueue mq;

    private Dom input;

    private CajoledModule javascript;

    public PluginCompiler(BuildInfo buildInfo, PluginMeta meta, MessageQueue mq) {
        this.mq = mq;
    }

    /**
     * baseUri is ignored in this stub; Caja resolves the input's relative URIs against it.
     */
    public void addInput(ParseTreeNode input, URI baseUri) {
        this.input = (Dom) input;
    }

    /**
     * False when the script has errors; they are in the message queue.
     */
    public boolean run() {
        try {
            javascript = new Parser(input.getScript(), mq).parse();
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    public CajoledModule getJavascript() {
        return javascript;
    }
}
