// Stand-in for Google Caja: nothing is read from it.
package com.google.caja.reporting;

public class BuildInfo {

    private static final BuildInfo INSTANCE = new BuildInfo();

    public static BuildInfo getInstance() {
        return INSTANCE;
    }
}
