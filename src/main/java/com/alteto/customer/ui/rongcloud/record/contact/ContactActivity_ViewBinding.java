/*
 * Binds ContactActivity's list stub and search field from its layout and sends taps on the search
 * field to the activity's search(). The constructor fills the target's fields and keeps the search
 * view so that unbind() can remove its click listener. unbind() then clears the fields and hands
 * over to the base binding.
 */
package com.alteto.customer.ui.rongcloud.record.contact;

import android.support.annotation.UiThread;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;
import com.alteto.frameworks.widget.VectorCompatTextView;

public class ContactActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  private ContactActivity target;

  private View searchValueView;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    // With no root given, views are looked up under the activity window's decor view, which is the
    // whole on-screen hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewStubCompat = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'viewStubCompat'", ViewStubCompat.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_value, "field 'searchView' and method 'search'");
    target.searchView = Utils.castView(view, R.id.search_value, "field 'searchView'", VectorCompatTextView.class);
    // The view is kept here only so that unbind() can detach the listener it is about to receive.
    searchValueView = view;
    // Butter Knife's debouncing listener drops rapid repeat taps, so a double tap starts one
    // search, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    // A second unbind() on the same binding throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStubCompat = null;
    target.searchView = null;

    searchValueView.setOnClickListener(null);
    searchValueView = null;

    // The subclass clears its own fields first, then lets the base binding release the views it
    // bound.
    super.unbind();
  }
}
