/*
 * Holds the outcome of one compilation: a success flag, the compiled text, an optional exception
 * and the compiler's messages, which callers filter by level through getMessages.
 */
package com.taobao.jssecurity.service;

import com.google.caja.reporting.Message;
import com.google.caja.reporting.MessageLevel;

import java.util.LinkedList;
import java.util.List;

public class CompileResult {

    private boolean isSuccess;

    /**
     * 编译后的JS
     */
    private String content;

    /**
     * 异常信息
     */
    private Exception exception;

    /**
     * Constructors that take a list replace this empty default, so only results built without
     * messages keep it.
     */
    private List<Message> messages = new LinkedList<Message>();


    public CompileResult(boolean isSuccess, List<Message> messages) {
        this.isSuccess = isSuccess;
        this.messages = messages;
    }

    public String getContent() {
        return content;
    }

    public CompileResult(boolean isSuccess, String content) {
        this.isSuccess = isSuccess;
        this.content = content;
    }

    public CompileResult(boolean isSuccess, String content, List<Message> messages) {
        this.isSuccess = isSuccess;
        this.content = content;
        this.messages = messages;
    }

    public CompileResult(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }



    public boolean isSuccess() {
        return isSuccess;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }

    /**
     * Matches the level exactly, so asking for WARNING returns warnings but not errors; each
     * message is rendered with toString.
     */
    public List<String> getMessages(MessageLevel messageLevel) {
        List<String> result = new LinkedList<String>();
        for (Message message : messages) {
            if(message.getMessageLevel().equals(messageLevel)) {
                result.add(message.toString());
            }
        }
        return result;
    }


    /**
     * Shared success result with null content and no messages, returned when the source text is
     * empty.
     */
    public static final CompileResult EMPTY_SOURCE = new CompileResult(true);

}
