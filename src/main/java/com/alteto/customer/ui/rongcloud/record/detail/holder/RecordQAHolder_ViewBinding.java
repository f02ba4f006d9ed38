/*
 * Wires RecordQAHolder's view fields to the views in a row. The constructor lets the base binding
 * fill the inherited fields first and then looks up each field by id. unbind nulls the same fields
 * and then calls the base unbind, and it may run only once per binding.
 */
package com.alteto.customer.ui.rongcloud.record.detail.holder;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.view.TagLayout;
import com.alteto.frameworks.widget.ImageFlexLayout;

public class RecordQAHolder_ViewBinding extends BaseRecordHolder_ViewBinding {
	/**
	 * Kept so unbind knows which holder to clear; null after unbind.
	 */
	private RecordQAHolder target;

	@UiThread
	public RecordQAHolder_ViewBinding(RecordQAHolder target, View source) {
		super(target, source);

		this.target = target;

		// findRequiredViewAsType throws if the id is absent or the view has another type. The
		// quoted field name is used in that error message.
		target.questionTags = Utils.findRequiredViewAsType(source, R.id.question_tags, "field 'questionTags'", TagLayout.class);
		target.tvIncident = Utils.findRequiredViewAsType(source, R.id.incident_value, "field 'tvIncident'", AppCompatTextView.class);
		target.tvQuestionDesc = Utils.findRequiredViewAsType(source, R.id.question_desc, "field 'tvQuestionDesc'", AppCompatTextView.class);
		target.questionFlex = Utils.findRequiredViewAsType(source, R.id.question_flex, "field 'questionFlex'", ImageFlexLayout.class);
		target.tvAskTime = Utils.findRequiredViewAsType(source, R.id.question_ask_time, "field 'tvAskTime'", AppCompatTextView.class);
		target.tvAnswerDesc = Utils.findRequiredViewAsType(source, R.id.answer_desc, "field 'tvAnswerDesc'", AppCompatTextView.class);
		target.answerFlex = Utils.findRequiredViewAsType(source, R.id.answer_flex, "field 'answerFlex'", ImageFlexLayout.class);
		target.tvAnswerTime = Utils.findRequiredViewAsType(source, R.id.answer_time, "field 'tvAnswerTime'", AppCompatTextView.class);
		target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", LinearLayout.class);
		target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", ProgressBar.class);
	}

	@Override
	public void unbind() {
		RecordQAHolder target = this.target;
		// A second unbind finds target null and throws instead of clearing twice.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.questionTags = null;
		target.tvIncident = null;
		target.tvQuestionDesc = null;
		target.questionFlex = null;
		target.tvAskTime = null;
		target.tvAnswerDesc = null;
		target.answerFlex = null;
		target.tvAnswerTime = null;
		target.contentView = null;
		target.loadingView = null;

		// Base fields are cleared last, the reverse of the constructor, which bound them first.
		super.unbind();
	}
}
