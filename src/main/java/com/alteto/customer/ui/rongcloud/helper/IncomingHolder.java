/*
 * Shows a received text message in a bubble: the base binding runs first, then the message text is
 * set.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.view.View;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.domain.im.IMMessage;
import com.github.library.bubbleview.BubbleTextView;

public class IncomingHolder extends BaseIMHolder<IMMessage> {
    @BindView(R.id.message)
    BubbleTextView tvMessage;

    public IncomingHolder(View itemView, boolean isGoneCheck) {
        super(itemView, isGoneCheck);
    }

    public IncomingHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(IMMessage data) {
        super.onBindViewHolder(data);
        // The text comes straight from the content; with the one-argument constructor, the
        // checkbox stays hidden.
        tvMessage.setText(data.getMessageContent().getMessageText());
    }
}
