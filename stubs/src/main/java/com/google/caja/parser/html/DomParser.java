// Stand-in for Google Caja: reads one script element as a browser does. Its text ends at the first
// </script>, in any case; what follows stays unread in the token queue.
package com.google.caja.parser.html;

import com.google.caja.lexer.CharProducer;
import com.google.caja.lexer.HtmlLexer;
import com.google.caja.lexer.InputSource;
import com.google.caja.lexer.JsLexer;
import com.google.caja.lexer.JsTokenQueue;
import com.google.caja.lexer.ParseException;
import com.google.caja.reporting.MessageQueue;

import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DomParser {

    private static final Pattern SCRIPT = Pattern.compile("(?is)<script>(.*?)</script>(.*)");

    private final HtmlLexer lexer;

    private final InputSource source;

    private JsTokenQueue tokenQueue;

    /**
     * asXml and mq are ignored in this stub; in Caja, asXml selects XML rather than HTML parsing
     * and mq collects the parser's messages.
     */
    public DomParser(HtmlLexer lexer, boolean asXml, InputSource source, MessageQueue mq) {
        this.lexer = lexer;
        this.source = source;
    }

    public JsTokenQueue parseFragment() throws ParseException {
        Matcher matcher = SCRIPT.matcher(lexer.getText());
        if (!matcher.matches()) {
            throw new ParseException(source + ": expected one script element");
        }
        tokenQueue = queue(matcher.group(2));
        return queue(matcher.group(1));
    }

    public JsTokenQueue getTokenQueue() {
        return tokenQueue;
    }

    private JsTokenQueue queue(String text) {
        return new JsTokenQueue(new JsLexer(CharProducer.Factory.create(new StringReader(text), source)), source);
    }
}
