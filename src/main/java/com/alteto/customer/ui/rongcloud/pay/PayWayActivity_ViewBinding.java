/*
 * Binds PayWayActivity's amount label and payment radio group and sends confirm-button taps to
 * onPay. The constructor must finish before onCreate uses those fields, and unbind undoes the
 * bindings once; a second call throws.
 */
package com.alteto.customer.ui.rongcloud.pay;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;

public class PayWayActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  private PayWayActivity target;

  private View view2131296391;

  @UiThread
  public PayWayActivity_ViewBinding(PayWayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayWayActivity_ViewBinding(final PayWayActivity target, View source) {
    super(target, source);

    this.target = target;

    target.payCount = Utils.findRequiredViewAsType(source, R.id.pay_count, "field 'payCount'", AppCompatTextView.class);
    target.payWay = Utils.findRequiredViewAsType(source, R.id.pay_way, "field 'payWay'", RadioGroup.class);
    View view;
    // The confirm button has no field; the view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onPay'");
    view2131296391 = view;
    // Debouncing drops a rapid second tap, so a double tap does not call onPay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPay();
      }
    });
  }

  @Override
  public void unbind() {
    PayWayActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payCount = null;
    target.payWay = null;

    view2131296391.setOnClickListener(null);
    view2131296391 = null;

    super.unbind();
  }
}
