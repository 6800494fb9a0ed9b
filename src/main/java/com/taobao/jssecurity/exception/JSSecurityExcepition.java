/*
 * Checked exception for the JS security package; each of its four constructors only forwards the
 * message and cause to Exception.
 */
package com.taobao.jssecurity.exception;

public class JSSecurityExcepition extends Exception {


    public JSSecurityExcepition() {
        super();
    }


    public JSSecurityExcepition(String message) {
        super(message);
    }

    public JSSecurityExcepition(String message, Throwable cause) {
        super(message, cause);
    }

    public JSSecurityExcepition(Throwable cause) {
        super(cause);
    }


}
