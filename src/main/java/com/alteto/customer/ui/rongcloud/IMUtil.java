/*
 * Starts a RongCloud IM connection with the token stored in AccountConfig. It also holds the
 * integer codes and string keys that name kinds of chat messages and tips.
 */
package com.alteto.customer.ui.rongcloud;

import com.alteto.frameworks.net.configs.AccountConfig;

import io.rong.imlib.RongIMClient;

import timber.log.Timber;

public final class IMUtil {

    /**
     * IM登录
     * 需要先进行用户登录与业务服务器交互获取token
     */
    public static void IMLogin() {
        String token = AccountConfig.getToken();
        Timber.d("====");

        // connect is asynchronous, so IMLogin returns before any of these callbacks runs. Only
        // onTokenIncorrect leaves a trace, a debug log line.
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Timber.d("onTokenIncorrect");
            }

            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * The codes are distinct ints with gaps: no constant takes 4 or 7 between 0 and 11. The tip
     * codes start at 101, which keeps them apart from the message codes.
     */
    public static class IM_CONST {
        public static final int INCOMING_TEXT = 0;
        public static final int OUTGOING_TEXT = 1;
        public static final int INCOMING_IMAGE = 2;
        public static final int OUTGOING_IMAGE = 3;
        //简单问题
        public static final int OUTGOING_QUESTION = 5;
        // 语音问题
        public static final int OUTGOING_RECORD = 6;
        // 发送邀请
        public static final int INCOMING_INVITE = 8;
        // 用户支付
        public static final int INCOMING_PAY = 9;
        // 支付成功
        public static final int PAY_SUCCESS = 10;
        // 结束咨询
        public static final int FINISH_ADVISORY = 11;

        public static final int CHARGE_TIPS = 101;

        public static final int TIME_PASS_TIPS = 102;

        public static final String MESSAGE_EXTRA = "message_extra";
        public static final String ACTION_INCOMING = "incoming";
        public static final String ACTION_OUTGOING = "outgoing";
    }
}
