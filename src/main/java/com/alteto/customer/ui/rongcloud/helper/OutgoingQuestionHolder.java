/*
 * Fills the row of a question the user sent. The message text carries the question's numeric id,
 * and the description shown is fetched from the server once and cached in the message's extra
 * field. Later binds of the same message read that cache and make no request. The status icon
 * follows the same 0 / -1 / other rule as the other outgoing rows.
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
import com.alteto.customer.domain.im.IMMessage;
import com.alteto.customer.ui.qa.detail.bean.QuestionResult;
import com.alteto.frameworks.net.BaseApiClient;
import com.alteto.frameworks.network.common.Utils;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;

import io.reactivex.observers.DisposableObserver;

public class OutgoingQuestionHolder extends BaseIMHolder<IMMessage<String>> {

    @BindView(R.id.question_desc)
    AppCompatTextView tvContent;

    @BindView(R.id.iv_msg_status)
    AppCompatImageView ivMsgStatus;

    public OutgoingQuestionHolder(View rootView, boolean isGoneCheck) {
        super(rootView, isGoneCheck);
    }

    public OutgoingQuestionHolder(View rootView) {
        super(rootView);
    }

    @Override
    public void onBindViewHolder(IMMessage<String> data) {
        super.onBindViewHolder(data);
        // A null extra means no description has been loaded yet. Clearing the text first keeps a
        // recycled row from showing the previous message's description while the request runs.
        if (data.getExtra() == null) {
            tvContent.setText(null);
            // Long.parseLong throws NumberFormatException before any request is made if the
            // message text is not a whole number.
            BaseApiClient.getInstance(Constant.BASE_URL)
                    .createService(ApiService.class)
                    .getQuestion(ParamsHandler.handleParams(Long.parseLong(data.getMessageContent().getMessageText())))
                    .compose(RxSchedulers.compose())
                    .map(QuestionResult::getDescription)
                    .subscribe(new DisposableObserver<String>() {
                        @Override
                        public void onNext(String s) {
                            // Caching the description in extra sends every later bind of this
                            // message down the else branch.
                            data.setExtra(s);
                            // The row may show another message by now.
                            if (itemView.getTag() == data) tvContent.setText(s);
                        }

                        // An error leaves extra null and the text empty, so the next bind of this
                        // message requests the description again.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            tvContent.setText(data.getExtra());
        }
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
