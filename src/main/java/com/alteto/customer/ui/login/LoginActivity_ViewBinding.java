/*
 * Connects LoginActivity's view fields and handler methods to the views found under a root view.
 * Each required view is looked up and cast into its field. Text watchers forward onTextChanged to
 * the activity's change handlers, and debounced click listeners forward clicks to its action
 * methods. Every view and watcher that gets a listener is kept in a field, so unbind can remove
 * those exact listeners and null the activity's fields. A binding can be unbound only once.
 */
package com.alteto.customer.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.frameworks.widget.ClearEditTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it first, so a second unbind throws.
   */
  private LoginActivity target;

  /**
   * The view and watcher fields keep exactly what was attached, so unbind can detach the same
   * listener objects from the same views.
   */
  private View view2131296653;

  private TextWatcher view2131296653TextWatcher;

  private View view2131296645;

  private TextWatcher view2131296645TextWatcher;

  private View view2131296575;

  private View view2131296652;

  private TextWatcher view2131296652TextWatcher;

  private View view2131296332;

  private View view2131296646;

  private View view2131296894;

  private View view2131296478;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist in the
    // activity's current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is absent or the view has
    // the wrong type, naming the field or method involved.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.phone_pass, "field 'edtPPhone' and method 'pPhoneChange'");
    target.edtPPhone = Utils.castView(view, R.id.phone_pass, "field 'edtPPhone'", ClearEditTextView.class);
    view2131296653 = view;
    // Only onTextChanged forwards to the activity; the before and after callbacks are empty, so
    // pPhoneChange sees each edit once with the new text.
    view2131296653TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.pPhoneChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296653TextWatcher);
    view = Utils.findRequiredView(source, R.id.password, "field 'edtPPassword' and method 'pPasswordChange'");
    target.edtPPassword = Utils.castView(view, R.id.password, "field 'edtPPassword'", ClearEditTextView.class);
    view2131296645 = view;
    view2131296645TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.pPasswordChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296645TextWatcher);
    view = Utils.findRequiredView(source, R.id.login_button, "field 'btnPLogin' and method 'login'");
    target.btnPLogin = Utils.castView(view, R.id.login_button, "field 'btnPLogin'", AppCompatTextView.class);
    view2131296575 = view;
    // A debounced listener ignores a click that follows another before clicks are re-enabled on
    // the main thread, so a quick double tap calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.pLoginLayout = Utils.findRequiredViewAsType(source, R.id.pass_login_layout, "field 'pLoginLayout'", ConstraintLayout.class);
    target.cLoginLayout = Utils.findRequiredViewAsType(source, R.id.verify_login_layout, "field 'cLoginLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.phone, "field 'edtCPhone' and method 'cPhoneChange'");
    target.edtCPhone = Utils.castView(view, R.id.phone, "field 'edtCPhone'", ClearEditTextView.class);
    view2131296652 = view;
    view2131296652TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.cPhoneChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296652TextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'getVerifyCode'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", AppCompatTextView.class);
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
    // password_login and verify_code_login both call loginLayout with the clicked view, and the
    // activity uses that view to tell them apart.
    view = Utils.findRequiredView(source, R.id.password_login, "method 'loginLayout'");
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_code_login, "method 'loginLayout'");
    view2131296894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginLayout(p0);
      }
    });
    // forget_pass has no matching field; only its listener and its view reference are kept.
    view = Utils.findRequiredView(source, R.id.forget_pass, "method 'forgetPassword'");
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Reading and clearing the target before any other teardown means a repeated call fails here
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them in the activity
    // throws a NullPointerException.
    target.toolbar = null;
    target.edtPPhone = null;
    target.edtPPassword = null;
    target.btnPLogin = null;
    target.pLoginLayout = null;
    target.cLoginLayout = null;
    target.edtCPhone = null;
    target.btnGetCode = null;

    ((TextView) view2131296653).removeTextChangedListener(view2131296653TextWatcher);
    // Each watcher is removed from its view using the same object that was added, then both
    // references are dropped.
    view2131296653TextWatcher = null;
    view2131296653 = null;
    ((TextView) view2131296645).removeTextChangedListener(view2131296645TextWatcher);
    view2131296645TextWatcher = null;
    view2131296645 = null;
    // Each clickable view has its listener cleared by setting null, in the same order the
    // listeners were bound.
    view2131296575.setOnClickListener(null);
    view2131296575 = null;
    ((TextView) view2131296652).removeTextChangedListener(view2131296652TextWatcher);
    view2131296652TextWatcher = null;
    view2131296652 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296894.setOnClickListener(null);
    view2131296894 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
  }
}
