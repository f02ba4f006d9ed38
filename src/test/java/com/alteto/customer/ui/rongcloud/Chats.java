package com.alteto.customer.ui.rongcloud;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alteto.customer.R;
import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.domain.im.IMMessage;
import com.alteto.customer.domain.im.IMMessageContent;
import com.alteto.customer.domain.im.IMUserInfo;
import com.alteto.customer.support.TestApp;
import com.alteto.customer.ui.rongcloud.conversation.ConversationActivity;
import com.alteto.customer.ui.rongcloud.helper.MessageDelegate;
import com.alteto.frameworks.adapter.BaseViewHolder;
import com.alteto.customer.utils.Md5Utils;
import com.alteto.frameworks.network.common.PhoneUtils;
import com.alteto.frameworks.params.ParamsHandler;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the chat tests share: the chat with lawyer 1, typing and reading its rows. */
final class Chats {

    private Chats() {
    }

    /** Logs in as the seeded customer (id 1), who has a finished consultation with lawyer 1. */
    static void loginSeeded() {
        String md5 = Md5Utils.md5("123456");
        String imei = PhoneUtils.getIMEI();
        DBUtils.saveToLocal(TestApp.api().loginByPassword(ParamsHandler.handleParams("13800000001", md5, imei, ""))
                .blockingFirst(), imei, md5);
    }

    /** The chat with lawyer 1 as the lawyer's profile opens it. */
    static Intent withLawyer1() {
        return new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("customer_id", 1L).putExtra("RECEIVER_ID", "l_u_1")
                .putExtra("chat_head_url", "").putExtra("chat_with_name", "Chan Tai Man");
    }

    static void send(ConversationActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_input_text)).setText(text);
        chat.findViewById(R.id.chat_text_send_btn).performClick();
        TestApp.settle();
    }

    /** The visible texts of the chat's rows. */
    static List<String> rows(ConversationActivity chat) {
        return texts(chat.findViewById(R.id.message_list));
    }

    /** The newest row that shows this text (null: the newest picture), or null. */
    static View row(ConversationActivity chat, String text) {
        RecyclerView list = chat.findViewById(R.id.message_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            View message = holder == null ? null : holder.itemView.findViewById(R.id.message);
            if (message != null && (text == null ? message instanceof ImageView
                    : texts(holder.itemView).stream().anyMatch(t -> t.contains(text)))) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** The visibility of the send status of the row with this text (null: picture), -1 without the row. */
    static int status(ConversationActivity chat, String text) {
        View row = row(chat, text);
        return row == null ? -1 : row.findViewById(R.id.iv_msg_status).getVisibility();
    }

    static void tap(ConversationActivity chat, String text) {
        row(chat, text).findViewById(R.id.message).performClick();
    }

    /** A row as the chat's list makes it for this view type. */
    static BaseViewHolder holder(ConversationActivity chat, int viewType) {
        return new MessageDelegate().onCreateViewHolder(chat.findViewById(R.id.message_list), viewType);
    }

    /** A message of the customer's as the history gives it. */
    static IMMessage message(int type, String text) {
        IMMessage message = new IMMessage();
        message.setMessageContent(new IMMessageContent(type, text));
        message.setSenderRole(IMMessage.UserRole.CUSTOMER);
        message.setUserInfo(new IMUserInfo("", "Alice", ""));
        return message;
    }

    /**
     * Binds the row to a (its answer fetched), recycles it for b and, before b's answer comes, for a
     * again: the view's text while b is fetched, and after b's answer.
     */
    static List<String> recycle(BaseViewHolder row, int view, IMMessage a, IMMessage b) {
        row.onBindViewHolder(a);
        TestApp.waitFor(() -> a.getExtra() != null);
        row.onBindViewHolder(b);
        String whileFetched = ((TextView) row.itemView.findViewById(view)).getText().toString();
        row.onBindViewHolder(a);
        TestApp.waitFor(() -> b.getExtra() != null);
        return Arrays.asList(whileFetched, ((TextView) row.itemView.findViewById(view)).getText().toString());
    }

    static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return list;
        }
        if (view instanceof TextView) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }
}
