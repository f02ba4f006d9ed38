/*
 * An invite row with no content of its own, so binding applies only the shared avatar, time and
 * checkbox logic from BaseIMHolder.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.view.View;

import com.alteto.customer.domain.im.IMMessage;

public class IncomingInviteHolder extends BaseIMHolder<IMMessage> {

    public IncomingInviteHolder(View itemView) {
        super(itemView);
    }

    public IncomingInviteHolder(View itemView, boolean isInVisible, boolean isGoneCheck) {
        super(itemView, isInVisible, isGoneCheck);
    }

    @Override
    public void onBindViewHolder(IMMessage data) {
        super.onBindViewHolder(data);
    }

    @Override
    public void findViews() {
    }
}
