/*
 * RecyclerView adapter that hands view types and holder creation to a BaseDelegate and hands
 * binding to each BaseViewHolder. When a listener is set and the holder allows it, binding
 * attaches click and long-click handlers that record the clicked layout position. getCurrPosition,
 * getCurrItem and notifyItemChanged() read that position back. Each list-changing method edits the
 * backing list and then calls notifyDataSetChanged.
 */
package com.alteto.frameworks.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 */
public class BaseRVAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private List<T> datas;
    private OnItemClickListener<T> listener;
    private BaseDelegate<T> delegate;
    private static final long MIN_CLICK_INTERVAL = 500L;
    /**
     * Static, so the 500 ms debounce is shared by every adapter instance: a click in one list
     * blocks clicks in any other list for that interval.
     */
    private static long lastTimeMillis;
    /**
     * Stays -1 until the first click or long click; before then getCurrItem throws, because
     * get(-1) is out of range.
     */
    private int currPosition = -1;

    public BaseRVAdapter(List<T> datas, BaseDelegate<T> delegate, OnItemClickListener<T> listener) {
        checkData(datas);
        this.listener = listener;
        this.delegate = delegate;
    }

    public BaseRVAdapter(List<T> data, BaseDelegate<T> delegate) {
        this(data, delegate, null);
    }

    private void checkData(List<T> datas) {
        // A null list becomes an empty ArrayList; otherwise the caller's own list is kept, so the
        // add and clear methods change it too.
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBindViewHolder(datas.get(position));
        // Only short clicks go through isTimeEnabled; long clicks are not debounced.
        if (listener != null && holder.enable()) {
            holder.itemView.setOnClickListener(v -> {
                if (isTimeEnabled()) {
                    currPosition = holder.getLayoutPosition();
                    listener.onClick(v, datas.get(position));
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                currPosition = holder.getLayoutPosition();
                return listener.onLongClick(v, datas.get(position));
            });
        }
    }

    /**
     * 禁止短时间内的连续点击
     */
    private boolean isTimeEnabled() {
        long currTimeMillis = System.currentTimeMillis();
        // Example: with the last accepted click at 1000 ms, a click at 1400 ms is rejected and
        // leaves lastTimeMillis unchanged; a click at 1501 ms is accepted.
        if (currTimeMillis - lastTimeMillis > MIN_CLICK_INTERVAL) {
            lastTimeMillis = currTimeMillis;
            return true;
        }
        return false;
    }

    public void addAll(List<T> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setDatas(List<T> datas) {
        this.datas.clear();
        addAll(datas);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void addItem(T data) {
        datas.add(data);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return datas;
    }

    public int getCurrPosition() {
        return currPosition;
    }

    public T getCurrItem() {
        return datas.get(currPosition);
    }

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
