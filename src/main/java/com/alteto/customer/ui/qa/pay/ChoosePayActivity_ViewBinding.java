/*
 * Connects ChoosePayActivity's amount text and payment radio group to its fields, and routes taps
 * on the confirm button to onConfirm. On unbind it undoes all three bindings. The button is kept
 * in a field so that unbind can remove its listener. The parent constructor runs first and the
 * parent's unbind runs last.
 */
package com.alteto.customer.ui.qa.pay;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;

public class ChoosePayActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  private ChoosePayActivity target;

  private View confirmButton;

  @UiThread
  public ChoosePayActivity_ViewBinding(ChoosePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePayActivity_ViewBinding(final ChoosePayActivity target, View source) {
    super(target, source);

    this.target = target;

    target.payCount = Utils.findRequiredViewAsType(source, R.id.pay_count, "field 'payCount'", AppCompatTextView.class);
    target.payWay = Utils.findRequiredViewAsType(source, R.id.pay_way, "field 'payWay'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onConfirm'");
    confirmButton = view;
    // The debouncing listener ignores clicks that arrive before its reset has run on the main
    // thread, so a fast double tap calls onConfirm only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    ChoosePayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payCount = null;
    target.payWay = null;

    // Clearing the listener means the button no longer reaches the activity after unbind.
    confirmButton.setOnClickListener(null);
    confirmButton = null;

    super.unbind();
  }
}
