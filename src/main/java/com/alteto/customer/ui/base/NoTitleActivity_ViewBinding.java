/*
 * Binds NoTitleActivity's required toolbar and clears it in unbind; the one-argument constructor
 * looks it up in the window's decor view.
 */
package com.alteto.customer.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alteto.customer.R;

public class NoTitleActivity_ViewBinding implements Unbinder {
  private NoTitleActivity target;

  @UiThread public NoTitleActivity_ViewBinding(NoTitleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public NoTitleActivity_ViewBinding(NoTitleActivity target, View source) {
    this.target = target;

    // Fails with an error naming 'toolbar' when the view is absent or is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override @CallSuper public void unbind() {
    NoTitleActivity target = this.target;
    // The first call sets target to null, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
