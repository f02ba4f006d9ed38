/*
 * Wires seven QAFragment view fields from an inflated layout and clears them again. The
 * constructor looks up each view by id inside source and assigns it to the fragment, and unbind
 * nulls the same seven fields. The fragment may read these fields only after the constructor has
 * run. unbind works once; a second call finds target already null and throws.
 */
package com.alteto.customer.ui.qa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.frameworks.loadmore.LoadMoreRecyclerView;
import com.alteto.frameworks.widget.LoadingLayout;

public class QAFragment_ViewBinding implements Unbinder {
  private QAFragment target;

  @UiThread
  public QAFragment_ViewBinding(QAFragment target, View source) {
    this.target = target;

    // findRequiredView fails when the id is absent from source. The quoted field name only names
    // the field in that failure.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadMoreRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
    target.adoptRate = Utils.findRequiredViewAsType(source, R.id.adoptRate, "field 'adoptRate'", AppCompatTextView.class);
    target.questionCount = Utils.findRequiredViewAsType(source, R.id.questionCount, "field 'questionCount'", AppCompatTextView.class);
    target.adoptCount = Utils.findRequiredViewAsType(source, R.id.adoptCount, "field 'adoptCount'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QAFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding drops its reference even though the
    // fragment object lives on.
    this.target = null;

    target.statusBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.loadingLayout = null;
    target.adoptRate = null;
    target.questionCount = null;
    target.adoptCount = null;
  }
}
