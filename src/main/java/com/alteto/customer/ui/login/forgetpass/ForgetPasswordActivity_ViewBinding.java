/*
 * Binds ForgetPasswordActivity's views with ButterKnife. The constructor looks up the phone field
 * and wires the get-code button's click to getVerifyCode. unbind undoes both before the base
 * binding's own unbind, and it may run only once.
 */
package com.alteto.customer.ui.login.forgetpass;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;
import com.alteto.frameworks.widget.ClearEditTextView;

public class ForgetPasswordActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  private ForgetPasswordActivity target;

  private View btnGetCodeView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Binds against the window's decor view, so the lookups search the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'edtPhone'", ClearEditTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "method 'getVerifyCode'");
    // Kept so that unbind can take the click listener off the button again.
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind hits the check above and throws.
    this.target = null;

    target.edtPhone = null;

    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;

    super.unbind();
  }
}
