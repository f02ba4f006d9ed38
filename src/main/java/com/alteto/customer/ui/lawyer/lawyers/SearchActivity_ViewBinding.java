/*
 * Binds the toolbar, search field and history list into SearchActivity's fields, failing with an
 * exception if any id is missing or has the wrong type. unbind nulls those fields and may run only
 * once.
 */
package com.alteto.customer.ui.lawyer.lawyers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.frameworks.widget.ClearEditTextView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity activity) {
    // Searches from the window's decor view, so ids resolve across the whole activity layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.search_value, "field 'searchEdt'", ClearEditTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.searchEdt = null;
    target.recyclerView = null;
  }
}
