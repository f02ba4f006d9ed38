/*
 * Common binding for chat message rows that show an avatar, an optional time header and a
 * selection checkbox. Subclasses call onBindViewHolder first and then fill their own content
 * views. Two flags, set once through the constructors, decide whether the checkbox is shown and,
 * when it is hidden, whether it still keeps its space.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.support.v7.widget.AppCompatCheckBox;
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

public class BaseIMHolder<T extends IMMessage> extends BaseViewHolder<T> {

    /**
     * True hides the checkbox; only the two- and three-argument constructors can set it to false.
     */
    private boolean isGoneCheck = true;
    /**
     * 是否不能显示，因为我要占他的位置。
     */
    private boolean isInVisible = false;

    @BindView(R.id.iv_avator)
    AppCompatImageView ivAvator;

    @BindView(R.id.message_time)
    AppCompatTextView tvMessageTime;

    @BindView(R.id.check)
    AppCompatCheckBox chkState;

    public BaseIMHolder(View itemView) {
        super(itemView);
    }

    public BaseIMHolder(View itemView, boolean isGoneCheck) {
        super(itemView);
        this.isGoneCheck = isGoneCheck;
    }

    public BaseIMHolder(View itemView, boolean isInVisible, boolean isGoneCheck) {
        super(itemView);
        this.isInVisible = isInVisible;
        this.isGoneCheck = isGoneCheck;
    }

    @Override
    public void findViews() {
    }

    @Override
    public void onBindViewHolder(T data) {
        // The row's message: a late reply for the row checks that it still shows this one.
        itemView.setTag(data);
        // A hidden checkbox also clears the message's check flag, so a row that cannot be ticked
        // is not left selected once bound.
        if (isGoneCheck) {
            if (isInVisible) {
                // INVISIBLE keeps the checkbox's space so the row lines up with rows that show it;
                // GONE collapses that space.
                chkState.setVisibility(View.INVISIBLE);
            } else {
                chkState.setVisibility(View.GONE);
            }
            data.setCheck(false);
        } else {
            chkState.setVisibility(View.VISIBLE);
            chkState.setChecked(data.isCheck());
        }

        if (data.isShowTime()) {
            tvMessageTime.setVisibility(View.VISIBLE);
            tvMessageTime.setText(TimeUtils.millis2String(data.getSendTime(), TimeUtils.LONG_DEFAULT_FORMAT));
        } else {
            tvMessageTime.setVisibility(View.GONE);
        }

        // The avatar URL comes from the message's user info and is drawn with rounding 12; the
        // default avatar mipmap is passed as the error image.
        ImageLoaderUtil.with(Utils.getApp()).load(data.getUserInfo().getAvator()).error(R.mipmap.ic_default_avator)
                .into(ivAvator).showRound(12);
    }
}
