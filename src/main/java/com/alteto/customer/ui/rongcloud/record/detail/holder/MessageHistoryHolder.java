/*
 * Row for message-history records (type 4); it shows only the shared header, and taps are handled
 * by RecordDetailActivity.
 */
package com.alteto.customer.ui.rongcloud.record.detail.holder;

import android.view.View;

import com.alteto.customer.domain.im.IMMessage;

public class MessageHistoryHolder extends BaseRecordHolder {
    public MessageHistoryHolder(View itemView) {
        super(itemView);
    }

    @Override public void onBindViewHolder(IMMessage data) {
        super.onBindViewHolder(data);
    }
}
