/*
 * Looks up the three views of an OutgoingRecordHolder in its item view and clears them again on
 * unbind. The base binding runs first in the constructor, and unbind clears this class's fields
 * before handing over to the base unbind.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.Utils;

import com.alteto.customer.R;

public class OutgoingRecordHolder_ViewBinding extends BaseIMHolder_ViewBinding {
  private OutgoingRecordHolder target;

  @UiThread
  public OutgoingRecordHolder_ViewBinding(OutgoingRecordHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'tvContent'", AppCompatTextView.class);
    target.ivMsgStatus = Utils.findRequiredViewAsType(source, R.id.iv_msg_status, "field 'ivMsgStatus'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    OutgoingRecordHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.ivMsgStatus = null;

    super.unbind();
  }
}
