/*
 * Binds AdvisoryIndexActivity's recycler view on top of the bindings of BaseWithBackActivity, and
 * clears it again in unbind. The one-argument constructor searches the window's decor view. The
 * base class binds its fields first and clears them last.
 */
package com.alteto.customer.ui.account.advisory;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;
import com.alteto.frameworks.loadmore.LoadMoreRecyclerView;

public class AdvisoryIndexActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  private AdvisoryIndexActivity target;

  @UiThread
  public AdvisoryIndexActivity_ViewBinding(AdvisoryIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvisoryIndexActivity_ViewBinding(AdvisoryIndexActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws when the layout lacks R.id.recyclerview or that view is not a LoadMoreRecyclerView,
    // and names the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", LoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    AdvisoryIndexActivity target = this.target;
    // The first unbind sets target to null, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
