/*
 * Binds the overdue-style holder's status view, looked up by tv_status as a plain text view,
 * unlike the status id the adopted holder uses. unbind clears it before the base binding clears
 * the shared fields.
 */
package com.alteto.customer.ui.qa;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.Utils;

import com.alteto.customer.R;

public class QAFragment$OverdueViewHolder_ViewBinding extends QAFragment$BaseQuestionViewHolder_ViewBinding {
  private QAFragment.OverdueViewHolder target;

  @UiThread
  public QAFragment$OverdueViewHolder_ViewBinding(QAFragment.OverdueViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.questionStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'questionStatus'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    QAFragment.OverdueViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionStatus = null;

    super.unbind();
  }
}
