/*
 * Shows one row marking the end of a consultation; binding writes only the message's send time
 * into the single text view and reads nothing else from the message.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.domain.im.IMMessage;
import com.alteto.frameworks.adapter.BaseViewHolder;
import com.alteto.frameworks.network.common.TimeUtils;

/**
 * 用户结束咨询
 */
public class AdvisoryFinishHolder extends BaseViewHolder<IMMessage> {

    @BindView(R.id.tv_time)
    AppCompatTextView tvTime;

    public AdvisoryFinishHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void findViews() {

    }

    @Override
    public boolean enable() {
        return false;
    }

    @Override
    public void onBindViewHolder(IMMessage data) {
        // getSendTime is formatted as epoch milliseconds using the format with seconds, unlike the
        // shorter format BaseIMHolder uses for its time header.
        tvTime.setText(TimeUtils.millis2String(data.getSendTime(), TimeUtils.LONG_DEFAULT_FORMAT_WITH_SECOND));
    }
}
