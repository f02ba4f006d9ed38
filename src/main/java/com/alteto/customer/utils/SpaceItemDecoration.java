/*
 * Gives each RecyclerView item a gap of mSpace on its left and top and none at the bottom. The
 * right inset stays at whatever the base call leaves, and mSpanCount is stored but not used in the
 * offsets.
 */
package com.alteto.customer.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

  private int mSpace;
  private int mSpanCount;

  public SpaceItemDecoration(int space, int spanCount) {
    this.mSpace = space;
    this.mSpanCount = spanCount;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                             RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    int position = parent.getChildAdapterPosition(view);
    int size = parent.getAdapter().getItemCount();
    // Every item gets the same insets whatever its position. With space 10, each item is pushed 10
    // px right and 10 px down, which also leaves a gap before the first column and row.
    outRect.left = mSpace;
    outRect.top = mSpace;
    outRect.bottom = 0;
  }
}
