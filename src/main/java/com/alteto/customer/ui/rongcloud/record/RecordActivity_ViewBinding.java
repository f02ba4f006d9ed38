/*
 * Binds recycler_view to rvRecord after the base binding, using the window's decor view when no
 * root is given; unbind nulls it, and a second unbind throws IllegalStateException.
 */
package com.alteto.customer.ui.rongcloud.record;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;
import com.alteto.frameworks.loadmore.LoadMoreRecyclerView;

public class RecordActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  private RecordActivity target;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvRecord'", LoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    RecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared before super.unbind, the reverse of the binding order.
    target.rvRecord = null;

    super.unbind();
  }
}
