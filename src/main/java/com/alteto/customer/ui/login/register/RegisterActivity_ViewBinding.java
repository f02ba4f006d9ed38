/*
 * Wires RegisterActivity's fields and callbacks to views found under the given source view, and
 * undoes all of it in unbind. Each required view is looked up by id and cast into its field where
 * the activity has one. It then gets either a TextWatcher that forwards onTextChanged or a
 * DebouncingOnClickListener that calls the activity's handler. The views and watchers are kept in
 * fields so unbind can remove exactly the listeners added. unbind works only once per binding.
 */
package com.alteto.customer.ui.login.register;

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

public class RegisterActivity_ViewBinding extends NoTitleActivity_ViewBinding {
  /**
   * Set to null by unbind; a null here means the bindings were already released.
   */
  private RegisterActivity target;

  /**
   * Holds the verify_code view; together with its watcher field, it lets unbind remove that same
   * watcher instance.
   */
  private View view7f0800a0;

  private TextWatcher view7f0800a0TextWatcher;

  private View view7f0800b3;

  private View view7f0800b5;

  private TextWatcher view7f0800b5TextWatcher;

  private View view7f080065;

  private TextWatcher view7f080065TextWatcher;

  private View view7f0801bf;

  private View view7f0801c0;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The one-argument form binds against the activity window's decor view, so the whole window is
    // searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    // The NoTitleActivity bindings are set up first, before this class binds its own views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the text names the field and
    // method only for that error message.
    view = Utils.findRequiredView(source, R.id.verify_code, "field 'verifyCode' and method 'codeChange'");
    target.verifyCode = Utils.castView(view, R.id.verify_code, "field 'verifyCode'", AppCompatEditText.class);
    view7f0800a0 = view;
    // Only onTextChanged is forwarded, matching the TEXT_CHANGED callback chosen in the activity;
    // the other two methods are left empty.
    view7f0800a0TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.codeChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0800a0TextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'getCode'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", TimerButton.class);
    view7f0800b3 = view;
    // The debouncing listener ignores a quick second tap, so a double tap calls getCode and shows
    // the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.password, "field 'password' and method 'passwordChange'");
    target.password = Utils.castView(view, R.id.password, "field 'password'", ClearEditTextView.class);
    view7f0800b5 = view;
    view7f0800b5TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.passwordChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0800b5TextWatcher);
    view = Utils.findRequiredView(source, R.id.confirm_password, "field 'confirmPassword' and method 'cPasswordChange'");
    target.confirmPassword = Utils.castView(view, R.id.confirm_password, "field 'confirmPassword'", ClearEditTextView.class);
    view7f080065 = view;
    view7f080065TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.cPasswordChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f080065TextWatcher);
    // register is reached only through this listener, and setEnable in the activity decides
    // whether taps get here.
    view = Utils.findRequiredView(source, R.id.register_button, "field 'registerButton' and method 'register'");
    target.registerButton = Utils.castView(view, R.id.register_button, "field 'registerButton'", AppCompatTextView.class);
    view7f0801bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    // register_clause has no field in the activity, so only the view is kept, for removing its
    // listener later.
    view = Utils.findRequiredView(source, R.id.register_clause, "method 'readClause'");
    view7f0801c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readClause();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the bound views.
    target.verifyCode = null;
    target.btnGetCode = null;
    target.password = null;
    target.confirmPassword = null;
    target.registerButton = null;

    ((TextView) view7f0800a0).removeTextChangedListener(view7f0800a0TextWatcher);
    view7f0800a0TextWatcher = null;
    view7f0800a0 = null;
    // Click listeners are removed by setting null on each stored view, and text watchers by
    // passing the kept instance.
    view7f0800b3.setOnClickListener(null);
    view7f0800b3 = null;
    ((TextView) view7f0800b5).removeTextChangedListener(view7f0800b5TextWatcher);
    view7f0800b5TextWatcher = null;
    view7f0800b5 = null;
    ((TextView) view7f080065).removeTextChangedListener(view7f080065TextWatcher);
    view7f080065TextWatcher = null;
    view7f080065 = null;
    view7f0801bf.setOnClickListener(null);
    view7f0801bf = null;
    view7f0801c0.setOnClickListener(null);
    view7f0801c0 = null;

    // super.unbind runs last, after this class's own listeners and references are gone.
    super.unbind();
  }
}
