package com.alteto.frameworks.constant;

/**
 * Constants the framework shares with the app.
 */
public final class FrameworkConstant {

    /**
     * The action of the app's home screen for an expired session (see the manifest).
     */
    private static final String EXPIRE_ACTION = "com.alteto.customer.action.EXPIRE";

    private FrameworkConstant() {
    }

    public static String getExpireAction() {
        return EXPIRE_ACTION;
    }
}
