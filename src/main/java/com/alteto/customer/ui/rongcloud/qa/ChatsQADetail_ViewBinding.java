/*
 * Binds the thirteen @BindView fields of ChatsQADetail to views under a root view, and releases
 * them again. The base binding runs first; then each field is looked up by id and cast. The quoted
 * field name goes into the error raised if a view is missing or of another type. unbind reverses
 * all this and may run only once per binding.
 */
package com.alteto.customer.ui.rongcloud.qa;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;
import com.alteto.customer.view.TagLayout;
import com.alteto.frameworks.widget.ImageFlexLayout;

public class ChatsQADetail_ViewBinding extends BaseWithBackActivity_ViewBinding {
  /**
   * Set on construction and cleared by unbind; null afterwards marks the binding as used up.
   */
  private ChatsQADetail target;

  @UiThread
  public ChatsQADetail_ViewBinding(ChatsQADetail target) {
    // Uses the window's decor view as root, so every id is searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatsQADetail_ViewBinding(ChatsQADetail target, View source) {
    // Base class fields are bound before this class's own fields.
    super(target, source);

    this.target = target;

    target.questionTags = Utils.findRequiredViewAsType(source, R.id.question_tags, "field 'questionTags'", TagLayout.class);
    target.tvIncident = Utils.findRequiredViewAsType(source, R.id.incident_value, "field 'tvIncident'", AppCompatTextView.class);
    target.tvQuestionDesc = Utils.findRequiredViewAsType(source, R.id.question_desc, "field 'tvQuestionDesc'", AppCompatTextView.class);
    target.questionFlex = Utils.findRequiredViewAsType(source, R.id.question_flex, "field 'questionFlex'", ImageFlexLayout.class);
    target.tvAskTime = Utils.findRequiredViewAsType(source, R.id.question_ask_time, "field 'tvAskTime'", AppCompatTextView.class);
    target.tvAnswerDesc = Utils.findRequiredViewAsType(source, R.id.answer_desc, "field 'tvAnswerDesc'", AppCompatTextView.class);
    target.tvAnswerLabel = Utils.findRequiredViewAsType(source, R.id.answer_label, "field 'tvAnswerLabel'", AppCompatTextView.class);
    target.answerFlex = Utils.findRequiredViewAsType(source, R.id.answer_flex, "field 'answerFlex'", ImageFlexLayout.class);
    target.tvAnswerTime = Utils.findRequiredViewAsType(source, R.id.answer_time, "field 'tvAnswerTime'", AppCompatTextView.class);
    target.reply_num = Utils.findRequiredViewAsType(source, R.id.reply_num, "field 'reply_num'", AppCompatTextView.class);
    // R.id.img is bound to imgAnswer, the view loadData fills through ImageLoaderUtil.
    target.imgAnswer = Utils.findRequiredViewAsType(source, R.id.img, "field 'imgAnswer'", ImageView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'tvAmount'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatsQADetail target = this.target;
    // A second unbind fails here instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding drops its reference to the activity.
    this.target = null;

    // Nulls every view field so the activity holds no view references after unbind.
    target.questionTags = null;
    target.tvIncident = null;
    target.tvQuestionDesc = null;
    target.questionFlex = null;
    target.tvAskTime = null;
    target.tvAnswerDesc = null;
    target.tvAnswerLabel = null;
    target.answerFlex = null;
    target.tvAnswerTime = null;
    target.reply_num = null;
    target.imgAnswer = null;
    target.tvAmount = null;
    target.tvAddress = null;

    // Base fields are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
