/*
 * Shows, hides and detects the soft keyboard, all through the application's input method manager,
 * and clears that manager's stale references to a finished activity's views.
 */
package com.alteto.frameworks.network.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Soft keyboard helpers.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void showSoftInput(View view) {
        // The view is made focusable and focused first, since the keyboard opens for the focused
        // view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm().showSoftInput(view, 0);
    }

    public static void hideSoftInput(View view) {
        imm().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies the window token needed to hide the
        // keyboard.
        if (view == null) view = activity.getWindow().getDecorView();
        hideSoftInput(view);
    }

    /**
     * @return true when the visible frame is more than 200 px shorter than the window, which only
     * a keyboard does
     */
    public static boolean isSoftInputVisible(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        // Compares the root height with the bottom of the visible frame: a 2000 px root and a
        // frame bottom of 1200 give 800, so the result is true.
        return decor.getRootView().getHeight() - rect.bottom > 200;
    }

    /**
     * Clears the input method manager's references to the activity's views.
     */
    public static void fixSoftInputLeaks(Activity activity) {
        InputMethodManager imm = imm();
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            // Each field has its own try, so a field missing on one platform doesn't stop the
            // others from being checked.
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(imm);
                // Only references into this activity are cleared; views of other windows stay.
                if (view instanceof View && ((View) view).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Exception ignored) {
                // Not on this platform version.
            }
        }
    }

    private static InputMethodManager imm() {
        return (InputMethodManager) Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
