/*
 * Sets up a RecyclerView for picking chat messages. The constructor installs a reversed linear
 * layout, an animator without change animations, and an adapter driven by CheckMessageDelegate.
 * Each row click flips the message's check flag, redraws that row and then tells the optional
 * listener. Callers load rows with initData or addData and read the ticked messages back as a
 * comma-separated id string from getCheckIDS.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.alteto.customer.domain.im.IMMessage;
import com.alteto.frameworks.adapter.BaseRVAdapter;
import com.alteto.frameworks.adapter.OnItemClickListener;
import com.alteto.frameworks.loadmore.LoadMoreRecyclerView;

import java.util.List;

public final class CheckMessageAdapterUtil {

  private LinearLayoutManager layoutManager;
  private BaseRVAdapter<IMMessage> messageAdapter;
  private OnMessageClickListener onMessageClickListener;

  public CheckMessageAdapterUtil(Context context, LoadMoreRecyclerView recyclerView) {
    layoutManager = new LinearLayoutManager(context);
    // Reverse layout places adapter position 0 at the bottom, with later positions above it.
    layoutManager.setStackFromEnd(true);
    //设置角标从最后一个开始
    layoutManager.setReverseLayout(true);
    recyclerView.setLayoutManager(layoutManager);

    // Drops the decoration at index 0, which the view is expected to carry; RecyclerView throws if
    // that index is out of range.
    recyclerView.removeItemDecorationAt(0);
    SimpleItemAnimator animator = new DefaultItemAnimator();
    // 关闭recyclerview的局部更新
    animator.setSupportsChangeAnimations(false);
    recyclerView.setItemAnimator(animator);

    // Starts with no data; rows arrive through initData or addData.
    messageAdapter = new BaseRVAdapter<>(null, new CheckMessageDelegate());
    messageAdapter.setOnItemClickListener(new OnItemClickListener<IMMessage>() {
      @Override
      public void onClick(View view, IMMessage data) {
        // The toggle runs before the redraw so the rebind sees the new state. Position -1 means
        // the adapter has no current position, and then only the listener is told.
        data.toggle();
        int position = messageAdapter.getCurrPosition();
        if (-1 != position) {
          messageAdapter.notifyItemChanged(position);
        }

        if (null != onMessageClickListener) {
          onMessageClickListener.clickMessage(view, data);
        }
      }

      @Override
      public boolean onLongClick(View view, IMMessage data) {
        return false;
      }
    });
    recyclerView.setAdapter(messageAdapter);
  }

  /**
   * Linear search using equals; returns the first match's index, or -1 when no row matches.
   */
  private int getClickPosition(IMMessage data) {
    List<IMMessage> datas = messageAdapter.getData();
    int size = datas.size();

    for (int index = 0; index < size; ++index) {
      IMMessage message = datas.get(index);
      if (data.equals(message)) {
        return index;
      }
    }

    return -1;
  }

  public void initData(List<IMMessage> datas) {
    // Replaces the adapter's rows, whereas addData appends to them.
    messageAdapter.setDatas(datas);
  }

  public void addData(List<IMMessage> newData) {
    messageAdapter.addAll(newData);
  }

  /**
   * Example: with ids 3, 5 and 7 where 3 and 7 are checked, the loop builds "3,7," and the
   * trailing comma is removed to give "3,7". An empty list or no checked rows gives an empty
   * string.
   */
  public String getCheckIDS() {
    List<IMMessage> datas = messageAdapter.getData();

    if (datas.size() == 0) {
      return "";
    }

    StringBuilder builder = new StringBuilder();
    for (IMMessage data : datas) {
      if (data.isCheck()) {
        builder.append(data.getId()).append(",");
      }
    }

    if (builder.length() > 0) {
      builder.deleteCharAt(builder.length() - 1);
    }

    return builder.toString();
  }

  public void setOnMessageClickListener(OnMessageClickListener onMessageClickListener) {
    this.onMessageClickListener = onMessageClickListener;
  }

  public interface OnMessageClickListener {
    void clickMessage(View view, IMMessage message);
  }
}
