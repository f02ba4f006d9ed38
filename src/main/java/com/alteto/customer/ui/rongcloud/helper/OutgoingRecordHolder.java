/*
 * Renders an outgoing chat row whose message text is a comma-separated list of record ids, turning
 * it into a short text preview of those records plus a send-status icon. On the first bind the
 * message's extra is null, so the ids are parsed, a record query is sent, and the finished preview
 * is stored in the extra; later binds read the extra and make no request. The response only
 * updates the view if the row's tag still refers to the same message, because a recycled row can
 * be bound to another message before the response arrives. The status icon is chosen again on
 * every bind from the message status.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.api.ApiService;
import com.alteto.customer.constant.Constant;
import com.alteto.customer.domain.QueryResult;
import com.alteto.customer.domain.im.IMMessage;
import com.alteto.customer.domain.im.IMMessageContent;
import com.alteto.customer.domain.im.IMRecord;
import com.alteto.customer.domain.params.RecordParameter;
import com.alteto.frameworks.net.BaseApiClient;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.common.Utils;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;

public class OutgoingRecordHolder extends BaseIMHolder<IMMessage<String>> {
    /**
     * The query asks for up to 30 records, but the preview below uses at most three of them.
     */
    private static final int DEFAULT_PAGE_SIZE = 30;
    private static final int DEFAULT_PAGE_INDEX = 1;

    @BindView(R.id.title)
    AppCompatTextView tvTitle;
    @BindView(R.id.content)
    AppCompatTextView tvContent;
    @BindView(R.id.iv_msg_status)
    AppCompatImageView ivMsgStatus;

    public OutgoingRecordHolder(View itemView, boolean isInVisible, boolean isGoneCheck) {
        super(itemView, isInVisible, isGoneCheck);
    }

    public OutgoingRecordHolder(View itemView, boolean isGoneCheck) {
        super(itemView, isGoneCheck);
    }

    public OutgoingRecordHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(IMMessage<String> data) {
        super.onBindViewHolder(data);

        // A null extra means no preview has been built yet; if a request fails, the extra stays
        // null and the next bind asks again.
        if (data.getExtra() == null) {
            // Clears any preview left on a recycled row while the new one loads.
            tvContent.setText(null);
            // Each comma-separated piece must be a decimal number, or Long.valueOf throws; for
            // example "12,34" becomes ids 12 and 34.
            String[] split = data.getMessageContent().getMessageText().split(",");
            Long[] ids = new Long[split.length];
            for (int i = 0; i < split.length; i++) {
                ids[i] = Long.valueOf(split[i]);
            }
            RecordParameter recordParameter = new RecordParameter(DEFAULT_PAGE_INDEX, DEFAULT_PAGE_SIZE);
            recordParameter.setIds(ids);
            BaseApiClient.getInstance(Constant.BASE_URL).createService(ApiService.class)
                    .getRecords(ParamsHandler.handleParams(recordParameter))
                    .map(QueryResult::getRecords)
                    .compose(RxSchedulers.compose())
                    .map(imRecords -> {
                        StringBuilder builder = new StringBuilder();
                        int i = 0;
                        for (IMRecord imRecord : imRecords) {
                            // The content is parsed before the limit check, so a fourth record is
                            // still parsed before the loop breaks.
                            IMMessageContent messageContent = IMMessageContent.fromJson(imRecord.getContent());
                            // Only the first three records are shown as a preview
                            if (i == 3) {
                                break;
                            }
                            i++;
                            // Type 1 shows the record's own text; types 3, 9, 6 and 4 show a fixed
                            // string; any other type adds no line but still counts toward the
                            // three. For types 1, 7, 9, 1 the preview has lines for the first and
                            // third records only.
                            switch (messageContent.getType()) {
                                case 1:
                                    builder.append(imRecord.getSenderName()).append(":").append(messageContent.getMessageText()).append("\n");
                                    break;
                                case 3:
                                    builder.append(imRecord.getSenderName()).append(":").append(Utils.getApp().getString(R.string.forward_text_question)).append("\n");
                                    break;
                                case 9:
                                    builder.append(imRecord.getSenderName()).append(":").append(Utils.getApp().getString(R.string.forward_image)).append("\n");
                                    break;
                                case 6:
                                    builder.append(imRecord.getSenderName()).append(":").append(Utils.getApp().getString(R.string.forward_text_forward_instruct)).append("\n");
                                    break;
                                case 4:
                                    builder.append(imRecord.getSenderName()).append(":").append(Utils.getApp().getString(R.string.forward_text_forward)).append("\n");
                                    break;
                            }
                        }
                        // Every line ends with a newline, so a non-empty preview has a trailing
                        // one.
                        return builder.toString();
                    })
                    .subscribe(new DefaultObserver<String>() {
                        @Override
                        public void onNext(String messages) {
                            // Storing the preview in the message lets later binds of the same
                            // message skip the request.
                            data.setExtra(messages);
                            // The row may show another message by now.
                            if (itemView.getTag() == data) tvContent.setText(messages);
                        }
                    });
        } else {
            tvContent.setText(data.getExtra());
        }
        // Status 0 hides the icon, -1 shows the error icon, and any other value shows a spinning
        // loading icon.
        if (data.getMsgStatus() == 0) {
            // The view may be recycled from a row that was spinning, so its animation is stopped
            // before the icon is hidden or changed.
            ivMsgStatus.clearAnimation();
            ivMsgStatus.setVisibility(View.GONE);
        } else if (data.getMsgStatus() == -1) {
            ivMsgStatus.clearAnimation();
            ivMsgStatus.setImageResource(R.mipmap.ic_send_error);
            ivMsgStatus.setVisibility(View.VISIBLE);
        } else {
            // The rotation is loaded and started again on every bind with a pending status.
            Animation rotateAnimation = AnimationUtils.loadAnimation(Utils.getApp(), R.anim.anim_circle_rotate);
            ivMsgStatus.startAnimation(rotateAnimation);
            ivMsgStatus.setImageResource(R.mipmap.ic_send_loading);
            ivMsgStatus.setVisibility(View.VISIBLE);
        }
    }
}
