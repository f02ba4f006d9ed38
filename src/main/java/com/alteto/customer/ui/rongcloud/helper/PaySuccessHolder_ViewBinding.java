/*
 * Looks up tvMessage of a PaySuccessHolder in its item view after the base binding has run, and
 * clears it on unbind before the base unbind.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.Utils;

import com.alteto.customer.R;

public class PaySuccessHolder_ViewBinding extends BaseIMHolder_ViewBinding {
  private PaySuccessHolder target;

  @UiThread
  public PaySuccessHolder_ViewBinding(PaySuccessHolder target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view is not a text view, and the quoted text names the
    // field in that error.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.pay_success_message, "field 'tvMessage'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    PaySuccessHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvMessage = null;

    super.unbind();
  }
}
