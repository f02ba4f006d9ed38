/*
 * Connects FollowActivity's viewStubCompat and tvSearch fields to their views and sends search
 * view clicks to doSearch() through Butter Knife's debouncing listener. The constructor throws if
 * either view is missing. unbind() nulls the fields and removes the click listener, and a second
 * call throws IllegalStateException.
 */
package com.alteto.customer.ui.account.follow;

import android.support.annotation.UiThread;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;
import com.alteto.frameworks.widget.VectorCompatTextView;

public class FollowActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  private FollowActivity target;

  /**
   * The search view is kept here so that unbind() can remove its click listener.
   */
  private View view2131296745;

  @UiThread
  public FollowActivity_ViewBinding(FollowActivity target) {
    // With no source view given, views are looked up from the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowActivity_ViewBinding(final FollowActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.viewStubCompat = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'viewStubCompat'", ViewStubCompat.class);
    view = Utils.findRequiredView(source, R.id.search_view, "field 'tvSearch' and method 'doSearch'");
    target.tvSearch = Utils.castView(view, R.id.search_view, "field 'tvSearch'", VectorCompatTextView.class);
    view2131296745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doSearch();
      }
    });
  }

  @Override
  public void unbind() {
    FollowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind() hits the IllegalStateException above.
    this.target = null;

    target.viewStubCompat = null;
    target.tvSearch = null;

    view2131296745.setOnClickListener(null);
    view2131296745 = null;

    super.unbind();
  }
}
