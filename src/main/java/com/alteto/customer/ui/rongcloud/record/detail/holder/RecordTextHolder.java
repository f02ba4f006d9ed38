/*
 * Displays a plain text record: once the base holder has bound the shared parts, the message text
 * is copied into the single content view.
 */
package com.alteto.customer.ui.rongcloud.record.detail.holder;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.domain.im.IMMessage;

public class RecordTextHolder extends BaseRecordHolder {

	@BindView(R.id.content)
	AppCompatTextView tvContent;

	public RecordTextHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void onBindViewHolder(IMMessage data) {
		super.onBindViewHolder(data);
		tvContent.setText(data.getMessageContent().getMessageText());
	}

}
