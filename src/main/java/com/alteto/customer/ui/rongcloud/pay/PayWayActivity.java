/*
 * Lets the user pay an order by AlipayHK or PayPal and reports success back to the caller.
 * onCreate reads the amount and order id, shows the amount, and attaches a Presenter; onPay
 * branches on the checked radio button. The Alipay path asks the presenter for request content,
 * which comes back through toAlipay and goes to the wallet SDK on a worker thread. The PayPal path
 * returns through onActivityResult and is confirmed with the server by the presenter. Both paths
 * end in onPaySuccess, which returns RESULT_OK with the order id and finishes.
 */
package com.alteto.customer.ui.rongcloud.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.alteto.customer.R;
import com.alteto.customer.domain.locbean.Terminal;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.ui.qa.pay.PayPalHelper;
import com.alteto.frameworks.network.common.SpanUtils;
import com.alteto.frameworks.network.common.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class PayWayActivity extends BaseWithBackActivity implements IView {

    @BindView(R.id.pay_count)
    AppCompatTextView payCount;

    @BindView(R.id.pay_way)
    RadioGroup payWay;

    private String mOrderNum;

    private BigDecimal mAmount;

    private Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.pay_way_title);
        // The amount arrives as text under "NAME"; new BigDecimal throws if it is missing or not a
        // number.
        String amount = getIntent().getStringExtra("NAME");
        mOrderNum = getIntent().getStringExtra("extra_id");
        mAmount = new BigDecimal(amount);
        // Rounding up to two decimals is for display only: 12.341 shows as 12.35 and 12.3 as
        // 12.30, while mAmount keeps its full scale for PayPal.
        payCount.setText(new SpanUtils()
                .append("HK$ ")
                .setFontSize(16, true)
                .append(mAmount.setScale(2, RoundingMode.UP).toString())
                .setFontSize(22, true)
                .create());
        // attachView must come before any click, because the presenter's callbacks call back into
        // this view.
        mPresenter = new Presenter(this);
        mPresenter.attachView(this);
    }

    @OnClick(R.id.confirm_button)
    void onPay() {
        // With no button checked, neither case matches and the tap does nothing.
        switch (payWay.getCheckedRadioButtonId()) {
            case R.id.alipay:
                // The server turns this channel, terminal and order number into the request
                // content handed to toAlipay.
                mPresenter.getPayRequestParams("alipayHKApp", new Terminal("APP", "MOBILE", "ANDROID"), mOrderNum);
                break;
            case R.id.paypal:
                // PayPal's result comes back through onActivityResult, not through the presenter.
                PayPalHelper.getInstance().doPay(this, "找我法律", mAmount, mOrderNum);
                break;
        }
    }


    @Override
    protected int initLayoutRes() {
        return R.layout.activity_qa_pay;
    }

    @Override
    protected void onDestroy() {
        // Detaching here keeps the presenter from calling into a destroyed view.
        mPresenter.detachView();
        super.onDestroy();
    }


    @Override
    public void onPaySuccess() {
        // The caller receives the same order id it passed in under "extra_id".
        Intent intent = new Intent();
        intent.putExtra("extra_id", mOrderNum);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void toAlipay(final String requestContent) {
        PackageManager manager = getPackageManager();
        List<PackageInfo> infoList = manager.getInstalledPackages(0);
        boolean isExist = false;
        // The wallet is looked up by package name, ignoring case; if it is missing, a
        // non-cancelable dialog is shown and nothing is sent to the SDK.
        for (int i = 0; i < infoList.size(); i++) {
            PackageInfo info = infoList.get(i);
            System.out.println(info.packageName);
            if (info.packageName.equalsIgnoreCase("hk.alipay.wallet")) {
                isExist = true;
            }
        }

        if (!isExist) {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(R.string.alipayhk_uninstall)
                    .setPositiveButton(R.string.action_commit, null)
                    .create()
                    .show();
            return;
        }
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayWayActivity.this);
                // pay blocks until the wallet returns a result string, so the result handling is
                // posted back with runOnUiThread before it touches the activity.
                final String result = alipay.pay(requestContent, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For a result such as "resultStatus={9000};memo={}", the first segment is
                        // "resultStatus={9000}", the part after "=" is "{9000}", and stripping the
                        // braces leaves "9000". Only that status calls onPaySuccess; other numeric
                        // statuses leave the screen open.
                        String[] temp = result.split(";");
                        String memo = temp[0].split("=")[1].replace("{", "").replace("}", "");
                        if (Integer.parseInt(memo) == 9000) {
                            onPaySuccess();
                        }
                    }
                });
            }
        };

        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result this activity receives is handed to PayPalHelper with these callbacks; only
        // onSuccess and onCancel act.
        PayPalHelper.getInstance().handlePayResult(requestCode, resultCode, data, new PayPalHelper.PayCallback() {
            @Override
            public void onSuccess(String orderNum) {
                // Uses the order number reported back by PayPal rather than mOrderNum; a confirmed
                // result reaches onPaySuccess through the presenter.
                mPresenter.getPaymentResult("paypalApp", new Terminal("APP", "MOBILE", "ANDROID"), orderNum);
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
