/*
 * ButterKnife binding for the common question row. It fills the five text views of a
 * BaseQuestionViewHolder from the row view and clears them on unbind. The two holder-specific
 * bindings extend it; they call its constructor first and its unbind last.
 */
package com.alteto.customer.ui.qa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alteto.customer.R;

public class QAFragment$BaseQuestionViewHolder_ViewBinding implements Unbinder {
  private QAFragment.BaseQuestionViewHolder target;

  @UiThread
  public QAFragment$BaseQuestionViewHolder_ViewBinding(QAFragment.BaseQuestionViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id, so both row layouts the delegate inflates
    // must contain all five ids.
    target.questionAmount = Utils.findRequiredViewAsType(source, R.id.question_amount, "field 'questionAmount'", AppCompatTextView.class);
    target.questionDesc = Utils.findRequiredViewAsType(source, R.id.question_desc, "field 'questionDesc'", AppCompatTextView.class);
    target.questionScope = Utils.findRequiredViewAsType(source, R.id.scope, "field 'questionScope'", AppCompatTextView.class);
    target.questionTime = Utils.findRequiredViewAsType(source, R.id.question_time, "field 'questionTime'", AppCompatTextView.class);
    target.replyCount = Utils.findRequiredViewAsType(source, R.id.reply_count, "field 'replyCount'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QAFragment.BaseQuestionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionAmount = null;
    target.questionDesc = null;
    target.questionScope = null;
    target.questionTime = null;
    target.replyCount = null;
  }
}
