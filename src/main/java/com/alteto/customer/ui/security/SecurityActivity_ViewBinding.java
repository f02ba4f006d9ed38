/*
 * Connects SecurityActivity's change-phone and change-password views to its handleClick method and
 * undoes that on unbind. The one-argument constructor uses the window's decor view as the lookup
 * root. unbind may run only once, because the first call clears target and a second throws
 * IllegalStateException.
 */
package com.alteto.customer.ui.security;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;

public class SecurityActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  private SecurityActivity target;

  private View changePhoneView;
  private View changePasswordView;

  @UiThread
  public SecurityActivity_ViewBinding(SecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecurityActivity_ViewBinding(final SecurityActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an exception naming the method when the id is missing from the
    // layout. The debouncing listener drops clicks that arrive before it re-enables itself.
    view = Utils.findRequiredView(source, R.id.change_phone, "method 'handleClick'");
    changePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password, "method 'handleClick'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Listeners are removed before super.unbind so the views no longer reference the activity.
    changePhoneView.setOnClickListener(null);
    changePhoneView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;

    super.unbind();
  }
}
