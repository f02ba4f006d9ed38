/*
 * Row for messages with no dedicated layout; binding does only what the base holder does.
 */
package com.alteto.customer.ui.rongcloud.record.detail.holder;

import android.view.View;

import com.alteto.customer.domain.im.IMMessage;

public class RecordUnSupportHolder extends BaseRecordHolder {


	public RecordUnSupportHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void onBindViewHolder(IMMessage data) {
		super.onBindViewHolder(data);
	}
}
