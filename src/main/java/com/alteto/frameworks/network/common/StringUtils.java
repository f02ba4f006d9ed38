/*
 * Null-tolerant string helpers for emptiness, content equality across CharSequence types,
 * null-to-empty conversion and phone masking.
 */
package com.alteto.frameworks.network.common;

/**
 * String checks.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) return true;
        // Different lengths rule out equality before any strings are built. Comparing toString
        // results lets a String equal a StringBuilder with the same characters.
        if (a == null || b == null || a.length() != b.length()) return false;
        return a.toString().equals(b.toString());
    }

    /**
     * @return s, or "" for null
     */
    public static String checkNull(String s) {
        return s == null ? "" : s;
    }

    public static String ensureNotNull(String s) {
        return checkNull(s);
    }

    /**
     * Masks the middle of a phone number: 13812345678 gives 138****5678.
     */
    public static String encryPhone(String phone) {
        // Null becomes "" and numbers shorter than 7 characters are returned unmasked.
        if (phone == null || phone.length() < 7) return checkNull(phone);
        int end = phone.length() - 4;
        StringBuilder sb = new StringBuilder(phone.substring(0, 3));
        // Keeps the first 3 and last 4 characters, so a 7-character number gets no asterisks.
        for (int i = 3; i < end; i++) {
            sb.append('*');
        }
        return sb.append(phone.substring(end)).toString();
    }
}
