/*
 * Holds the consultation list shown in a RecyclerView, delegating view creation and view types to
 * a BaseDelegate and binding each row through its BaseViewHolder. Row clicks pass a 500 ms
 * throttle shared by every instance, clear the row's unread count, and then reach the
 * OnItemClickListener. Both click and long click record the row in currPosition, which setTop(),
 * getCurrItem() and notifyItemChanged() then act on. Callers should call resetCurrPosition() once
 * they are done with that row.
 */
package com.alteto.customer.ui.account.advisory.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alteto.customer.domain.im.IMConsultation;
import com.alteto.frameworks.adapter.BaseDelegate;
import com.alteto.frameworks.adapter.BaseViewHolder;
import com.alteto.frameworks.adapter.OnItemClickListener;

import java.util.LinkedList;
import java.util.List;

public class ConsultationAdapter extends RecyclerView.Adapter<BaseViewHolder> {


    /**
     * Clicks closer together than this many milliseconds are dropped.
     */
    private static final long MIN_CLICK_INTERVAL = 500;//防止view双击间隔

    /**
     * Static, so one click in any adapter instance throttles clicks in all of them.
     */
    private static long lastTimeMillis;

    private LinkedList<IMConsultation> datas;
    private BaseDelegate<IMConsultation> delegate;
    private OnItemClickListener<IMConsultation> listener;
    /**
     * -1 means no row has been clicked or long-clicked since the last reset.
     */
    private int currPosition = -1;

    public ConsultationAdapter(LinkedList<IMConsultation> datas, BaseDelegate<IMConsultation> delegate) {
        this(datas, delegate, null);
    }

    public ConsultationAdapter(LinkedList<IMConsultation> datas, BaseDelegate<IMConsultation> delegate, OnItemClickListener<IMConsultation> listener) {
        checkData(datas);
        this.listener = listener;
        this.delegate = delegate;
    }

    private void checkData(LinkedList<IMConsultation> datas) {
        // A null list is replaced by an empty one, so later calls never need a null check.
        this.datas = datas == null ? new LinkedList<>() : datas;
    }

    public void setOnItemClickListener(OnItemClickListener<IMConsultation> listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBindViewHolder(datas.get(position));
        // Without a listener, or when the holder reports itself disabled, the row is bound but
        // gets no click handlers.
        if (listener == null || !holder.enable()) return;
        holder.itemView.setOnClickListener(v -> {
            // Throttled clicks return before currPosition or the unread count change.
            if (!isTimeEnabled()) return;
            currPosition = holder.getLayoutPosition();
            // The unread count is cleared and the row redrawn before the listener runs, so its
            // badge is already gone when the listener reacts.
            if (datas.get(position).getLastMessage() != null) {
                datas.get(position).getLastMessage().setUnreadCount(0);
                notifyItemChanged(position);
            }
            listener.onClick(v, datas.get(position));
        });

        // Long clicks skip the throttle but still record the position, so setTop() can later move
        // that row.
        holder.itemView.setOnLongClickListener(v -> {
            currPosition = holder.getLayoutPosition();
            return listener.onLongClick(v, datas.get(position));
        });
    }

    private boolean isTimeEnabled() {
        long current = System.currentTimeMillis();
        // Example: with lastTimeMillis at 1000, a click at 1300 is dropped (300 is not over 500)
        // and leaves lastTimeMillis unchanged, so the next click at 1600 is accepted (600 > 500).
        if (current - lastTimeMillis > MIN_CLICK_INTERVAL) {
            lastTimeMillis = current;
            return true;
        }
        return false;
    }

    public void addAll(List<IMConsultation> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setDatas(List<IMConsultation> datas) {
        this.datas.clear();
        addAll(datas);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * 顶置长按的item
     */
    public void setTop() {
        setTop(currPosition);
    }

    /**
     * 顶置 index处item
     */
    public void setTop(int index) {
        // Index 0 is already on top and -1 means nothing is selected, so both leave the list as it
        // is. Example: with [A, B, C], setTop(2) gives [C, A, B].
        if (index <= 0 || index >= datas.size()) return;
        IMConsultation consultation = datas.get(index);
        datas.remove(index);
        datas.addFirst(consultation);
        notifyDataSetChanged();
    }

    /**
     * 添加一项
     */
    public void addItem(IMConsultation t) {
        datas.add(t);
        notifyDataSetChanged();
    }

    /**
     * 获取当前数据集
     */
    public LinkedList<IMConsultation> getData() {
        return this.datas;
    }

    /**
     * 获取当前点击未读变小圆点item的位置
     */
    public int getCurrPosition() {
        return currPosition;
    }

    /**
     * 重置当前位置小圆点为-1
     */
    public void resetCurrPosition() {
        currPosition = -1;
    }

    /**
     * 获取当前position为currPostion的对象
     */
    public IMConsultation getCurrItem() {
        // Call only while currPosition holds a row; at -1 LinkedList.get throws
        // IndexOutOfBoundsException.
        return datas.get(currPosition);
    }

    /**
     * 更新当前点击未读边小圆点位置处的item
     */
    public void notifyItemChanged() {
        notifyItemChanged(currPosition);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(datas.get(position));
    }
}
