// Stand-in for Google Caja: its fetcher and policy need no logic, see their files.
package com.google.caja.plugin;

public class PluginMeta {

    public PluginMeta(DataUriFetcher fetcher, UriPolicy policy) {
    }
}
