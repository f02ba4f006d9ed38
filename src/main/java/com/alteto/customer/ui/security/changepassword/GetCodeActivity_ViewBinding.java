/*
 * Binds GetCodeActivity's phone text and get-code button fields, and routes debounced clicks on
 * that button to getVerification. unbind runs only once: it copies target locally, clears the
 * field, nulls the activity's bound fields and removes the click listener before the base class
 * unbinds.
 */
package com.alteto.customer.ui.security.changepassword;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;

public class GetCodeActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  private GetCodeActivity target;

  private View getCodeButtonView;

  @UiThread
  public GetCodeActivity_ViewBinding(GetCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetCodeActivity_ViewBinding(final GetCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'tvPhone'", AppCompatTextView.class);
    // The button view is looked up once and serves both the btnGetCode field and the click
    // listener. castView checks the view's type for the field.
    view = Utils.findRequiredView(source, R.id.get_code_button, "field 'btnGetCode' and method 'getVerification'");
    target.btnGetCode = Utils.castView(view, R.id.get_code_button, "field 'btnGetCode'", AppCompatTextView.class);
    getCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerification();
      }
    });
  }

  @Override
  public void unbind() {
    GetCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.btnGetCode = null;

    getCodeButtonView.setOnClickListener(null);
    getCodeButtonView = null;

    super.unbind();
  }
}
