// Stand-in for Google Caja. The stand-in loads nothing that a URI names, so DENY_ALL needs no logic.
package com.google.caja.plugin;

public enum UriPolicy {
    DENY_ALL
}
