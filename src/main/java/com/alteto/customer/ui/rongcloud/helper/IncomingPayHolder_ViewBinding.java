/*
 * Adds IncomingPayHolder's sum and market-charge text views to the base bindings. Construction
 * binds the base views first, and unbind clears these two before the base ones.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.Utils;

import com.alteto.customer.R;

public class IncomingPayHolder_ViewBinding extends BaseIMHolder_ViewBinding {
  private IncomingPayHolder target;

  @UiThread
  public IncomingPayHolder_ViewBinding(IncomingPayHolder target, View source) {
    super(target, source);
    this.target = target;

    // Every layout built as an incoming pay row must contain pay_sum and marketCharge as
    // AppCompatTextViews, or this throws.
    target.paySum = Utils.findRequiredViewAsType(source, R.id.pay_sum, "field 'paySum'", AppCompatTextView.class);
    target.marketCharge = Utils.findRequiredViewAsType(source, R.id.marketCharge, "field 'marketCharge'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    IncomingPayHolder target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paySum = null;
    target.marketCharge = null;

    super.unbind();
  }
}
