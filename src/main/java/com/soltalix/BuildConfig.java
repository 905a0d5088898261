package com.soltalix;

/**
 * Build settings of the app.
 */
public final class BuildConfig {

    /**
     * Test-environment switch: SDK app keys and SDK logging.
     */
    public static final boolean isTestEnvironment = false;

    /**
     * The one setting every server root comes from: the system property "soltalix.server"
     * (the start and the tests point it at the stand-in server on this machine).
     */
    public static final String SERVER_PROPERTY = "soltalix.server";

    /**
     * Root URL (no trailing slash) of the app's server {@code name}, e.g. server("bms"):
     * the setting's address followed by "/" + name.
     */
    public static String server(String name) {
        return System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8080") + "/" + name;
    }
}
