// Stand-in for Google Caja: checks the script with YUI Compressor's JavaScript parser and renders it
// again, comments dropped, every statement ended with ";" and names kept.
package com.google.caja.parser.js;

import com.google.caja.lexer.InputSource;
import com.google.caja.lexer.JsTokenQueue;
import com.google.caja.lexer.ParseException;
import com.google.caja.reporting.Message;
import com.google.caja.reporting.MessageLevel;
import com.google.caja.reporting.MessageQueue;
import com.yahoo.platform.yui.compressor.JavaScriptCompressor;
import org.mozilla.javascript.ErrorReporter;
import org.mozilla.javascript.EvaluatorException;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UncheckedIOException;

public class Parser {

    private final JsTokenQueue tokenQueue;

    private final MessageQueue mq;

    public Parser(JsTokenQueue tokenQueue, MessageQueue mq) {
        this.tokenQueue = tokenQueue;
        this.mq = mq;
    }

    /**
     * Queues each syntax error and warning; throws if there was an error.
     */
    public CajoledModule parse() throws ParseException {
        final InputSource source = tokenQueue.getInputSource();
        StringWriter writer = new StringWriter();
        try {
            new JavaScriptCompressor(new StringReader(tokenQueue.takeAll()), new ErrorReporter() {
                @Override
                public void warning(String message, String sourceName, int line, String lineSource, int lineOffset) {
                    add(MessageLevel.WARNING, message, line, lineOffset);
                }

                @Override
                public void error(String message, String sourceName, int line, String lineSource, int lineOffset) {
                    add(MessageLevel.ERROR, message, line, lineOffset);
                }

                @Override
                public EvaluatorException runtimeError(String message, String sourceName, int line, String lineSource, int lineOffset) {
                    return new EvaluatorException(message);
                }

                private void add(MessageLevel level, String message, int line, int lineOffset) {
                    mq.getMessages().add(new Message(level, source + ":" + line + "+" + lineOffset + ": " + message));
                }
            }).compress(writer, -1, false, false, true, true);
        } catch (EvaluatorException e) {
            throw new ParseException(source + ": " + e.getMessage());
        } catch (IndexOutOfBoundsException e) {
            // YUI Compressor fails so on a script without tokens, such as a blank one: empty code.
            return new CajoledModule("");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new CajoledModule(writer.toString());
    }
}
