/*
 * Connects ResetPasswordActivity to its layout. The constructor looks up each required view by id
 * and type-checks it into the matching activity field. It also wires text watchers and debounced
 * click listeners that forward to codeChange, passwordChange, cPasswordChange, getCode and commit.
 * Each view with a listener is kept in a field so unbind can remove exactly that listener. unbind
 * then clears the activity fields and lets the base binding clean up its own views.
 */
package com.alteto.customer.ui.login.resetpass;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.NoTitleActivity_ViewBinding;
import com.alteto.frameworks.widget.ClearEditTextView;
import com.alteto.frameworks.widget.TimerButton;

public class ResetPasswordActivity_ViewBinding extends NoTitleActivity_ViewBinding {
    /**
     * Non-null only while bound; unbind uses it to detect a second call.
     */
    private ResetPasswordActivity target;
    /**
     * Views and watchers are held so unbind removes the same instances this constructor added.
     */
    private View verifyCodeView;
    private TextWatcher verifyCodeTextWatcher;
    private View getCodeView;
    private View passwordView;
    private TextWatcher passwordTextWatcher;
    private View confirmPasswordView;
    private TextWatcher confirmPasswordTextWatcher;
    private View commitView;

    @UiThread
    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
        // With no explicit root given, the window's decor view is searched, since it contains the
        // whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
        // The base binding runs first, so the fields NoTitleActivity declares are set before this
        // class's fields.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the description names both the field
        // and the method so the failure says what was being bound.
        view = Utils.findRequiredView(source, R.id.verify_code, "field 'verifyCode' and method 'codeChange'");
        // castView throws instead of assigning a view of the wrong class.
        target.verifyCode = Utils.castView(view, R.id.verify_code, "field 'verifyCode'", AppCompatEditText.class);
        verifyCodeView = view;
        // Only onTextChanged is forwarded, matching the TEXT_CHANGED callback declared on
        // codeChange; the before and after hooks stay empty.
        verifyCodeTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.codeChange(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(verifyCodeTextWatcher);
        view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'getCode'");
        target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", TimerButton.class);
        getCodeView = view;
        // DebouncingOnClickListener ignores a repeat click that arrives before the previous one is
        // handled, so a fast double tap opens the dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.getCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.password, "field 'edtPassword' and method 'passwordChange'");
        target.edtPassword = Utils.castView(view, R.id.password, "field 'edtPassword'", ClearEditTextView.class);
        passwordView = view;
        passwordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.passwordChange(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(passwordTextWatcher);
        view = Utils.findRequiredView(source, R.id.confirm_password, "field 'confirmPassword' and method 'cPasswordChange'");
        target.confirmPassword = Utils.castView(view, R.id.confirm_password, "field 'confirmPassword'", ClearEditTextView.class);
        confirmPasswordView = view;
        confirmPasswordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.cPasswordChange(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(confirmPasswordTextWatcher);
        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'commit'");
        target.confirmButton = Utils.castView(view, R.id.confirm, "field 'confirmButton'", AppCompatTextView.class);
        commitView = view;
        // The same debouncing keeps a double tap from running validation and the permission
        // request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.commit();
            }
        });
    }

    @Override
    public void unbind() {
        ResetPasswordActivity target = this.target;
        // A second unbind throws IllegalStateException instead of running the cleanup again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields leaves the activity holding no references to its views.
        target.verifyCode = null;
        target.btnGetCode = null;
        target.edtPassword = null;
        target.confirmPassword = null;
        target.confirmButton = null;

        ((TextView) verifyCodeView).removeTextChangedListener(verifyCodeTextWatcher);
        verifyCodeTextWatcher = null;
        verifyCodeView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
        passwordTextWatcher = null;
        passwordView = null;
        ((TextView) confirmPasswordView).removeTextChangedListener(confirmPasswordTextWatcher);
        confirmPasswordTextWatcher = null;
        confirmPasswordView = null;
        commitView.setOnClickListener(null);
        commitView = null;

        // The base class is unbound last, the reverse of the constructor's order.
        super.unbind();
    }
}
