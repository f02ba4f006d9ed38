/*
 * Binds the amount screen's tag view and loading view on top of the base screen's bindings, and
 * clears them again in unbind. The one-argument constructor looks the views up in the window's
 * decor view, and a missing view makes the lookup fail.
 */
package com.alteto.customer.ui.qa.amount;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;
import com.alteto.customer.view.TagLayout;
import com.alteto.frameworks.widget.LoadingLayout;

public class AmountActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  private AmountActivity target;

  @UiThread
  public AmountActivity_ViewBinding(AmountActivity target) {
    // Without an explicit root, the activity's whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AmountActivity_ViewBinding(AmountActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tagView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'tagView'", TagLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    AmountActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagView = null;
    target.loadingLayout = null;

    // The subclass fields are cleared first, then the base screen's bindings.
    super.unbind();
  }
}
