// Stand-in for Google Caja. The stand-in loads nothing that a URI names, so this needs no logic.
package com.google.caja.plugin;

public class DataUriFetcher {
}
