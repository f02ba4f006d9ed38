/*
 * Binds CodeLoginActivity's code field and timer button, and wires clicks on the timer button to
 * getCode and on the login button to login. unbind undoes all of it. The base class binds the
 * inherited views first and is unbound last. The two clicked views are kept in fields so unbind
 * can remove their listeners.
 */
package com.alteto.customer.ui.login.code;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;
import com.alteto.frameworks.widget.TimerButton;

public class CodeLoginActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  private CodeLoginActivity target;

  private View btnGetCodeView;

  private View loginButtonView;

  @UiThread
  public CodeLoginActivity_ViewBinding(CodeLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeLoginActivity_ViewBinding(final CodeLoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'verifyCode'", AppCompatEditText.class);
    // The timer button is both a field and a click target. It is found once as a plain View,
    // reused for the listener, and cast separately for the field.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'getCode'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", TimerButton.class);
    btnGetCodeView = view;
    // ButterKnife's debouncing listener ignores a second click in quick succession, so a double
    // tap runs getCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    // The login button has no field, only a click method, so it is kept only in loginButtonView.
    view = Utils.findRequiredView(source, R.id.login_button, "method 'login'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    CodeLoginActivity target = this.target;
    // The first unbind clears target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyCode = null;
    target.btnGetCode = null;

    // The listeners are removed before the views are dropped, so they no longer call into the old
    // activity.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;

    super.unbind();
  }
}
