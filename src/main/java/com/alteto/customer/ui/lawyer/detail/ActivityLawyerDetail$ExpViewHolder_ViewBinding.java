/*
 * Puts the firm, date and role text views of a work-experience row into an ExpViewHolder, and
 * nulls them on unbind. Each lookup is required, so binding fails at once if the row layout lacks
 * one of the three ids. unbind clears the target reference first, so calling it twice throws.
 */
package com.alteto.customer.ui.lawyer.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alteto.customer.R;

public class ActivityLawyerDetail$ExpViewHolder_ViewBinding implements Unbinder {
  private ActivityLawyerDetail.ExpViewHolder target;

  @UiThread
  public ActivityLawyerDetail$ExpViewHolder_ViewBinding(ActivityLawyerDetail.ExpViewHolder target,
      View source) {
    this.target = target;

    // The lookups run in the constructor, so the holder's fields are filled before
    // onBindViewHolder writes into them.
    target.tvFirmName = Utils.findRequiredViewAsType(source, R.id.tvFirmName, "field 'tvFirmName'", AppCompatTextView.class);
    target.tvExpDate = Utils.findRequiredViewAsType(source, R.id.tvExpDate, "field 'tvExpDate'", AppCompatTextView.class);
    target.tvExpRole = Utils.findRequiredViewAsType(source, R.id.tvExpRole, "field 'tvExpRole'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityLawyerDetail.ExpViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFirmName = null;
    target.tvExpDate = null;
    target.tvExpRole = null;
  }
}
