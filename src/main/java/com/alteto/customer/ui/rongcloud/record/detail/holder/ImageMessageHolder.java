/*
 * Record row for picture messages. It fills the shared header through the base holder, then reads
 * the message text as JSON for a PictureResult and loads that picture's read URL into the content
 * image view, rounded.
 */
package com.alteto.customer.ui.rongcloud.record.detail.holder;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.domain.im.IMMessage;
import com.alteto.customer.domain.resbean.PictureResult;
import com.alteto.frameworks.common.ImageLoaderUtil;
import com.alteto.frameworks.network.common.Utils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

public class ImageMessageHolder extends BaseRecordHolder {
    @BindView(R.id.content)
    AppCompatImageView ivImageContent;

    public ImageMessageHolder(View itemView) {
        super(itemView);
    }

    @Override public void onBindViewHolder(IMMessage data) {
        // The shared header is filled first, so avatar, name and time appear even when the picture
        // cannot be shown.
        super.onBindViewHolder(data);
        Gson gson = new Gson();
        String content = data.getMessageContent().getMessageText();
        // Gson returns null for a null or empty string, which the check below treats like a
        // missing URL.
        PictureResult pictureResult = gson.fromJson(content, PictureResult.class);
        // Without a read URL nothing is loaded; the row's earlier picture is cleared.
        if (pictureResult == null || pictureResult.getReadUrl() == null) {
            Glide.with(Utils.getApp()).clear(ivImageContent);
            return;
        }
        // Loaded with rounding 5; the send-image placeholder is shown if loading fails.
        ImageLoaderUtil.with(Utils.getApp())
                .load(pictureResult.getReadUrl())
                .error(R.mipmap.ic_send_image)
                .into(ivImageContent)
                .showRound(5);
    }
}
