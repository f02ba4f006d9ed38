/*
 * Shows a short form of a question record, just its description text. As in the full holder, a
 * missing extra triggers a getQuestion request built from the message text, and a cached extra is
 * shown directly. The reply is shown only if the row's tag still matches the message.
 */
package com.alteto.customer.ui.rongcloud.record.detail.holder;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.api.ApiService;
import com.alteto.customer.constant.Constant;
import com.alteto.customer.domain.im.IMMessage;
import com.alteto.customer.ui.qa.detail.bean.QuestionResult;
import com.alteto.frameworks.net.BaseApiClient;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;

public class SimpleRecordQAHolder extends BaseRecordHolder {

	@BindView(R.id.content_layout)
	LinearLayout llContentLayout;

	@BindView(R.id.tv_content)
	AppCompatTextView tvContent;

	public SimpleRecordQAHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void onBindViewHolder(final IMMessage data) {
		super.onBindViewHolder(data);

		if (data.getExtra() == null) {
			// Cleared so that a recycled row does not keep showing the previous message's
			// description while the request runs.
			tvContent.setText(null);
			// The reply is displayed but not stored on the message here; this holder only reads
			// extra.
			BaseApiClient.getInstance(Constant.BASE_URL)
					.createService(ApiService.class)
					.getQuestion(ParamsHandler.handleParams(data.getMessageContent().getMessageText()))
					.compose(RxSchedulers.<QuestionResult>compose())
					.subscribe(new DefaultObserver<QuestionResult>() {
						@Override
						public void onNext(QuestionResult value) {
							// The row may show another message by now.
							if (itemView.getTag() == data) loadData(value);
						}
					});
		} else {
			loadData((QuestionResult) data.getExtra());
		}
	}

	private void loadData(QuestionResult data) {
		// ensureNotNull guards the text view against a null description.
		tvContent.setText(StringUtils.ensureNotNull(data.getDescription()));
	}
}
