/*
 * Builder for short snackbars: with picks the anchor view and setMessage stores the text. Each
 * show call creates and shows a new Snackbar, so one builder can be shown repeatedly.
 */
package com.alteto.frameworks.network.common;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Short snackbars; the error, success and warning variants are coloured.
 */
public final class SnackbarUtils {

    private static final int COLOR_ERROR = Color.parseColor("#E53935");
    private static final int COLOR_SUCCESS = Color.parseColor("#43A047");
    private static final int COLOR_WARNING = Color.parseColor("#FB8C00");

    private final View view;
    /**
     * Starts empty, so show without setMessage still has text.
     */
    private CharSequence message = "";

    private SnackbarUtils(View view) {
        this.view = view;
    }

    public static SnackbarUtils with(View view) {
        return new SnackbarUtils(view);
    }

    public SnackbarUtils setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public void show() {
        // The plain variant keeps the theme's default background.
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    public void showError() {
        show(COLOR_ERROR);
    }

    public void showSuccess() {
        show(COLOR_SUCCESS);
    }

    public void showWarning() {
        show(COLOR_WARNING);
    }

    private void show(int color) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        // Colours the snackbar's own view, changing only the background; the text colour stays the
        // default.
        snackbar.getView().setBackgroundColor(color);
        snackbar.show();
    }
}
