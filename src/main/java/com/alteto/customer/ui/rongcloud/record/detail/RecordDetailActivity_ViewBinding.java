/*
 * Binds RecordDetailActivity's RecyclerView from the layout into its rvRecord field after the base
 * binding has bound its views. unbind() clears that field and then calls the base unbind().
 */
package com.alteto.customer.ui.rongcloud.record.detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;

public class RecordDetailActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  private RecordDetailActivity target;

  @UiThread
  public RecordDetailActivity_ViewBinding(RecordDetailActivity target) {
    // With no root given, the view is looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordDetailActivity_ViewBinding(RecordDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // The view is required, so a layout without this id or with a view of another type makes
    // binding throw.
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvRecord'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecordDetailActivity target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecord = null;

    super.unbind();
  }
}
