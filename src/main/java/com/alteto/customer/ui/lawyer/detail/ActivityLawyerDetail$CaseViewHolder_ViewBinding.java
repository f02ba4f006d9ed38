/*
 * Puts the type and case-count text views of a case row into a CaseViewHolder and clears them
 * again. Both lookups are required, so a row layout that lacks either id fails as soon as the
 * holder is bound.
 */
package com.alteto.customer.ui.lawyer.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alteto.customer.R;

public class ActivityLawyerDetail$CaseViewHolder_ViewBinding implements Unbinder {
  private ActivityLawyerDetail.CaseViewHolder target;

  @UiThread
  public ActivityLawyerDetail$CaseViewHolder_ViewBinding(ActivityLawyerDetail.CaseViewHolder target,
      View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", AppCompatTextView.class);
    target.tvCaseCount = Utils.findRequiredViewAsType(source, R.id.tvCaseCount, "field 'tvCaseCount'", AppCompatTextView.class);
  }

  /**
   * Takes the target and nulls the field before clearing the views. A second call therefore finds
   * null and throws instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActivityLawyerDetail.CaseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvCaseCount = null;
  }
}
