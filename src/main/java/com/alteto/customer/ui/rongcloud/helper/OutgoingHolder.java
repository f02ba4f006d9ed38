/*
 * Fills the row of a text message the user sent, putting the message text into the bubble and the
 * send status into a small icon.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.domain.im.IMMessage;
import com.alteto.frameworks.network.common.Utils;
import com.github.library.bubbleview.BubbleTextView;

public class OutgoingHolder extends BaseIMHolder<IMMessage> {

    @BindView(R.id.message)
    BubbleTextView tvMessage;

    @BindView(R.id.iv_msg_status)
    AppCompatImageView ivMsgStatus;

    public OutgoingHolder(View rootView, boolean isGoneCheck) {
        super(rootView, isGoneCheck);
    }

    public OutgoingHolder(View rootView) {
        super(rootView);
    }

    @Override
    public void onBindViewHolder(IMMessage data) {
        super.onBindViewHolder(data);
        tvMessage.setText(data.getMessageContent().getMessageText());
        // 0 hides the icon and -1 shows the error icon. Both clear any running animation, so a
        // recycled row that was loading stops spinning.
        if (data.getMsgStatus() == 0) {
            ivMsgStatus.clearAnimation();
            ivMsgStatus.setVisibility(View.GONE);
        } else if (data.getMsgStatus() == -1) {
            ivMsgStatus.clearAnimation();
            ivMsgStatus.setImageResource(R.mipmap.ic_send_error);
            ivMsgStatus.setVisibility(View.VISIBLE);
        } else {
            // Any other status loads a fresh rotation animation on each bind and starts it on the
            // loading icon.
            Animation loading_animation = AnimationUtils.loadAnimation(Utils.getApp(), R.anim.anim_circle_rotate);
            ivMsgStatus.startAnimation(loading_animation);
            ivMsgStatus.setImageResource(R.mipmap.ic_send_loading);
            ivMsgStatus.setVisibility(View.VISIBLE);
        }
    }
}
