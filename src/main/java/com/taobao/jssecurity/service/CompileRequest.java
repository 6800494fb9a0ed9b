/*
 * Carries one compile input: the source text, an optional path that labels it, and a flag asking
 * for compression after compilation.
 */
package com.taobao.jssecurity.service;

import org.jetbrains.annotations.Nullable;

public class CompileRequest {

    /**
     * A blank path is replaced by /module.js, and a path not starting with a slash makes the
     * service fall back to an unknown source.
     */
    private String resourcePath;
    /**
     * 资源名称
     */
    private String resourceName;

    /**
     * 原始js
     */
    private String resourceContent;


    /**
     * caja编译后是否进行yui压缩
     */
    private boolean isCompress = false;

    public CompileRequest(String resourcePath, @Nullable String resourceName, String resourceContent) {
        this.resourcePath = resourcePath;
        this.resourceName = resourceName;
        this.resourceContent = resourceContent;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceContent() {
        return resourceContent;
    }

    public boolean isCompress() {
        return isCompress;
    }

    public void setCompress(boolean compress) {
        isCompress = compress;
    }
}
