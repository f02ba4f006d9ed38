/*
 * Wires the view holder's nine view fields to views found by id inside one item view, and clears
 * them again. The constructor fills every field from the item layout, and unbind must come after
 * it, dropping both the holder reference and each view reference.
 */
package com.alteto.customer.ui.lawyer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alteto.customer.R;

/**
 * Binding object made per holder; it keeps the holder only so unbind can reach its fields later.
 */
public class LawyerFragment$LawyerViewHolder_ViewBinding implements Unbinder {
  private LawyerFragment.LawyerViewHolder target;

  @UiThread
  public LawyerFragment$LawyerViewHolder_ViewBinding(LawyerFragment.LawyerViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view has another
    // type, so a layout missing any of these ids fails when the row is created rather than when it
    // is bound.
    target.ivAvator = Utils.findRequiredViewAsType(source, R.id.ivAvator, "field 'ivAvator'", AppCompatImageView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'tvRealName'", AppCompatTextView.class);
    target.tvScopes = Utils.findRequiredViewAsType(source, R.id.tvScopes, "field 'tvScopes'", AppCompatTextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", AppCompatTextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", AppCompatTextView.class);
    target.tvExp = Utils.findRequiredViewAsType(source, R.id.tvExp, "field 'tvExp'", AppCompatTextView.class);
    target.certState = Utils.findRequiredViewAsType(source, R.id.certState, "field 'certState'", AppCompatImageView.class);
    target.ivChinaFlag = Utils.findRequiredViewAsType(source, R.id.iv_china_flag, "field 'ivChinaFlag'", AppCompatImageView.class);
    target.ivHKAreaFlag = Utils.findRequiredViewAsType(source, R.id.iv_hongkong_flag, "field 'ivHKAreaFlag'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LawyerFragment.LawyerViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvator = null;
    target.tvRealName = null;
    target.tvScopes = null;
    target.tvFollow = null;
    target.tvLike = null;
    target.tvExp = null;
    target.certState = null;
    target.ivChinaFlag = null;
    target.ivHKAreaFlag = null;
  }
}
