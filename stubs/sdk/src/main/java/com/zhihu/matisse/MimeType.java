/*
 * Only two types, matched by file extension alone; Matisse's own enum also has GIF, BMP, WebP and
 * video types.
 */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

/** Stand-in for Matisse's picture types; the picker lists the files with these extensions. */
public enum MimeType {
    JPEG("jpg", "jpeg"),
    PNG("png");

    private final String[] extensions;

    MimeType(String... extensions) {
        this.extensions = extensions;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }

    boolean matches(String fileName) {
        String name = fileName.toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (name.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
}
