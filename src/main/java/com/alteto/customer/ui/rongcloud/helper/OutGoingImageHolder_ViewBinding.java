/*
 * Attaches the sent-image holder's picture and status icon after the base class binds its own
 * fields. unbind clears them and may run only once.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.internal.Utils;

import com.alteto.customer.R;

public class OutGoingImageHolder_ViewBinding extends BaseIMHolder_ViewBinding {
  private OutGoingImageHolder target;

  @UiThread
  public OutGoingImageHolder_ViewBinding(OutGoingImageHolder target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from the row, so
    // any layout given to OutGoingImageHolder must contain both views.
    target.ivImgMsg = Utils.findRequiredViewAsType(source, R.id.message, "field 'ivImgMsg'", AppCompatImageView.class);
    target.ivMsgStatus = Utils.findRequiredViewAsType(source, R.id.iv_msg_status, "field 'ivMsgStatus'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    OutGoingImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImgMsg = null;
    target.ivMsgStatus = null;

    super.unbind();
  }
}
