package com.alteto.frameworks.adapter;

import android.view.View;

/**
 * 描述：OnItemClickListener
 */
public interface OnItemClickListener<T> {
	/**
	 * @param view itemView
	 * @param data item数据
	 */
	void onClick(View view, T data);

	/**
	 * @param view itemView
	 * @param data item数据
	 * @return true:拦截后续事件
	 */
	boolean onLongClick(View view, T data);
}
