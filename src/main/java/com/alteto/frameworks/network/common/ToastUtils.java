/*
 * Shows toasts through the application context and routes every display onto the main thread. The
 * static style settings (gravity with offsets, background drawable, message colour) are read when
 * each toast is built, not when set, so they apply to toasts shown afterwards.
 */
package com.alteto.frameworks.network.common;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts that may be shown from any thread. The gravity, background and text colour set here
 * apply to every later text toast (where the platform still lets the app style it).
 */
public final class ToastUtils {

    /**
     * Bound to the main looper so posted toasts are created there.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * -1 means unset for gravity, background and colour, leaving the platform default.
     */
    private static int sGravity = -1;
    private static int sXOffset;
    private static int sYOffset;
    private static int sBgResource = -1;
    private static int sMsgColor = -1;

    private ToastUtils() {
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    public static void setBgResource(int bgResource) {
        sBgResource = bgResource;
    }

    public static void setMsgColor(int msgColor) {
        sMsgColor = msgColor;
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId, Object... args) {
        // The resource string is formatted with the arguments, so "%d left" with 3 gives "3 left".
        showShort(String.format(Utils.getApp().getString(resId), args));
    }

    /**
     * Shows the given layout as a long toast.
     */
    public static void showCustomLong(int layoutId) {
        runOnMain(() -> {
            // Inflated without a parent, since a toast has none.
            View view = LayoutInflater.from(Utils.getApp()).inflate(layoutId, null);
            Toast toast = new Toast(Utils.getApp());
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_LONG);
            // Custom toasts take the stored gravity but not the background or message colour.
            if (sGravity != -1) toast.setGravity(sGravity, sXOffset, sYOffset);
            toast.show();
        });
    }

    private static void show(CharSequence text, int duration) {
        runOnMain(() -> {
            Toast toast = Toast.makeText(Utils.getApp(), text == null ? "" : text, duration);
            if (sGravity != -1) toast.setGravity(sGravity, sXOffset, sYOffset);
            View view = toast.getView();
            // getView can return null where the platform doesn't let the app style text toasts,
            // and styling is skipped then.
            if (view != null) {
                if (sBgResource != -1) {
                    Drawable bg = ContextCompat.getDrawable(Utils.getApp(), sBgResource);
                    view.setBackground(bg);
                }
                // Looks up the platform's message id inside the default toast layout.
                TextView message = view.findViewById(android.R.id.message);
                if (message != null && sMsgColor != -1) message.setTextColor(sMsgColor);
            }
            toast.show();
        });
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the toast shows at once; from other threads it is posted and shows
        // later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
