/*
 * Contract with one operation: turn a compile request into a compile result.
 */
package com.taobao.jssecurity.service;

public interface JSSecurityService {


    /**
     * caja编译js
     */
    CompileResult  compileJs(CompileRequest compileRequest);
}
