/*
 * Shows a chat record that holds a question and its answer. On bind, the message text goes through
 * ParamsHandler to become the parameters of ApiService.getQuestion. The QuestionResult that comes
 * back is stored in the message's extra, so later binds of the same message skip the request.
 * While the request is pending, the progress bar replaces the content layout. loadData then fills
 * the texts, both timestamps, two image strips that open PreviewActivity on tap, and the
 * business-scope tags.
 */
package com.alteto.customer.ui.rongcloud.record.detail.holder;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.api.ApiService;
import com.alteto.customer.constant.Constant;
import com.alteto.customer.domain.im.IMMessage;
import com.alteto.customer.domain.locbean.Tag;
import com.alteto.customer.domain.resbean.BusinessScope;
import com.alteto.customer.preview.PreviewActivity;
import com.alteto.customer.ui.qa.detail.bean.QuestionResult;
import com.alteto.customer.view.TagLayout;
import com.alteto.frameworks.net.BaseApiClient;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.network.common.TimeUtils;
import com.alteto.frameworks.network.common.Utils;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;
import com.alteto.frameworks.widget.ImageFlexLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecordQAHolder extends BaseRecordHolder {

	@BindView(R.id.question_tags)
	TagLayout questionTags;

	@BindView(R.id.incident_value)
	AppCompatTextView tvIncident;

	@BindView(R.id.question_desc)
	AppCompatTextView tvQuestionDesc;

	@BindView(R.id.question_flex)
	ImageFlexLayout questionFlex;

	@BindView(R.id.question_ask_time)
	AppCompatTextView tvAskTime;

	@BindView(R.id.answer_desc)
	AppCompatTextView tvAnswerDesc;

	@BindView(R.id.answer_flex)
	ImageFlexLayout answerFlex;

	@BindView(R.id.answer_time)
	AppCompatTextView tvAnswerTime;

	/**
	 * Shown only while the result is being displayed; it and loadingView swap visibility so just
	 * one of them is visible.
	 */
	@BindView(R.id.content)
	LinearLayout contentView;

	@BindView(R.id.loading)
	ProgressBar loadingView;

	public RecordQAHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void onBindViewHolder(final IMMessage data) {
		super.onBindViewHolder(data);

		// A null extra means no result has been fetched for this message yet. The cache lives on
		// the IMMessage, not the holder, so it survives recycling of this row.
		if (data.getExtra() == null) {

			loadingView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);

			// The observer captures the final data, so the reply can be checked against the row's
			// tag and stored on the message that asked for it.
			BaseApiClient.getInstance(Constant.BASE_URL)
					.createService(ApiService.class)
					.getQuestion(ParamsHandler.handleParams(data.getMessageContent().getMessageText()))
					.compose(RxSchedulers.<QuestionResult>compose())
					.subscribe(new DefaultObserver<QuestionResult>() {
						@Override
						public void onNext(QuestionResult value) {
							// The row may show another message by now: the reply is dropped.
							if (itemView.getTag() != data) return;
							loadingView.setVisibility(View.GONE);
							contentView.setVisibility(View.VISIBLE);
							// Stored before loadData so that a later bind of this message takes
							// the else branch with no new request.
							data.setExtra(value);
							loadData(value);
						}
					});

		} else {
			loadingView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			// In this file extra is only ever set to a QuestionResult, which is what makes this
			// cast hold.
			loadData((QuestionResult) data.getExtra());
		}
	}

	/**
	 * getAnswer() is dereferenced without a check, so every result passed here must carry an
	 * answer.
	 */
	private void loadData(QuestionResult data) {

		tvQuestionDesc.setText(data.getDescription());
		tvAnswerDesc.setText(data.getAnswer().getAnswerDescription());
		tvIncident.setText(data.getIncident());

		// The pattern gives year/month/day and 24-hour hours:minutes in the device's default
		// locale. The R.string.publish template takes this string as its single format argument.
		String askTime = TimeUtils.millis2String(data.getCreateTime(), new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()));
		tvAskTime.setText(String.format(Utils.getApp().getString(R.string.publish), askTime));

		String answerTime = TimeUtils.millis2String(data.getAnswer().getAnswerCreateTime(), new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()));
		tvAnswerTime.setText(String.format(Utils.getApp().getString(R.string.answer_time), answerTime));

		questionFlex.setShowAdd(false);
		questionFlex.setImageSize(40);
		// Listeners are set again on every bind, so a tap always reads the paths currently held by
		// this strip.
		questionFlex.setListener(new ImageFlexLayout.OnImageClickListener() {
			@Override
			public void onImageClick(String path) {
				ArrayList<String> paths = questionFlex.getPaths();
				int size = paths == null ? 0 : paths.size();

				// index of the clicked image, or size when it is not in the list
				int position;
				// For paths [a, b, c], tapping b stops the loop at 1, and tapping an unlisted d
				// ends at 3. With null paths, size is 0, so position is 0.
				for (position = 0; position < size && !StringUtils.equals(path, paths.get(position)); position++) {
				}

				Intent intent = new Intent(itemView.getContext(), PreviewActivity.class);
				intent.putStringArrayListExtra("extras_path", paths);
				intent.putExtra("index", position);
				intent.putExtra("is_show_delete_icon", false);
				itemView.getContext().startActivity(intent);
			}

			@Override
			public void onRemoveItem(int position) {

			}
		});

		answerFlex.setShowAdd(false);
		answerFlex.setImageSize(40);
		// Same preview flow as the question strip, but it reads answerFlex's own paths, so the
		// index points into the answer images.
		answerFlex.setListener(new ImageFlexLayout.OnImageClickListener() {
			@Override
			public void onImageClick(String path) {
				ArrayList<String> paths = answerFlex.getPaths();
				int size = paths == null ? 0 : paths.size();

				// index of the clicked image, or size when it is not in the list
				int position;
				for (position = 0; position < size && !StringUtils.equals(path, paths.get(position)); position++) {
				}

				Intent intent = new Intent(itemView.getContext(), PreviewActivity.class);
				intent.putStringArrayListExtra("extras_path", paths);
				intent.putExtra("index", position);
				intent.putExtra("is_show_delete_icon", false);
				itemView.getContext().startActivity(intent);
			}

			@Override
			public void onRemoveItem(int position) {

			}
		});

		// A null image list is skipped, and the strip is left as it is.
		if (data.getImageUrls() != null) {
			questionFlex.addAll(data.getImageUrls());
		}

		if (data.getAnswer().getImageUrls() != null) {
			answerFlex.addAll(data.getAnswer().getImageUrls());
		}

		List<BusinessScope> businessScopes = data.getBusinessScopes();
		// Each BusinessScope becomes a Tag, with its id as the flag and its caption as the text.
		// reset runs first so that tags from a message previously bound to this recycled row are
		// dropped.
		if (businessScopes != null && businessScopes.size() > 0) {
			questionTags.setVisibility(View.VISIBLE);
			questionTags.reset();
			ArrayList<Tag> tagList = new ArrayList<>();
			for (BusinessScope bs : businessScopes) {
				Tag tag = new Tag();
				tag.setFlag(bs.getId());
				tag.setTag(bs.getCaption());
				tagList.add(tag);
			}
			questionTags.addAll(tagList);
		} else {
			// INVISIBLE, unlike GONE, keeps the tag row's space, so rows with and without tags
			// keep the same layout height.
			questionTags.setVisibility(View.INVISIBLE);
		}

	}

}
