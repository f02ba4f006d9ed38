/*
 * Looks up ChargeTipsHolder's title and content text views by id when constructed, and nulls them
 * on unbind.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alteto.customer.R;

public class ChargeTipsHolder_ViewBinding implements Unbinder {
  private ChargeTipsHolder target;

  @UiThread
  public ChargeTipsHolder_ViewBinding(ChargeTipsHolder target, View source) {
    this.target = target;

    // Both ids are required, so a missing view or wrong type throws here rather than later in
    // onBindViewHolder.
    target.tvTipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'tvTipsTitle'", AppCompatTextView.class);
    target.tvTipsContent = Utils.findRequiredViewAsType(source, R.id.tv_tips_content, "field 'tvTipsContent'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeTipsHolder target = this.target;
    // unbind works once; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTipsTitle = null;
    target.tvTipsContent = null;
  }
}
