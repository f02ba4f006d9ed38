/*
 * Connects AdvisoryFinishHolder's time field to its view and later detaches it: the constructor
 * looks up tv_time in the row, and unbind drops the reference.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alteto.customer.R;

public class AdvisoryFinishHolder_ViewBinding implements Unbinder {
  private AdvisoryFinishHolder target;

  @UiThread
  public AdvisoryFinishHolder_ViewBinding(AdvisoryFinishHolder target, View source) {
    this.target = target;

    // Throws an exception naming the field when the row lacks tv_time or that view is not an
    // AppCompatTextView.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvisoryFinishHolder target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
  }
}
