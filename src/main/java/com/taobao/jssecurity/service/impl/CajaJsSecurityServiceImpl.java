/*
 * Compiles JavaScript text with Caja by wrapping it in a script element, parsing that as an HTML
 * fragment, running the plugin compiler and rendering the module back to text. compileJs drives
 * the whole path and shares one message queue between the parser and the compiler. Empty text
 * returns a shared empty result, and a parse error returns a failed result that holds the
 * exception. When the request asks for it, the rendered code is then YUI-compressed, and any
 * compressor error fails the result.
 */
package com.taobao.jssecurity.service.impl;

import com.google.caja.lexer.CharProducer;
import com.google.caja.lexer.HtmlLexer;
import com.google.caja.lexer.InputSource;
import com.google.caja.lexer.JsLexer;
import com.google.caja.lexer.JsTokenQueue;
import com.google.caja.lexer.ParseException;
import com.google.caja.lexer.TokenConsumer;
import com.google.caja.parser.ParseTreeNode;
import com.google.caja.parser.html.Dom;
import com.google.caja.parser.html.DomParser;
import com.google.caja.parser.js.CajoledModule;
import com.google.caja.parser.js.Parser;
import com.google.caja.plugin.DataUriFetcher;
import com.google.caja.plugin.PluginCompiler;
import com.google.caja.plugin.PluginMeta;
import com.google.caja.plugin.UriPolicy;
import com.google.caja.reporting.BuildInfo;
import com.google.caja.reporting.Message;
import com.google.caja.reporting.MessageLevel;
import com.google.caja.reporting.MessageQueue;
import com.google.caja.reporting.RenderContext;
import com.google.caja.reporting.SimpleMessageQueue;
import com.taobao.jssecurity.service.CompileRequest;
import com.taobao.jssecurity.service.CompileResult;
import com.taobao.jssecurity.service.JSSecurityService;
import com.yahoo.platform.yui.compressor.JavaScriptCompressor;

import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.mozilla.javascript.ErrorReporter;
import org.mozilla.javascript.EvaluatorException;

public class CajaJsSecurityServiceImpl implements JSSecurityService {


    private Log logger = LogFactory.getLog(CajaJsSecurityServiceImpl.class);

    @Override
    public CompileResult compileJs(@NotNull CompileRequest compileRequest) {
        // The same queue goes to the DOM parser and the plugin compiler, so both stages report
        // into one list.
        MessageQueue mq = new SimpleMessageQueue();
        InputSource inputSource = initInputSource(compileRequest);
        ParseTreeNode parseTree;
        try {
                parseTree = initNodeWithHtml(mq, inputSource, compileRequest.getResourceContent());
                if (null == parseTree) {
                    //原始的js文本为空的情况下,返回空安全JS文本
                    return CompileResult.EMPTY_SOURCE;
                }
        } catch (ParseException e) {
            // The failed result keeps the exception but gets no messages, even if the parser
            // queued some.
            logger.error("解析JS出错", e);
            CompileResult compileResult = new CompileResult(false);
            compileResult.setException(e);
            return compileResult;

        }
        PluginMeta meta = new PluginMeta(new DataUriFetcher(), UriPolicy.DENY_ALL);
        PluginCompiler pluginCompiler = new PluginCompiler(BuildInfo.getInstance(), meta, mq);
        pluginCompiler.addInput(parseTree, null);
        // A false return skips rendering, and that result has only the queued messages and null
        // content.
        boolean isSuccess = pluginCompiler.run();
        CompileResult compileResult;
        if (isSuccess) {
            CajoledModule cajoledModule = pluginCompiler.getJavascript();


            StringWriter writer = new StringWriter();
            TokenConsumer tokenConsumer = cajoledModule.makeRenderer(writer, null);
            RenderContext renderContext = new RenderContext(tokenConsumer).withAsciiOnly(true).withEmbeddable(true);
            cajoledModule.render(renderContext);
            // Ends the token stream so the renderer finishes writing before the writer's text is
            // read below.
            tokenConsumer.noMoreTokens();


            // run() can return true while the queue still holds messages at ERROR level or higher;
            // any such message fails the result.
            for (Message message : mq.getMessages()) {
                if(message.getMessageLevel().compareTo(MessageLevel.ERROR) >=0) {
                    isSuccess = false;
                    break;
                }
            }

            // The compressor's error callback appends to this list, so a non-empty list means the
            // compressor rejected the code.
            List<String> record = new LinkedList<String>();

            String jsText = compileRequest.isCompress() ? compress(writer.toString(), record) : writer.toString();

            // For example, a clean compile whose compression reports one error leaves one entry in
            // record, so isSuccess becomes false; a compressor exception gives a null jsText with
            // the same effect.
            isSuccess = isSuccess && record.isEmpty() && null != jsText;
            // Failed results get empty content but keep every queued message.
            compileResult = new CompileResult(isSuccess, isSuccess ? replaceSpecialChars(jsText): "", mq.getMessages());
        } else {
            compileResult = new CompileResult(isSuccess, mq.getMessages());
        }

        return compileResult;
    }


