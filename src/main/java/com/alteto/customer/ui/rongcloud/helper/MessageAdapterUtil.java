/*
 * Sets up a chat RecyclerView and owns its MessageAdapter. Callers get list operations (insert the
 * newest message, update send status, remove by id, bulk load) and one listener for message and
 * avatar taps. The layout is reversed and stacked from the end, so index 0 of the data list is
 * drawn at the bottom, and every method here relies on that order. Adapter-level tap callbacks are
 * forwarded to the outer OnMessageClickListener, which is read when a tap happens, so it may be
 * set or replaced at any time.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.alteto.customer.domain.im.IMMessage;
import com.alteto.customer.domain.im.IMUserInfo;
import com.alteto.frameworks.loadmore.LoadMoreRecyclerView;

import java.util.List;

public final class MessageAdapterUtil {

    private LinearLayoutManager layoutManager;

    private MessageAdapter messageAdapter;

    private OnMessageClickListener onMessageClickListener;

    public MessageAdapterUtil(Context context, LoadMoreRecyclerView recyclerView) {
        //处理recycler view
        layoutManager = new LinearLayoutManager(context);
        // With reverse layout plus stack-from-end, position 0 sits at the bottom edge and short
        // lists hug the bottom, so inserting at 0 adds a row below the others.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.removeItemDecorationAt(0);
        SimpleItemAnimator animator = new DefaultItemAnimator();
        // Turning off change animations lets notifyItemChanged in updateMsgStatus redraw a row in
        // place instead of cross-fading it.
        animator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(animator);
        messageAdapter = new MessageAdapter(null, new MessageDelegate());
        messageAdapter.setMessageClickListener(new MessageAdapter.OnMessageClickListener<IMMessage>() {
            @Override
            public void onClick(View view, IMMessage msg) {
                if (onMessageClickListener != null) {
                    onMessageClickListener.clickMessage(view, msg);
                }
            }

            @Override
            public boolean onLongClick(View view, IMMessage msg) {
                // Returning false leaves long presses unconsumed, and nothing is reported to the
                // outer listener for them.
                return false;
            }
        });
        messageAdapter.setAvatorClickListener((view, info) -> {
            if (onMessageClickListener != null) {
                onMessageClickListener.clickAvator(view, info);
            }
        });
        recyclerView.setAdapter(messageAdapter);
    }


    /**
     * 添加一条新消息
     */
    public void addToStart(IMMessage msg, boolean isScrollToStart) {
        // Index 0 is the bottom row. notifyItemRangeInserted(0, 1) animates just that row instead
        // of rebinding the whole list.
        messageAdapter.getData().add(0, msg);
        messageAdapter.notifyItemRangeInserted(0, 1);
        if (isScrollToStart) {
            this.scrollToStart();
        }
    }

    /**
     * Scans linearly for the first message with msgId, sets its status and rebinds only that row.
     * The holders hide the icon for 0, show an error for -1 and a spinning loader otherwise. An
     * unknown id changes nothing.
     */
    public void updateMsgStatus(long msgId, int msgStatus) {
        for (int i = 0; i < messageAdapter.getData().size(); i++) {
            IMMessage message = messageAdapter.getData().get(i);
            if (msgId == message.getId()) {
                message.setMsgStatus(msgStatus);
                messageAdapter.getData().set(i, message);
                messageAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 删除指定 id 的消息
     */
    public void removeItem(long messageId) {
        for (int i = 0; i < messageAdapter.getData().size(); i++) {
            IMMessage msg = messageAdapter.getData().get(i);
            if (messageId == msg.getId()) {
                messageAdapter.getData().remove(i);
                // Only the first matching id is removed. notifyDataSetChanged rebinds every row,
                // so the removal is not animated.
                messageAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 滚动到底部
     */
    public void scrollToStart() {
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * 获取加载更多的 最后消息时间
     */
    public long getLastTime() {
        // An empty list yields the current time. Otherwise the result is the send time of the
        // message at index 0, the row drawn at the bottom.
        if (messageAdapter.getData().size() == 0) {
            return System.currentTimeMillis();
        }
        IMMessage message = messageAdapter.getData().get(0);
        return message.getSendTime();
    }

    /**
     * 初始化消息数据
     */
    public void initData(List<IMMessage> msgs) {
        // Because index 0 is drawn at the bottom, the list should hold the newest message first
        // for the chat to read top to bottom in time order.
        messageAdapter.setDatas(msgs);
    }

    /**
     * 添加信息
     */
    public void addData(List<IMMessage> msgs) {
        // Added items go after the current ones in the list, so they appear above them on screen.
        messageAdapter.addAll(msgs);
    }

    public void setOnMessageClickListener(OnMessageClickListener onMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener;
    }

    public interface OnMessageClickListener {
        void clickMessage(View view, IMMessage imMessage);

        void clickAvator(View view, IMUserInfo info);
    }
}
