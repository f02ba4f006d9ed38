/*
 * Picks a view type per item and a layout and view holder per type; getItemView inflates that
 * layout into the parent without attaching it, for onCreateViewHolder implementations.
 */
package com.alteto.frameworks.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 描述：RecyclerView item类型
 */
public abstract class BaseDelegate<T> {

	public abstract int getItemViewType(T item);

	public abstract int getLayoutId(int viewType);

	public abstract BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

	/**
	 * 创建一个itemView
	 */
	public View getItemView(ViewGroup parent, int viewType) {
		return LayoutInflater.from(parent.getContext())
				.inflate(getLayoutId(viewType), parent, false);
	}
}
