/*
 * Puts the flexbox container of a business-scope row into a ScopeViewHolder and nulls it on
 * unbind. The lookup is required, so the row layout must contain that id, and a repeated unbind
 * throws because the target is cleared first.
 */
package com.alteto.customer.ui.lawyer.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.google.android.flexbox.FlexboxLayout;

public class ActivityLawyerDetail$ScopeViewHolder_ViewBinding implements Unbinder {
  private ActivityLawyerDetail.ScopeViewHolder target;

  @UiThread
  public ActivityLawyerDetail$ScopeViewHolder_ViewBinding(ActivityLawyerDetail.ScopeViewHolder target,
      View source) {
    this.target = target;

    // This container is where onBindViewHolder adds one chip per scope.
    target.flexScope = Utils.findRequiredViewAsType(source, R.id.flexScope, "field 'flexScope'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityLawyerDetail.ScopeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flexScope = null;
  }
}
