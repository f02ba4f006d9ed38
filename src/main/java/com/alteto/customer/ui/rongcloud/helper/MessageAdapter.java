/*
 * Binds chat messages to RecyclerView rows and wires up tap handling. Each row's holder fills its
 * own views, then the adapter attaches listeners that report the message, or its sender's user
 * info, to whichever listener objects have been set. Listeners are read at bind time, so rows
 * already on screen only pick up a newly set listener when they are bound again.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.view.View;

import com.alteto.customer.R;
import com.alteto.customer.domain.im.IMMessage;
import com.alteto.customer.domain.im.IMUserInfo;
import com.alteto.frameworks.adapter.BaseDelegate;
import com.alteto.frameworks.adapter.BaseRVAdapter;
import com.alteto.frameworks.adapter.BaseViewHolder;

import java.util.List;

public class MessageAdapter extends BaseRVAdapter<IMMessage> {

    private OnMessageClickListener<IMMessage> messageClickListener;
    private OnAvatorClickListener avatorClickListener;

    public MessageAdapter(List<IMMessage> datas, BaseDelegate<IMMessage> delegate) {
        super(datas, delegate);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Listeners are attached again on every bind, using lambdas that capture this msg, so a
        // recycled row always reports the message it currently shows.
        IMMessage msg = getData().get(position);
        holder.onBindViewHolder(msg);

        // Message and avatar taps are wired only when holder.enable() is true, but the status icon
        // below ignores that flag.
        if (messageClickListener != null && holder.enable()) {
            holder.itemView.findViewById(R.id.message).setOnClickListener(v -> messageClickListener.onClick(v, msg));
            holder.itemView.findViewById(R.id.message).setOnLongClickListener(v -> messageClickListener.onLongClick(v, msg));
        }

        if (avatorClickListener != null && holder.enable()) {
            holder.itemView.findViewById(R.id.iv_avator).setOnClickListener(v -> avatorClickListener.onClick(v, msg.getUserInfo()));
        }

        // The null check covers layouts without a status icon. A tap on the icon goes to onClick,
        // the same as a tap on the message.
        if (holder.itemView.findViewById(R.id.iv_msg_status) != null && messageClickListener != null) {
            holder.itemView.findViewById(R.id.iv_msg_status).setOnClickListener(v -> messageClickListener.onClick(v, msg));
        }
    }

    public interface OnMessageClickListener<DATA> {
        void onClick(View view, DATA t);

        boolean onLongClick(View view, DATA t);
    }

    public interface OnAvatorClickListener {
        void onClick(View view, IMUserInfo info);
    }

    public void setMessageClickListener(OnMessageClickListener<IMMessage> messageClickListener) {
        this.messageClickListener = messageClickListener;
    }

    public void setAvatorClickListener(OnAvatorClickListener avatorClickListener) {
        this.avatorClickListener = avatorClickListener;
    }
}
