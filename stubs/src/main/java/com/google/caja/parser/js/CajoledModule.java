// Stand-in for Google Caja: the rendered code. Unlike Caja, nothing is rewritten into a sandbox.
package com.google.caja.parser.js;

import com.google.caja.lexer.TokenConsumer;
import com.google.caja.parser.ParseTreeNode;
import com.google.caja.reporting.RenderContext;

import java.io.Writer;

public class CajoledModule implements ParseTreeNode {

    private final String code;

    public CajoledModule(String code) {
        this.code = code;
    }

    /**
     * The handler is not used: the writer's IOException is rethrown unchecked.
     */
    public TokenConsumer makeRenderer(Writer out, Object ioExceptionHandler) {
        return new TokenConsumer(out);
    }

    public void render(RenderContext renderContext) {
        renderContext.consume(code);
    }
}
