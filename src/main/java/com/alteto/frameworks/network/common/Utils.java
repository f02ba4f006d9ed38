/*
 * Holds the Application in a static field for code that has no Context; init must run before any
 * getApp call.
 */
package com.alteto.frameworks.network.common;

import android.app.Application;

/**
 * Keeps the application for the other utils.
 */
public final class Utils {

    private static Application sApplication;

    private Utils() {
    }

    public static void init(Application app) {
        sApplication = app;
    }

    public static Application getApp() {
        // Fails at once with a message instead of handing back null.
        if (sApplication == null) {
            throw new NullPointerException("Utils.init(Application) has not been called");
        }
        return sApplication;
    }
}
