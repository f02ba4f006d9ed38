/*
 * Puts the university, date and role text views of an education row into an EducationViewHolder,
 * and clears them on unbind. All three lookups are required, so the row layout must contain every
 * id. unbind works only once: the target is dropped first, so a repeated call throws
 * IllegalStateException.
 */
package com.alteto.customer.ui.lawyer.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alteto.customer.R;

public class ActivityLawyerDetail$EducationViewHolder_ViewBinding implements Unbinder {
  private ActivityLawyerDetail.EducationViewHolder target;

  @UiThread
  public ActivityLawyerDetail$EducationViewHolder_ViewBinding(
      ActivityLawyerDetail.EducationViewHolder target, View source) {
    this.target = target;

    // The ids are looked up in the row view passed to the holder, not in the activity, so each
    // recycled row gets its own views.
    target.tvUniversity = Utils.findRequiredViewAsType(source, R.id.tvUniversity, "field 'tvUniversity'", AppCompatTextView.class);
    target.tvEduDate = Utils.findRequiredViewAsType(source, R.id.tvEduDate, "field 'tvEduDate'", AppCompatTextView.class);
    target.tvEduRole = Utils.findRequiredViewAsType(source, R.id.tvEduRole, "field 'tvEduRole'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityLawyerDetail.EducationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUniversity = null;
    target.tvEduDate = null;
    target.tvEduRole = null;
  }
}
