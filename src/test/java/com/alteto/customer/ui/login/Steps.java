package com.alteto.customer.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alteto.customer.R;
import com.alteto.customer.support.TestApp;
import com.alteto.customer.support.TestServer;
import com.alteto.customer.view.VerifyDialog;
import com.alteto.frameworks.widget.VerificationCodeInput;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on the account screens: type, tap, pass the picture code, read messages. */
public final class Steps {

    private Steps() {
    }

    /** The user's answer to the system's permission question. */
    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps a view once the click debounce of the last tap has run out. */
    public static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /** Waits for the screen the app starts next and returns its intent. */
    public static Intent started(Activity activity) {
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Types the digits of the picture the open captcha dialog of this screen shows. */
    public static void passCaptcha(Activity activity) {
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String answer = TestServer.hooks().captchaAnswer(field(field(activity, VerifyDialog.class), String.class));
        VerificationCodeInput input = ShadowDialog.getLatestDialog().findViewById(R.id.input_code);
        for (int i = 0; i < answer.length(); i++) {
            ((EditText) input.getChildAt(i)).setText(answer.substring(i, i + 1));
        }
    }

    /** Confirms the dialog shown last (not a loading dialog, which has no buttons). */
    public static void confirm() {
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing() && ((MaterialDialog) ShadowDialog.getLatestDialog())
                .getActionButton(DialogAction.POSITIVE).getVisibility() == View.VISIBLE);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** The text of the snackbar the screen shows, or null. */
    public static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = find(activity.getWindow().getDecorView(), R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static TextView find(View view, int id) {
        if (view.getId() == id) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, Class<T> type) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == type) {
                    try {
                        f.setAccessible(true);
                        return (T) f.get(owner);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        throw new AssertionError("No " + type.getSimpleName() + " in " + owner);
    }
}
