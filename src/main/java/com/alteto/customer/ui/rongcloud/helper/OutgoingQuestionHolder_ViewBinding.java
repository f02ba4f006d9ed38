/*
 * Attaches the question holder's description text and status icon after the base class binds its
 * own fields. unbind clears them once and rejects a second call.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.Utils;

import com.alteto.customer.R;

public class OutgoingQuestionHolder_ViewBinding extends BaseIMHolder_ViewBinding {
  private OutgoingQuestionHolder target;

  @UiThread
  public OutgoingQuestionHolder_ViewBinding(OutgoingQuestionHolder target, View source) {
    super(target, source);

    this.target = target;

    // The description is looked up under question_desc, not the message id the other outgoing rows
    // use. A missing id throws IllegalStateException.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.question_desc, "field 'tvContent'", AppCompatTextView.class);
    target.ivMsgStatus = Utils.findRequiredViewAsType(source, R.id.iv_msg_status, "field 'ivMsgStatus'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    OutgoingQuestionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.ivMsgStatus = null;

    super.unbind();
  }
}
