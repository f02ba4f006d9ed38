/*
 * Wires UpdatePasswordActivity's five bound fields. Text changes in the code, password and
 * confirm-password fields go to codeChange, passwordChange and cPasswordChange, and debounced
 * clicks on the get-code and confirm buttons go to getCode and commit. Every listener is kept in a
 * field so unbind can remove exactly that instance. unbind may run only once: it clears target
 * first, nulls the activity's fields, detaches each watcher and click listener, then lets the base
 * class unbind.
 */
package com.alteto.customer.ui.security.changepassword;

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
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;
import com.alteto.frameworks.widget.ClearEditTextView;
import com.alteto.frameworks.widget.TimerButton;

public class UpdatePasswordActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  private UpdatePasswordActivity target;

  private View verifyCodeView;
  /**
   * Watchers are stored next to their views because removeTextChangedListener needs the same
   * instance that was added.
   */
  private TextWatcher verifyCodeWatcher;
  private View getCodeView;
  private View passwordView;
  private TextWatcher passwordWatcher;
  private View confirmPasswordView;
  private TextWatcher confirmPasswordWatcher;
  private View confirmView;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent, and castView checks the view against the field's
    // type. A layout mismatch therefore fails here rather than later in the activity.
    view = Utils.findRequiredView(source, R.id.verify_code, "field 'verifyCode' and method 'codeChange'");
    target.verifyCode = Utils.castView(view, R.id.verify_code, "field 'verifyCode'", AppCompatEditText.class);
    verifyCodeView = view;
    // Only onTextChanged forwards to the activity, passing the new text, start, replaced length
    // and added length unchanged. The before and after callbacks do nothing.
    verifyCodeWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.codeChange(p0, p1, p2, p3);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(verifyCodeWatcher);
    // Clicks go through DebouncingOnClickListener, which drops clicks that arrive before it
    // re-enables itself.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'getCode'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", TimerButton.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.password, "field 'edtPassword' and method 'passwordChange'");
    target.edtPassword = Utils.castView(view, R.id.password, "field 'edtPassword'", ClearEditTextView.class);
    passwordView = view;
    passwordWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.passwordChange(p0, p1, p2, p3);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordWatcher);
    view = Utils.findRequiredView(source, R.id.confirm_password, "field 'confirmPassword' and method 'cPasswordChange'");
    target.confirmPassword = Utils.castView(view, R.id.confirm_password, "field 'confirmPassword'", ClearEditTextView.class);
    confirmPasswordView = view;
    confirmPasswordWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.cPasswordChange(p0, p1, p2, p3);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(confirmPasswordWatcher);
    // The confirm button is bound last. Its click calls commit, which runs its own length and
    // match checks before submitting.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'commit'");
    target.confirmButton = Utils.castView(view, R.id.confirm, "field 'confirmButton'", AppCompatTextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for nulling its fields after this.target is
    // cleared. A second unbind finds null and throws IllegalStateException.
    UpdatePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyCode = null;
    target.btnGetCode = null;
    target.edtPassword = null;
    target.confirmPassword = null;
    target.confirmButton = null;

    ((TextView) verifyCodeView).removeTextChangedListener(verifyCodeWatcher);
    // Watchers are removed from the same views before the references are dropped, so the edit
    // texts stop calling into the activity.
    verifyCodeWatcher = null;
    verifyCodeView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
    passwordWatcher = null;
    passwordView = null;
    ((TextView) confirmPasswordView).removeTextChangedListener(confirmPasswordWatcher);
    confirmPasswordWatcher = null;
    confirmPasswordView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    // The base binding unbinds last, after this class has released its own views.
    super.unbind();
  }
}
