/*
 * Checks CajaJsSecurityServiceImpl through the compile helper: output on one escaped line without
 * comments, locals renamed only when compressing, and the shared EMPTY_SOURCE only for null or
 * empty content. It also checks that error messages carry the source path, that message queries
 * match the exact level, and the line:offset records of compress.
 */
package com.taobao.jssecurity.service.impl;

import com.google.caja.lexer.ParseException;
import com.google.caja.reporting.MessageLevel;
import com.taobao.jssecurity.service.CompileRequest;
import com.taobao.jssecurity.service.CompileResult;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class CajaJsSecurityServiceImplTest {

    /**
     * The comment and the names first and second let the tests see comments dropped and locals
     * renamed.
     */
    private static final String ADD = "// adds\nfunction add(first, second) {\n    var total = first + second;\n    return total\n}";

    private final CajaJsSecurityServiceImpl service = new CajaJsSecurityServiceImpl();

    private CompileResult compile(String resourcePath, String content, boolean compress) {
        // The name argument is left null, since only the resource path is checked in messages.
        CompileRequest request = new CompileRequest(resourcePath, null, content);
        request.setCompress(compress);
        return service.compileJs(request);
    }

    @Test
    public void cajolesToOneEscapedLine() {
        CompileResult result = compile("/a.js", ADD + "\nvar s = \"\u00e9 a\\\\b\";", false);

        assertTrue(result.isSuccess());
        String content = result.getContent();
        assertFalse(content.contains("\n"));
        assertFalse(content.contains("adds"));
        assertTrue(content.contains("function add(first,second)"));
        assertTrue(content.contains("\"\\\\u00e9 a\\\\\\\\b\""));
        assertTrue(result.getMessages(MessageLevel.ERROR).isEmpty());
    }

    @Test
    public void compressShortensLocalNames() {
        CompileResult result = compile("/a.js", ADD, true);

        assertTrue(result.isSuccess());
        assertTrue(result.getContent().startsWith("function add("));
        assertFalse(result.getContent().contains("first"));
        assertFalse(result.getContent().contains("second"));
    }

    @Test
    public void onlyNullOrEmptyContentIsEmptySource() {
        // assertSame demands the one shared constant, not an equal result.
        assertSame(CompileResult.EMPTY_SOURCE, compile("/a.js", null, false));
        assertSame(CompileResult.EMPTY_SOURCE, compile("/a.js", "", false));

        CompileResult blank = compile("/a.js", " \n ", false);
        assertNotSame(CompileResult.EMPTY_SOURCE, blank);
        assertTrue(blank.isSuccess());
    }

    @Test
    public void invalidJsFailsWithErrorsNamingThePath() {
        CompileResult named = compile("/lib/a.js", "var = ;", false);
        assertFalse(named.isSuccess());
        assertTrue(named.getMessages(MessageLevel.ERROR).get(0).contains("file:/lib/a.js:1"));

        CompileResult unnamed = compile(" ", "var = ;", false);
        assertFalse(unnamed.isSuccess());
        // A blank resource path is expected to fall back to /module.js.
        assertTrue(unnamed.getMessages(MessageLevel.ERROR).get(0).contains("file:/module.js:1"));
    }

    @Test
    public void scriptEndTagInContentFails() {
        // The content ends the script element early and starts another; this must fail with a
        // ParseException rather than compile the rest.
        CompileResult result = compile("/a.js", "x=1</script><script src=\"a.js\">", false);

        assertFalse(result.isSuccess());
        assertTrue(result.getException() instanceof ParseException);
    }

    @Test
    public void messagesAreMatchedByExactLevel() {
        CompileResult result = compile("/a.js", "var n = 08;", false);

        assertTrue(result.isSuccess());
        // One warning and no error, so a level query gives that level only, not that level and
        // those above it.
        assertEquals(1, result.getMessages(MessageLevel.WARNING).size());
        assertTrue(result.getMessages(MessageLevel.ERROR).isEmpty());
    }

    @Test
    public void compressRecordsErrorsWithTheirPosition() {
        List<String> record = new ArrayList<String>();

        assertNull(service.compress("var = ;", record));
        assertEquals("1:6:missing variable name", record.get(0));
    }
}
