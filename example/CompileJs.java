/*
 * Reads one JavaScript file as UTF-8, compiles it with CajaJsSecurityServiceImpl (compressed when
 * asked), and prints success, content, warnings, errors and any exception.
 */
import com.google.caja.reporting.MessageLevel;
import com.taobao.jssecurity.service.CompileRequest;
import com.taobao.jssecurity.service.CompileResult;
import com.taobao.jssecurity.service.impl.CajaJsSecurityServiceImpl;
import org.apache.commons.io.FileUtils;

import java.io.File;

/**
 * Compiles the JavaScript file named on the command line: CompileJs [--compress] FILE
 */
public class CompileJs {

    public static void main(String[] args) throws Exception {
        // Only args[0] is checked for the flag, and the file is always the last argument, so a
        // lone argument leaves compress false; with no arguments, args[0] throws
        // ArrayIndexOutOfBoundsException.
        boolean compress = "--compress".equals(args[0]);
        File file = new File(args[args.length - 1]);
        // getName drops the directories, so lib/a.js gives the resource path /a.js.
        CompileRequest request = new CompileRequest("/" + file.getName(), file.getName(), FileUtils.readFileToString(file, "UTF-8"));
        request.setCompress(compress);

        CompileResult result = new CajaJsSecurityServiceImpl().compileJs(request);
        System.out.println("success: " + result.isSuccess());
        System.out.println("content: " + result.getContent());
        System.out.println("warnings: " + result.getMessages(MessageLevel.WARNING));
        System.out.println("errors: " + result.getMessages(MessageLevel.ERROR));
        if (result.getException() != null) {
            System.out.println("exception: " + result.getException());
        }
    }
}
