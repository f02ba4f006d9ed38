/*
 * Binds the adopted-question holder's status label after the base binding has bound the shared
 * question fields. unbind clears the label, then lets the base clear the rest. This class and its
 * superclass each store the same holder instance.
 */
package com.alteto.customer.ui.qa;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.view.LeanTextView;

public class QAFragment$AdoptViewHolder_ViewBinding extends QAFragment$BaseQuestionViewHolder_ViewBinding {
  private QAFragment.AdoptViewHolder target;

  @UiThread
  public QAFragment$AdoptViewHolder_ViewBinding(QAFragment.AdoptViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.questionStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'questionStatus'", LeanTextView.class);
  }

  @Override
  public void unbind() {
    QAFragment.AdoptViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionStatus = null;

    super.unbind();
  }
}
