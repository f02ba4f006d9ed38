/*
 * ButterKnife binding for BaseWithBackActivity. The constructor finds the toolbar and title by id
 * in the source view and assigns them to the activity's fields, and unbind clears them. The
 * one-argument form searches the whole window decor view.
 */
package com.alteto.customer.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alteto.customer.R;

public class BaseWithBackActivity_ViewBinding implements Unbinder {
  private BaseWithBackActivity target;

  @UiThread public BaseWithBackActivity_ViewBinding(BaseWithBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public BaseWithBackActivity_ViewBinding(BaseWithBackActivity target, View source) {
    this.target = target;

    // This throws if the id is missing or the view has another type, naming the field in the
    // message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", AppCompatTextView.class);
  }

  @Override @CallSuper public void unbind() {
    BaseWithBackActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
  }
}
