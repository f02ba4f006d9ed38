/*
 * Puts the icon image view and label text view of a generic intro row into a LabelViewHolder, and
 * nulls both on unbind. Missing ids make the required lookups fail when the holder is created.
 * Because the target is cleared before the views, a second unbind throws rather than silently
 * doing nothing.
 */
package com.alteto.customer.ui.lawyer.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alteto.customer.R;

public class ActivityLawyerDetail$LabelViewHolder_ViewBinding implements Unbinder {
  private ActivityLawyerDetail.LabelViewHolder target;

  @UiThread
  public ActivityLawyerDetail$LabelViewHolder_ViewBinding(
      ActivityLawyerDetail.LabelViewHolder target, View source) {
    this.target = target;

    // The icon is looked up as an image view, so item_intro_label must hold an image view under
    // that id.
    target.introIcon = Utils.findRequiredViewAsType(source, R.id.introIcon, "field 'introIcon'", AppCompatImageView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityLawyerDetail.LabelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introIcon = null;
    target.tvLabel = null;
  }
}
