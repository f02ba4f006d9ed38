/*
 * Shows the amount to pay for a question and runs the payment. The first confirm asks the
 * Presenter to create an order. The Presenter answers through onSuccess with an order number,
 * which is stored and passed straight to PayPalHelper.doPay. The PayPal screen's result comes back
 * in onActivityResult, and a successful payment id goes on to the Presenter's getPaymentResult.
 * The PayPal service is started in onCreate and stopped in onDestroy.
 */
package com.alteto.customer.ui.qa.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alteto.customer.R;
import com.alteto.customer.domain.locbean.Terminal;
import com.alteto.customer.event.AddQSuccessEvent;
import com.alteto.customer.ui.HomeActivity;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.frameworks.network.common.SpanUtils;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.network.common.ToastUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付方式
 */
public class ChoosePayActivity extends BaseWithBackActivity implements IView {

    @BindView(R.id.pay_count)
    AppCompatTextView payCount;
    @BindView(R.id.pay_way)
    RadioGroup payWay;

    private Presenter mPresenter;
    /**
     * The amount is a long read from the intent; it is 0 when the extra is absent.
     */
    private long mAmount;
    private long questionID;
    /**
     * Empty until an order has been created; once set, later confirms reuse it.
     */
    private String mOrderNum = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.pay_way_title);
        mPresenter = new Presenter(this);
        mPresenter.attachView(this);
        PayPalHelper.getInstance().startPayPalService(this);
        initData();
    }

    private void initData() {
        // Both extras default to 0 when missing, so a missing amount shows as HK$ 0.00.
        mAmount = getIntent().getLongExtra("PROFILE", 0);
        questionID = getIntent().getLongExtra("extra_id", 0);
        // The pattern always gives two decimals, so an amount of 150 is shown as 150.00.
        String format = new DecimalFormat("######0.00").format(mAmount);
        // The currency prefix is set at size 16 and the number at size 22.
        payCount.setText(new SpanUtils()
                .append("HK$ ")
                .setFontSize(16, true)
                .append(format)
                .setFontSize(22, true)
                .create());
    }

    @OnClick(R.id.confirm_button)
    void onConfirm() {
        payWay.getCheckedRadioButtonId();
        // Reuse an already created order instead of creating a new one
        if (StringUtils.isEmpty(mOrderNum)) {
            // The order number arrives later through onSuccess, which then starts the payment.
            mPresenter.createOrder(questionID);
        } else {
            // A retry after a cancelled payment takes this branch and pays against the same order
            // number.
            PayPalHelper.getInstance().doPay(ChoosePayActivity.this,
                    "找我法律",
                    new BigDecimal(mAmount),
                    mOrderNum);
        }
    }

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_qa_pay;
    }

    @Override
    protected void onDestroy() {
        // The view is detached and the PayPal service stopped before the parent's onDestroy runs.
        mPresenter.detachView();
        PayPalHelper.getInstance().stopPayPalService(this);
        super.onDestroy();
    }

    @Override
    public void onPaySuccess() {
        EventBus.getDefault().post(new AddQSuccessEvent());
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void onSuccess(String mOrderNum) {
        this.mOrderNum = mOrderNum;
        PayPalHelper.getInstance().doPay(ChoosePayActivity.this,
                "找我法律",
                new BigDecimal(mAmount),
                mOrderNum);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with any other request code pass through handlePayResult without any callback.
        PayPalHelper.getInstance().handlePayResult(requestCode, resultCode, data, new PayPalHelper.PayCallback() {
            @Override
            public void onSuccess(String paymentId) {
                // The PayPal payment id is reported together with a fixed payment method and fixed
                // terminal values.
                mPresenter.getPaymentResult("paypalApp", new Terminal("APP", "MOBILE", "ANDROID"),
                        paymentId);
            }

            @Override
            public void onCancel() {
                ToastUtils.showShort("取消支付");
            }

            @Override
            public void invalidPaymentConfiguration() {

            }

            @Override
            public void onNetWorkError() {

            }
        });

    }
}
