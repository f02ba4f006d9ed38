/*
 * Checks whether text is a dotted IPv4 address.
 */
package com.alteto.frameworks.network.common;

import java.util.regex.Pattern;

/**
 * Pattern checks.
 */
public final class RegexUtils {

    private static final Pattern IP = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    private RegexUtils() {
    }

    public static boolean isIP(CharSequence input) {
        // matches requires the whole input to fit, so surrounding text fails.
        return input != null && IP.matcher(input).matches();
    }
}
