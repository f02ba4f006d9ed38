/*
 * Connects ArchiveQADetailActivity's thirteen bound fields to views found by id, then releases
 * them on unbind. The one-argument constructor uses the activity window's decor view as the search
 * root. The two-argument constructor first lets BaseWithBackActivity_ViewBinding bind the
 * base-class views, then binds this class's own. Every field that init, onSuccess and onError
 * touch is assigned here, so a view removed from the layout fails at binding rather than later.
 */
package com.alteto.customer.ui.archive.trans.qa;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;
import com.alteto.customer.view.TagLayout;
import com.alteto.frameworks.widget.ImageFlexLayout;
import com.alteto.frameworks.widget.LoadingLayout;

public class ArchiveQADetailActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  /**
   * Kept so unbind can clear the activity's fields and detect a repeated call.
   */
  private ArchiveQADetailActivity target;

  @UiThread
  public ArchiveQADetailActivity_ViewBinding(ArchiveQADetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArchiveQADetailActivity_ViewBinding(ArchiveQADetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent or the view has another
    // type; loadingLayout, the last one bound, is the view onCreate uses before any data arrives.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.question_amount, "field 'tvAmount'", AppCompatTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'tvAddress'", AppCompatTextView.class);
    target.tlTags = Utils.findRequiredViewAsType(source, R.id.question_tags, "field 'tlTags'", TagLayout.class);
    target.tvIncident = Utils.findRequiredViewAsType(source, R.id.question_incident, "field 'tvIncident'", AppCompatTextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.question_desc, "field 'tvDesc'", AppCompatTextView.class);
    target.flQuestionImages = Utils.findRequiredViewAsType(source, R.id.question_image, "field 'flQuestionImages'", ImageFlexLayout.class);
    target.ivAvator = Utils.findRequiredViewAsType(source, R.id.avator, "field 'ivAvator'", AppCompatImageView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.question_time, "field 'tvCreateTime'", AppCompatTextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.question_reply, "field 'tvReply'", AppCompatTextView.class);
    target.tvAnswerDesc = Utils.findRequiredViewAsType(source, R.id.answer_desc, "field 'tvAnswerDesc'", AppCompatTextView.class);
    target.tvAnswerTime = Utils.findRequiredViewAsType(source, R.id.answer_time, "field 'tvAnswerTime'", AppCompatTextView.class);
    target.flAnswerImages = Utils.findRequiredViewAsType(source, R.id.answer_image, "field 'flAnswerImages'", ImageFlexLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
  }

  /**
   * Unbinding twice throws IllegalStateException. The activity reference is dropped first, then
   * every field is nulled, and only then does the parent binding release the base-class views.
   */
  @Override
  public void unbind() {
    ArchiveQADetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvAddress = null;
    target.tlTags = null;
    target.tvIncident = null;
    target.tvDesc = null;
    target.flQuestionImages = null;
    target.ivAvator = null;
    target.tvCreateTime = null;
    target.tvReply = null;
    target.tvAnswerDesc = null;
    target.tvAnswerTime = null;
    target.flAnswerImages = null;
    target.loadingLayout = null;

    super.unbind();
  }
}
