/*
 * Adds IncomingHolder's bubble text view to the base bindings; unbind releases it before the base
 * views.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.github.library.bubbleview.BubbleTextView;

public class IncomingHolder_ViewBinding extends BaseIMHolder_ViewBinding {
  private IncomingHolder target;

  @UiThread
  public IncomingHolder_ViewBinding(IncomingHolder target, View source) {
    super(target, source);
    this.target = target;

    // Here message must be a BubbleTextView, whereas the image holder binds the same id as an
    // image view.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'tvMessage'", BubbleTextView.class);
  }

  @Override
  public void unbind() {
    IncomingHolder target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;

    super.unbind();
  }
}
