/*
 * Binds the question-detail screen's views to fields of QADetailActivity and clears those fields
 * again on unbind. Each id is looked up under a source view and cast to the field's declared type.
 * The parent constructor runs before any of these lookups, and the parent's unbind runs after this
 * class has cleared its own fields.
 */
package com.alteto.customer.ui.qa.detail;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;
import com.alteto.customer.view.LeanTextView;
import com.alteto.frameworks.loadmore.LoadMoreRecyclerView;
import com.alteto.frameworks.widget.ImageFlexLayout;
import com.alteto.frameworks.widget.LoadingLayout;
import com.alteto.frameworks.widget.VectorCompatTextView;
import com.google.android.flexbox.FlexboxLayout;

public class QADetailActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  private QADetailActivity target;

  @UiThread
  public QADetailActivity_ViewBinding(QADetailActivity target) {
    // The one-argument form searches from the window's decor view, so any id in the whole window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QADetailActivity_ViewBinding(QADetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // The quoted text names the field in the exception that ButterKnife throws when the id is
    // missing or its view has another type. Each of these lookups is required, so the layout must
    // contain all fourteen ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadMoreRecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvAnswerCount = Utils.findRequiredViewAsType(source, R.id.answer_count, "field 'tvAnswerCount'", AppCompatTextView.class);
    target.tvIncident = Utils.findRequiredViewAsType(source, R.id.incident_value, "field 'tvIncident'", AppCompatTextView.class);
    target.tvQuestionDesc = Utils.findRequiredViewAsType(source, R.id.question_desc, "field 'tvQuestionDesc'", AppCompatTextView.class);
    target.flImages = Utils.findRequiredViewAsType(source, R.id.question_image, "field 'flImages'", ImageFlexLayout.class);
    target.tlTags = Utils.findRequiredViewAsType(source, R.id.question_tags, "field 'tlTags'", FlexboxLayout.class);
    target.tvQuestionTime = Utils.findRequiredViewAsType(source, R.id.question_time, "field 'tvQuestionTime'", AppCompatTextView.class);
    target.tvQuestionAmount = Utils.findRequiredViewAsType(source, R.id.question_amount, "field 'tvQuestionAmount'", VectorCompatTextView.class);
    target.tvQuestionAddress = Utils.findRequiredViewAsType(source, R.id.question_address, "field 'tvQuestionAddress'", VectorCompatTextView.class);
    target.questionStatus = Utils.findRequiredViewAsType(source, R.id.markView, "field 'questionStatus'", LeanTextView.class);
    target.unAdopt = Utils.findRequiredViewAsType(source, R.id.unAdopt, "field 'unAdopt'", AppCompatTextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    QADetailActivity target = this.target;
    // The first unbind nulls target, so a second call is rejected here instead of quietly clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the activity no longer holds references to any of its detail views.
    target.recyclerView = null;
    target.nestedScrollView = null;
    target.refreshLayout = null;
    target.tvAnswerCount = null;
    target.tvIncident = null;
    target.tvQuestionDesc = null;
    target.flImages = null;
    target.tlTags = null;
    target.tvQuestionTime = null;
    target.tvQuestionAmount = null;
    target.tvQuestionAddress = null;
    target.questionStatus = null;
    target.unAdopt = null;
    target.loadingLayout = null;

    // This runs last, the reverse of the constructor, so the parent's bindings are released after
    // this class has cleared its own.
    super.unbind();
  }
}
