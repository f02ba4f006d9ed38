/*
 * Wraps a MaterialDialog with an indeterminate spinner and the loading text, which setText can
 * replace. show and dismiss check isShowing first, so repeated calls have no further effect.
 */
package com.alteto.frameworks.common;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alteto.frameworks.R;

/**
 * A modal spinner with a message, shown while a request runs.
 */
public class LoadingDialogUtil {

    private final MaterialDialog dialog;

    public LoadingDialogUtil(Context context) {
        dialog = new MaterialDialog.Builder(context)
                .content(R.string.loading)
                .progress(true, 0)
                .cancelable(false)
                .build();
    }

    public LoadingDialogUtil setText(String text) {
        dialog.setContent(text);
        return this;
    }

    public void show() {
        if (!dialog.isShowing()) dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
