package io.rong.imlib;

import io.rong.imlib.model.Message;

/** Stand-in for RongCloud's callback types: the send callback of {@link RongIMClient#sendMessage}. */
public interface IRongCallback {

    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