    /**
     * 去除换行符并转义反斜杠
     */
    private String replaceSpecialChars(String jsText) {
        // Line breaks are dropped without replacement and each backslash is doubled, so the text
        // a\b followed by a line break becomes a\\b on one line.
        return jsText.replace("\n", "").replace("\\", "\\\\");
    }


    /**
     * Builds a file URI from the request path, or from /module.js when the path is blank. A
     * non-blank path without a leading slash, such as js/a.js, makes the URI constructor throw,
     * and the method then logs and returns InputSource.UNKNOWN.
     */
    private InputSource initInputSource(CompileRequest compileRequest) {
        try {
            String scheme = "file";
            String path = "/module.js";

            if (StringUtils.isNotBlank(compileRequest.getResourcePath())) {

                path = compileRequest.getResourcePath();
            }

            // The URI only labels the source; the text itself comes from the request content,
            // never from this path.
            return new InputSource(new URI(scheme, null, path, null));


        } catch (URISyntaxException e) {
            e.printStackTrace();
            logger.error("Caja翻译器解析URI出错", e);
        }

        return InputSource.UNKNOWN;
    }

    /**
     * 将JS包装在SCRIPT标签中按html解析, 解析异常时抛出异常
     */
    @Nullable
    private ParseTreeNode initNodeWithHtml(MessageQueue mq, InputSource inputSource, String originalJsText) throws ParseException {
        // Null or empty text returns null, which compileJs maps to EMPTY_SOURCE; whitespace-only
        // text is not empty and still gets parsed.
        if (StringUtils.isEmpty(originalJsText)) {
            //原始文档为空的情况下,安全文档为空
            return null;
        }


        // For example, a=1; becomes <script>a=1;</script>, so the HTML parser reads the whole text
        // as the body of one script element.
        CharProducer charProducer = CharProducer.Factory.create(new StringReader(wrapScriptTag(originalJsText)), inputSource);

        DomParser domParser = new DomParser(new HtmlLexer(charProducer), false, inputSource, mq);

        //  html dom tree
        ParseTreeNode parseTree = new Dom(domParser.parseFragment());

        // Tokens left after the fragment raise a ParseException, which compileJs turns into a
        // failed result.
        domParser.getTokenQueue().expectEmpty();

        return parseTree;
    }


    /**
     * 解析原生JS, 解析异常时抛出异常
     */
    private ParseTreeNode initNodeWithJs(MessageQueue mq, InputSource inputSource, String originalJsText) throws ParseException {

        if (StringUtils.isEmpty(originalJsText)) {
            return null;
        }
        // Unlike initNodeWithHtml, the text is lexed directly as JavaScript without a script
        // wrapper, which gives a JavaScript parse tree instead of a Dom.
        CharProducer charProducer = CharProducer.Factory.create(new StringReader(originalJsText), inputSource);

        JsLexer lexer = new JsLexer(charProducer);

        JsTokenQueue tq = new JsTokenQueue(lexer, inputSource);

        Parser parser = new Parser(tq, mq);

        //  js parser document tree 树的根节点
        ParseTreeNode parseTree = parser.parse();


        //       校验是否有未解析的剩余内容
        tq.expectEmpty();


        return parseTree;


    }

    /**
     * Uses the Yui Compressor to compress the source
     */
    @Nullable
    String compress(String code, final List<String> record) {

        Writer writer = new StringWriter();
        try {

            JavaScriptCompressor compressor = new JavaScriptCompressor(new StringReader(code), new ErrorReporter() {
                @Override
                public void warning(String message, String sourceName, int line, String lineSource, int lineOffset) {
                }

                @Override
                public void error(String message, String sourceName, int line, String lineSource, int lineOffset) {


                    if (line < 0) {
                        record.add(message);
                    } else {
                        record.add(line + ":" + lineOffset + ":" + message);
                    }
                }

                @Override
                public EvaluatorException runtimeError(String message, String sourceName, int line, String lineSource, int lineOffset) {
                    // Runtime errors are recorded like ordinary errors, and the returned
                    // EvaluatorException is for the compressor to throw, which the catch below
                    // handles.
                    error(message, sourceName, line, lineSource, lineOffset);
                    return new EvaluatorException(message);

                }
            });
            // The arguments ask for no forced line breaks (-1) and munged local names, with
            // verbose output off, redundant semicolons dropped and optimizations left on.
            compressor.compress(writer, -1, true, false, false, false);

            return writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("yui js compress error:", e);


        } finally {
            IOUtils.closeQuietly(writer);
        }

        return null;

    }


    private String wrapScriptTag(String originalJsText) {
        StringBuilder scriptedText = new StringBuilder();
        scriptedText.append("<script>").append(originalJsText).append("</script>");
        return scriptedText.toString();
    }

}
