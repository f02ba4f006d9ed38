/*
 * Watches the global layouts of the activity's decor view and compares the visible frame's height
 * with the last height it recorded. A drop of more than 200 px is reported as the keyboard
 * showing, and a rise of more than 200 px as it hiding, with the difference passed as the height.
 * The layout listener is not kept anywhere, so it stays attached for the decor view's lifetime.
 * updateSoftInputMethod only sets the window's soft input mode.
 */
package com.alteto.frameworks.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard opens or closes, from the height of the visible window frame.
 */
public final class SoftKeyBoardListener {

    /**
     * This is in pixels. Changes this size or smaller are not reported and leave the recorded
     * height unchanged.
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private SoftKeyBoardListener() {
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
                    // This is the last visible height that was recorded; it stays 0 until the
                    // first layout.
                    int visibleHeight;

                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        root.getWindowVisibleDisplayFrame(rect);
                        int height = rect.height();
                        // The first layout only records a baseline and reports nothing.
                        if (visibleHeight == 0) {
                            visibleHeight = height;
                        } else if (visibleHeight - height > MIN_KEYBOARD_HEIGHT) {
                            listener.keyBoardShow(visibleHeight - height);
                            visibleHeight = height;
                        } else if (height - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                            listener.keyBoardHide(height - visibleHeight);
                            visibleHeight = height;
                        }
                    }
                });
    }

    /**
     * @param softInputMode a WindowManager.LayoutParams.SOFT_INPUT_ADJUST_* mode
     */
    public static void updateSoftInputMethod(Activity activity, int softInputMode) {
        activity.getWindow().setSoftInputMode(softInputMode);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
