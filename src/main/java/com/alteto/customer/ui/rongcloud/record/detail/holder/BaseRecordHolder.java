/*
 * Row holder that fills the parts every chat-record row shares: sender avatar, sender name and
 * send time. Subclasses for specific message types call this onBindViewHolder first and then fill
 * their own content view. The three views are assigned by BaseRecordHolder_ViewBinding.
 */
package com.alteto.customer.ui.rongcloud.record.detail.holder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.domain.im.IMMessage;
import com.alteto.frameworks.adapter.BaseViewHolder;
import com.alteto.frameworks.common.ImageLoaderUtil;
import com.alteto.frameworks.network.common.TimeUtils;
import com.alteto.frameworks.network.common.Utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class BaseRecordHolder extends BaseViewHolder<IMMessage> {
    @BindView(R.id.avator)
    AppCompatImageView ivAvator;
    @BindView(R.id.name)
    AppCompatTextView tvName;
    @BindView(R.id.time)
    AppCompatTextView tvTime;

    public BaseRecordHolder(View itemView) {
        super(itemView);
    }

    /**
     * Left empty because the avatar, name and time fields are filled by the binding class, not
     * looked up here.
     */
    @Override public void findViews() {

    }

    @Override public void onBindViewHolder(IMMessage data) {
        // The row's message: a late reply for the row checks that it still shows this one.
        itemView.setTag(data);
        // The avatar is loaded with the application context and shown with rounding 12; the
        // default avatar is used if loading fails.
        ImageLoaderUtil.with(Utils.getApp())
                .load(data.getUserInfo().getAvator())
                .error(R.mipmap.ic_default_avator)
                .into(ivAvator)
                .showRound(12);
        tvName.setText(data.getUserInfo().getName());
        // Send time in milliseconds is formatted as year/month/day hour:minute on a 24-hour clock,
        // using a fresh formatter on each bind.
        tvTime.setText(TimeUtils.millis2String(data.getSendTime(),
                new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA)));
    }
}
