/*
 * Rejects any insertion into an EditText that contains an emoji-like character. cancelEmoji
 * appends this check after the field's existing filters.
 */
package com.alteto.frameworks.common;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.Arrays;

/**
 * EditText helpers.
 */
public final class EditTextUtil {

    /**
     * For an InputFilter, returning "" drops the whole inserted text, and returning null keeps it
     * as typed.
     */
    private static final InputFilter NO_EMOJI = (source, start, end, dest, dstart, dend) -> {
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            // Surrogates stand for characters outside the basic plane, where most emoji sit;
            // OTHER_SYMBOL adds the rest, and also symbols such as ©.
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                // One match rejects the whole insertion, so pasting "hi😀" inserts nothing.
                return "";
            }
        }
        return null;
    };

    private EditTextUtil() {
    }

    /**
     * Keeps emoji out of the field (its other filters stay).
     */
    public static void cancelEmoji(EditText editText) {
        InputFilter[] filters = editText.getFilters();
        // The array is copied one element longer so that existing filters, such as a length limit,
        // keep working.
        InputFilter[] all = Arrays.copyOf(filters, filters.length + 1);
        all[filters.length] = NO_EMOJI;
        editText.setFilters(all);
    }
}
