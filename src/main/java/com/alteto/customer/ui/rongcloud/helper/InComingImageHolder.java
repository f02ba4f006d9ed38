/*
 * Shows a received image message. After the shared avatar, time and checkbox binding, it parses
 * the message text as JSON into a PictureResult. It then loads the thumbnail URL, or the full URL
 * when no thumbnail is set, into a rounded image view.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.domain.im.IMMessage;
import com.alteto.customer.domain.resbean.PictureResult;
import com.alteto.frameworks.common.ImageLoaderUtil;
import com.alteto.frameworks.network.common.Utils;
import com.google.gson.Gson;

public class InComingImageHolder extends BaseIMHolder<IMMessage> {

    @BindView(R.id.message)
    AppCompatImageView ivImgMsg;

    public InComingImageHolder(View itemView, boolean isGoneCheck) {
        super(itemView, isGoneCheck);
    }

    public InComingImageHolder(View itemView, boolean isInVisible, boolean isGoneCheck) {
        super(itemView, isInVisible, isGoneCheck);
    }

    public InComingImageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(IMMessage data) {
        super.onBindViewHolder(data);

        // Gson returns null for null or empty text, which leaves the URL empty; text that is not
        // valid JSON makes fromJson throw.
        Gson gson = new Gson();
        PictureResult pictureResult = gson.fromJson(data.getMessageContent().getMessageText(), PictureResult.class);
        String pictureResultUrl = "";

        if (pictureResult != null) {
            // The thumbnail wins over the full read URL; with neither set, the empty URL is passed
            // on.
            if (pictureResult.getThumbnailReadUrl() != null) {
                pictureResultUrl = pictureResult.getThumbnailReadUrl();
            } else if (pictureResult.getReadUrl() != null) {
                pictureResultUrl = pictureResult.getReadUrl();
            }
        }

        // The send-image mipmap is the error image, and corners are rounded at 5.
        ImageLoaderUtil.with(Utils.getApp())
                .load(pictureResultUrl)
                .error(R.mipmap.ic_send_image)
                .into(ivImgMsg)
                .showRound(5);
    }
}
