/*
 * Renders a tip row whose title and body are chosen by the message content type. The charge notice
 * uses fixed strings, while the elapsed-time notice formats the minutes carried in the message's
 * extra value. Any other content type leaves both texts untouched.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.domain.im.IMMessage;
import com.alteto.customer.ui.rongcloud.IMUtil.IM_CONST;
import com.alteto.frameworks.adapter.BaseViewHolder;
import com.alteto.frameworks.network.common.Utils;

public class ChargeTipsHolder extends BaseViewHolder<IMMessage> {

    @BindView(R.id.tv_tips_title)
    AppCompatTextView tvTipsTitle;
    @BindView(R.id.tv_tips_content)
    AppCompatTextView tvTipsContent;

    public ChargeTipsHolder(View itemView) {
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
        if (data.getMessageContent().getType() == IM_CONST.CHARGE_TIPS) {
            tvTipsTitle.setText(R.string.warm_prompt);
            tvTipsContent.setText(R.string.consultation_charge_tips);
        } else if (data.getMessageContent().getType() == IM_CONST.TIME_PASS_TIPS) {
            tvTipsTitle.setText(R.string.warm_prompt_to_everyone);
            String minuteString = "";
            // With no extra, minuteString stays empty and the notice is formatted with an empty
            // time.
            if (data.getExtra() != null) {
                // The extra must be an Integer count of minutes here.
                int minute = (Integer) data.getExtra();
                // Example: 135 minutes gives hour 2 and minute 15 for the hour-minute string, 45
                // goes to the minute-only string, and exactly 60 gives 1 hour and 0 minutes.
                if (minute >= 60) {
                    int hour = minute / 60;
                    minute = minute % 60;

                    minuteString = String.format(Utils.getApp().getString(R.string.time_hour_minute_with_word),
                            hour, minute);
                } else {
                    minuteString = String.format(Utils.getApp().getString(R.string.time_minute_with_word), minute);
                }
            }

            tvTipsContent.setText(String.format(Utils.getApp().getString(R.string.consultation_time_passed_tips),
                    minuteString));
        }
    }
}
