/*
 * Looks up the avatar, name and time views under a row's root view and assigns them to a
 * BaseRecordHolder. unbind() clears them again. Subclass bindings extend this class, call its
 * constructor first and end their own unbind() with this one.
 */
package com.alteto.customer.ui.rongcloud.record.detail.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alteto.customer.R;

public class BaseRecordHolder_ViewBinding implements Unbinder {
  private BaseRecordHolder target;

  @UiThread
  public BaseRecordHolder_ViewBinding(BaseRecordHolder target, View source) {
    this.target = target;

    // All three views are required; a missing id or a view of another type throws at bind time.
    target.ivAvator = Utils.findRequiredViewAsType(source, R.id.avator, "field 'ivAvator'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", AppCompatTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'tvTime'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecordHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvator = null;
    target.tvName = null;
    target.tvTime = null;
  }
}
