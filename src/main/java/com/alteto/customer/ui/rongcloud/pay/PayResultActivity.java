/*
 * Shows the outcome of one consultation-fee order. onCreate reads the order id and a user record
 * from the intent, then init fetches the order's amount record once through ApiService. The
 * observer's onNext fills the views with either an awaiting-payment or a received layout, and then
 * the formatted price. setPriceText and getInteger only reshape the amount string before display.
 */
package com.alteto.customer.ui.rongcloud.pay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alteto.customer.R;
import com.alteto.customer.api.ApiService;
import com.alteto.customer.constant.Constant;
import com.alteto.customer.domain.im.IMUserInfo;
import com.alteto.customer.domain.resbean.PayAmountResult;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.frameworks.net.BaseApiClient;
import com.alteto.frameworks.net.interactor.DefaultLoadingObserver;
import com.alteto.frameworks.network.common.TimeUtils;
import com.alteto.frameworks.network.common.Utils;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;

import timber.log.Timber;

public class PayResultActivity extends BaseWithBackActivity {
    @BindView(R.id.iv_pay_result)
    AppCompatImageView ivPayResult;

    @BindView(R.id.tv_pay_inform)
    AppCompatTextView tvPayInform;

    @BindView(R.id.tv_price)
    AppCompatTextView tvPrice;

    @BindView(R.id.tv_check_bill)
    AppCompatTextView tvCheckBill;

    @BindView(R.id.tv_time_top)
    AppCompatTextView tvTimeTop;

    @BindView(R.id.tv_time_bottom)
    AppCompatTextView tvTimeBottom;

    @BindView(R.id.tv_order_no)
    AppCompatTextView tvOrderNo;

    private String order;
    private IMUserInfo userInfo;

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.consultation_fee_detail);
        order = getIntent().getStringExtra("extra_id");
        // userInfo is read only in the unpaid branch of onNext, where its name fills the waiting
        // message.
        userInfo = getIntent().getParcelableExtra("user_info");
        init();
    }

    private void init() {
        BaseApiClient.getInstance(Constant.BASE_URL).createService(ApiService.class)
                .getPayAmount(ParamsHandler.handleParams(order))
                .compose(RxSchedulers.compose())
                .subscribe(new DefaultLoadingObserver<PayAmountResult>(this) {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onNext(PayAmountResult result) {
                        tvOrderNo.setText(String.format(getString(R.string.pay_order_no), result.getOrderNo()));

                        // Unpaid: waiting icon, a message with the name from userInfo, and only
                        // the creation time in the bottom line, while tvTimeTop keeps the
                        // visibility the layout gives it. Paid: the creation time moves to
                        // tvTimeTop, made visible here, and the paid time takes the bottom line.
                        // Both times are epoch millis rendered with LONG_DEFAULT_FORMAT.
                        if (!result.isPaid()) {
                            ivPayResult.setImageResource(R.mipmap.ic_waiting_for_pay);
                            tvPayInform.setText(String.format(Utils.getApp().getString(R.string.waiting_for_pay), userInfo.getName()));
                            tvTimeBottom.setText(String.format(Utils.getApp().getString(R.string.charge_begin_time), TimeUtils.millis2String(result.getCreateTime(), TimeUtils.LONG_DEFAULT_FORMAT)));
                        } else {
                            ivPayResult.setImageResource(R.mipmap.ic_pay_success_big);
                            tvPayInform.setText(Utils.getApp().getString(R.string.has_receive_money));
                            tvTimeTop.setVisibility(View.VISIBLE);
                            tvTimeTop.setText(String.format(Utils.getApp().getString(R.string.charge_begin_time), TimeUtils.millis2String(result.getCreateTime(), TimeUtils.LONG_DEFAULT_FORMAT)));
                            tvTimeBottom.setText(String.format(Utils.getApp().getString(R.string.charge_end_time), TimeUtils.millis2String(result.getPaidTime(), TimeUtils.LONG_DEFAULT_FORMAT)));
                        }
                        // The amount is passed as its toString text, so the whole-number trimming
                        // below works on that text.
                        setPriceText(result.getOrderAmount().toString());
                    }
                });
    }

    private void setPriceText(String string) {
        string = getInteger(string);
        // For example "120.00" becomes "120" and the label reads "HK$ 120 " with a trailing space.
        tvPrice.setText(String.format("HK$ %s ", string));
    }

    // Drops the fractional part when the amount is a whole number
    private String getInteger(String orderAmount) {
        // For "120.00", d is 120.0, intValue is 120, and 120 - 120.0 is 0, so "120" is returned.
        // For "120.50" the difference is -0.5 and the text comes back unchanged. Values beyond int
        // range clamp in intValue, leave a nonzero difference and also come back unchanged.
        try {
            Double d = Double.parseDouble(orderAmount);
            if (d.intValue() - d == 0) {
                return String.valueOf(d.intValue());
            }
        } catch (Exception e) {
            Timber.d(e.toString());
        }
        return orderAmount;
    }

    @OnClick(R.id.tv_check_bill)
    public void gotoCheckBill() {
    }
}
