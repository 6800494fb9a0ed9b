// Stand-in for Google Caja: message levels, least severe first.
package com.google.caja.reporting;

public enum MessageLevel {
    WARNING,
    ERROR
}
