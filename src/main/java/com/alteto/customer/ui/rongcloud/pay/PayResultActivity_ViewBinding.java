/*
 * Connects PayResultActivity's ButterKnife-annotated fields to views and routes taps on the bill
 * link to gotoCheckBill. The source-view constructor must run before the activity reads any of
 * those fields. unbind reverses every assignment, and calling it twice throws.
 */
package com.alteto.customer.ui.rongcloud.pay;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;

public class PayResultActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  private PayResultActivity target;

  private View view2131296853;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // Uses the window's decor view as the root, so every id is searched through the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain all seven views.
    target.ivPayResult = Utils.findRequiredViewAsType(source, R.id.iv_pay_result, "field 'ivPayResult'", AppCompatImageView.class);
    target.tvPayInform = Utils.findRequiredViewAsType(source, R.id.tv_pay_inform, "field 'tvPayInform'", AppCompatTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", AppCompatTextView.class);
    View view;
    // The bill link is fetched as a plain View first because the same object receives both the
    // field assignment and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_check_bill, "field 'tvCheckBill' and method 'gotoCheckBill'");
    target.tvCheckBill = Utils.castView(view, R.id.tv_check_bill, "field 'tvCheckBill'", AppCompatTextView.class);
    // Kept so unbind can clear the listener after the target's fields are gone.
    view2131296853 = view;
    // DebouncingOnClickListener drops extra taps that arrive before the previous one is handled,
    // so a double tap does not call gotoCheckBill twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCheckBill();
      }
    });
    target.tvTimeTop = Utils.findRequiredViewAsType(source, R.id.tv_time_top, "field 'tvTimeTop'", AppCompatTextView.class);
    target.tvTimeBottom = Utils.findRequiredViewAsType(source, R.id.tv_time_bottom, "field 'tvTimeBottom'", AppCompatTextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPayResult = null;
    target.tvPayInform = null;
    target.tvPrice = null;
    target.tvCheckBill = null;
    target.tvTimeTop = null;
    target.tvTimeBottom = null;
    target.tvOrderNo = null;

    // Removing the listener stops the view from keeping a reference to the activity through the
    // anonymous listener.
    view2131296853.setOnClickListener(null);
    view2131296853 = null;

    super.unbind();
  }
}
