/*
 * Binds and releases BaseIMHolder's avatar, time and checkbox views. The incoming holders' binding
 * classes extend it, calling its constructor before binding their own fields and its unbind after
 * clearing them.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alteto.customer.R;

public class BaseIMHolder_ViewBinding implements Unbinder {
  private BaseIMHolder target;

  @UiThread
  public BaseIMHolder_ViewBinding(BaseIMHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so every layout used
    // with a BaseIMHolder must contain iv_avator, message_time and check.
    target.ivAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'ivAvator'", AppCompatImageView.class);
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'tvMessageTime'", AppCompatTextView.class);
    target.chkState = Utils.findRequiredViewAsType(source, R.id.check, "field 'chkState'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseIMHolder target = this.target;
    // Guards against a repeated unbind; target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvator = null;
    target.tvMessageTime = null;
    target.chkState = null;
  }
}
