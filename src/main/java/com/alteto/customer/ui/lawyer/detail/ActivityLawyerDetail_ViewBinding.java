/*
 * Binds the lawyer detail screen's views into fields of ActivityLawyerDetail and wires its click
 * handlers. The constructor looks up each view by id through Butter Knife's Utils, which fails
 * with an exception naming the field or method when a required view is absent. Five views get
 * debounced listeners: the avatar calls clickAvatar, ivLike and tvLike both call like(v), and
 * ivAdvice and tvAdvice both call advice(v). Those five views are also kept in fields so that
 * unbind can detach their listeners after nulling the activity's view fields, and unbind may run
 * only once per binding.
 */
package com.alteto.customer.ui.lawyer.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;

public class ActivityLawyerDetail_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is what marks the bindings as cleared.
   */
  private ActivityLawyerDetail target;

  /**
   * Kept, like the other click-view fields, only so unbind can remove the listener set on this
   * view.
   */
  private View avatorClickView;

  private View likeClickView;

  private View tvLikeClickView;

  private View adviceClickView;

  private View tvAdviceClickView;

  @UiThread
  public ActivityLawyerDetail_ViewBinding(ActivityLawyerDetail activity) {
    // Uses the window's decor view as the search root, so ids are resolved across the whole
    // activity layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ActivityLawyerDetail_ViewBinding(ActivityLawyerDetail target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message raised when the id is not found or has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.ivAvator, "field 'ivAvator' and method 'clickAvatar'");
    target.ivAvator = Utils.castView(view, R.id.ivAvator, "field 'ivAvator'", AppCompatImageView.class);
    avatorClickView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind clears the listener; the debouncing base class filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAvatar();
      }
    });
    target.tvLawyerName = Utils.findRequiredViewAsType(source, R.id.tvLawyerName, "field 'tvLawyerName'", AppCompatTextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvLawyerExp = Utils.findRequiredViewAsType(source, R.id.tvLawyerExp, "field 'tvLawyerExp'", AppCompatTextView.class);
    target.tvLawyerLikes = Utils.findRequiredViewAsType(source, R.id.tvLawyerLikes, "field 'tvLawyerLikes'", AppCompatTextView.class);
    target.tvLawyerFavor = Utils.findRequiredViewAsType(source, R.id.tvLawyerFavor, "field 'tvLawyerFavor'", AppCompatTextView.class);
    target.introListView = Utils.findRequiredViewAsType(source, R.id.introListView, "field 'introListView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // ivLike and tvLike both route to like and pass the tapped view, so the handler receives
    // whichever of the two was pressed.
    view = Utils.findRequiredView(source, R.id.ivLike, "field 'ivLike' and method 'like'");
    target.ivLike = Utils.castView(view, R.id.ivLike, "field 'ivLike'", AppCompatImageView.class);
    likeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.like(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLike, "field 'tvLike' and method 'like'");
    target.tvLike = Utils.castView(view, R.id.tvLike, "field 'tvLike'", AppCompatTextView.class);
    tvLikeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.like(v);
      }
    });
    target.tvChinaLawFirm = Utils.findRequiredViewAsType(source, R.id.tv_china_law_firm, "field 'tvChinaLawFirm'", AppCompatTextView.class);
    target.tvHKAreaLawFirm = Utils.findRequiredViewAsType(source, R.id.tv_HK_law_firm, "field 'tvHKAreaLawFirm'", AppCompatTextView.class);
    target.ivChinaLawyerStatus = Utils.findRequiredViewAsType(source, R.id.iv_china_lawyer_auth_status, "field 'ivChinaLawyerStatus'", AppCompatImageView.class);
    target.ivHKLawyerStatus = Utils.findRequiredViewAsType(source, R.id.iv_hongkong_lawyer_auth_status, "field 'ivHKLawyerStatus'", AppCompatImageView.class);
    target.vgCNAuthState = Utils.findRequiredViewAsType(source, R.id.vg_cn_auth_state, "field 'vgCNAuthState'", ConstraintLayout.class);
    target.vgHKAuthState = Utils.findRequiredViewAsType(source, R.id.vg_hk_auth_state, "field 'vgHKAuthState'", ConstraintLayout.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", AppCompatImageView.class);
    // ivAdvice and tvAdvice are bound for clicks only; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.ivAdvice, "method 'advice'");
    adviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.advice(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAdvice, "method 'advice'");
    tvAdviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.advice(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityLawyerDetail target = this.target;
    // A second unbind call lands here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the rest of the teardown makes any later unbind fail fast instead
    // of touching stale views.
    this.target = null;

    target.ivAvator = null;
    target.tvLawyerName = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvLawyerExp = null;
    target.tvLawyerLikes = null;
    target.tvLawyerFavor = null;
    target.introListView = null;
    target.scrollView = null;
    target.ivLike = null;
    target.tvLike = null;
    target.tvChinaLawFirm = null;
    target.tvHKAreaLawFirm = null;
    target.ivChinaLawyerStatus = null;
    target.ivHKLawyerStatus = null;
    target.vgCNAuthState = null;
    target.vgHKAuthState = null;
    target.ivGender = null;

    // Removing each listener drops the reference from the view back to the activity that the
    // captured target holds.
    avatorClickView.setOnClickListener(null);
    avatorClickView = null;
    likeClickView.setOnClickListener(null);
    likeClickView = null;
    tvLikeClickView.setOnClickListener(null);
    tvLikeClickView = null;
    adviceClickView.setOnClickListener(null);
    adviceClickView = null;
    tvAdviceClickView.setOnClickListener(null);
    tvAdviceClickView = null;
  }
}
