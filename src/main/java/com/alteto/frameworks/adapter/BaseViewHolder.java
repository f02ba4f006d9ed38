package com.alteto.frameworks.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * A row of BaseRVAdapter: binds its ButterKnife fields, then looks up any other views.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        findViews();
    }

    public abstract void findViews();

    public abstract void onBindViewHolder(T data);

    /**
     * @return false for rows that take no item clicks
     */
    public boolean enable() {
        return true;
    }
}
