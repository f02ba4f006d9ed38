/*
 * Attaches the sent-text holder's bubble and status icon after the base class binds its own
 * fields, and clears them on unbind.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.github.library.bubbleview.BubbleTextView;

public class OutgoingHolder_ViewBinding extends BaseIMHolder_ViewBinding {
  private OutgoingHolder target;

  @UiThread
  public OutgoingHolder_ViewBinding(OutgoingHolder target, View source) {
    super(target, source);

    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'tvMessage'", BubbleTextView.class);
    target.ivMsgStatus = Utils.findRequiredViewAsType(source, R.id.iv_msg_status, "field 'ivMsgStatus'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    OutgoingHolder target = this.target;
    // A second unbind fails here because the first one set target to null. These fields are
    // cleared before super.unbind, so the base class clears its own fields last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.ivMsgStatus = null;

    super.unbind();
  }
}
