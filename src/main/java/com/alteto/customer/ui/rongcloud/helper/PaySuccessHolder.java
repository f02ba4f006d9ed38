/*
 * Shows a payment-success chat row whose message text starts with an order id. On the first bind
 * the order amount is fetched, stored as a string in the message's extra, and formatted into a
 * price text; later binds format the stored value without a request. The response only updates the
 * view if the row's tag still refers to the same message, and amounts whose fractional part is
 * zero are shown without decimals.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.annotation.SuppressLint;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.api.ApiService;
import com.alteto.customer.constant.Constant;
import com.alteto.customer.domain.im.IMMessage;
import com.alteto.frameworks.net.BaseApiClient;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;

import java.math.BigDecimal;

import timber.log.Timber;

public class PaySuccessHolder extends BaseIMHolder<IMMessage<String>> {
    @BindView(R.id.pay_success_message)
    AppCompatTextView tvMessage;

    public PaySuccessHolder(View itemView) {
        super(itemView);
    }


    public PaySuccessHolder(View itemView, boolean isInVisible, boolean isGoneCheck) {
        super(itemView, isInVisible, isGoneCheck);
    }

    @Override
    public void onBindViewHolder(IMMessage<String> data) {
        super.onBindViewHolder(data);
        if (data.getExtra() == null) {
            // Without text no request is made, and the view stays empty.
            tvMessage.setText(null);
            if (data.getMessageContent().getMessageText() == null) return;

            // Only the text before the first comma is used, so "A1,x" gives "A1", and text with no
            // comma is used whole.
            String orderId = data.getMessageContent().getMessageText().split(",")[0];

            BaseApiClient.getInstance(Constant.BASE_URL).createService(ApiService.class)
                    .getPayAmount(ParamsHandler.handleParams(orderId))
                    .compose(RxSchedulers.compose())
                    .map(payAmountResult -> payAmountResult.getOrderAmount())
                    .subscribe(new DefaultObserver<BigDecimal>() {
                        @Override
                        @SuppressLint("SetTextI18n")
                        public void onNext(BigDecimal bigDecimal) {
                            // The amount is stored before the tag check, so it is kept even when
                            // this row has moved on to another message.
                            data.setExtra(bigDecimal.toString());
                            // The row may show another message by now.
                            if (itemView.getTag() == data) setText(bigDecimal.toString());
                        }
                    });
        } else {
            setText(data.getExtra());
        }
    }

    /**
     * Fills the price string resource with the amount after any zero fraction is dropped.
     */
    private void setText(String text) {
        tvMessage.setText(String.format(itemView.getContext().getString(R.string.price_per_15min), getInteger(text)));
    }

    /**
     * "25.00" parses to 25.0, and since 25.0 minus 25 is zero it returns "25"; "25.5" is returned
     * as it is. A value outside int range leaves a nonzero difference and is also returned
     * unchanged, and text that does not parse is logged and returned unchanged.
     */
    private String getInteger(String str) {
        try {
            double d = Double.parseDouble(str);
            if (d - (int) d != 0) return str;
            return String.valueOf((int) d);
        } catch (Exception e) {
            Timber.d(e.toString());
        }
        return str;
    }

    @Override
    public boolean enable() {
        return true;
    }

    @Override
    public void findViews() {

    }
}
