/*
 * Fills the row of an image message the user sent. It parses the message text as JSON describing
 * the picture, loads the thumbnail (or the full image) into the bubble with rounded corners, and
 * shows the send status in a small icon. Views are attached by the matching _ViewBinding class, so
 * findViews has nothing to do.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.domain.im.IMMessage;
import com.alteto.customer.domain.resbean.PictureResult;
import com.alteto.frameworks.common.ImageLoaderUtil;
import com.alteto.frameworks.network.common.Utils;
import com.google.gson.Gson;

public class OutGoingImageHolder extends BaseIMHolder<IMMessage> {

    @BindView(R.id.message)
    AppCompatImageView ivImgMsg;

    @BindView(R.id.iv_msg_status)
    AppCompatImageView ivMsgStatus;

    public OutGoingImageHolder(View itemView) {
        super(itemView);
    }

    public OutGoingImageHolder(View rootView, boolean isGoneCheck) {
        super(rootView, isGoneCheck);
    }

    @Override
    public void findViews() {

    }

    @Override
    public void onBindViewHolder(IMMessage data) {
        super.onBindViewHolder(data);
        // Gson returns null for empty text and throws JsonSyntaxException on malformed JSON. A
        // null result leaves showUrl as an empty string.
        PictureResult bean = new Gson().fromJson(data.getMessageContent().getMessageText(), PictureResult.class);
        String showUrl = "";
        // The thumbnail URL is preferred, and the full URL is used only when no thumbnail is
        // given.
        if (bean != null) {
            if (bean.getThumbnailReadUrl() != null) {
                showUrl = bean.getThumbnailReadUrl();
            } else if (bean.getReadUrl() != null) {
                showUrl = bean.getReadUrl();
            }
        }

        ImageLoaderUtil.with(Utils.getApp())
                .load(showUrl)
                .error(R.mipmap.ic_send_image)
                .into(ivImgMsg)
                .showRound(5);

        // Status 0 hides the icon, -1 shows a static error icon, and any other value shows a
        // spinning loader. The first two branches call clearAnimation to stop a spinner left over
        // from an earlier bind of this recycled row.
        if (data.getMsgStatus() == 0) {
            ivMsgStatus.clearAnimation();
            ivMsgStatus.setVisibility(View.GONE);
        } else if (data.getMsgStatus() == -1) {
            ivMsgStatus.clearAnimation();
            ivMsgStatus.setImageResource(R.mipmap.ic_send_error);
            ivMsgStatus.setVisibility(View.VISIBLE);
        } else {
            Animation loading_animation = AnimationUtils.loadAnimation(Utils.getApp(), R.anim.anim_circle_rotate);
            ivMsgStatus.startAnimation(loading_animation);
            ivMsgStatus.setImageResource(R.mipmap.ic_send_loading);
            ivMsgStatus.setVisibility(View.VISIBLE);
        }
    }
}
