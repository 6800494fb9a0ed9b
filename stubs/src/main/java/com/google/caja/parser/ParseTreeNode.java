// Stand-in for Google Caja: a parsed input, a Dom or a CajoledModule.
package com.google.caja.parser;

public interface ParseTreeNode {
}
