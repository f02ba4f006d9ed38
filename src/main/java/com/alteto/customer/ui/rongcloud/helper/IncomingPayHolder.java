/*
 * Shows a payment request row with a price line and a market charge line. The message text holds
 * comma-separated fields: the first is sent with the pay-amount request, and the second, if
 * present, is the market charge. The fetched amount is cached as a string in the message's extra,
 * so later binds of the same message skip the request and format directly through setText.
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
import com.alteto.customer.domain.resbean.PayAmountResult;
import com.alteto.frameworks.net.BaseApiClient;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.common.Utils;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;

import java.math.BigDecimal;
import java.math.RoundingMode;

import timber.log.Timber;

public class IncomingPayHolder extends BaseIMHolder<IMMessage<String>> {
    @BindView(R.id.marketCharge)
    AppCompatTextView marketCharge;
    @BindView(R.id.pay_sum)
    AppCompatTextView paySum;

    public IncomingPayHolder(View itemView, boolean isInVisible, boolean isGoneCheck) {
        super(itemView, isInVisible, isGoneCheck);
    }

    public IncomingPayHolder(View itemView, boolean isGoneCheck) {
        super(itemView, isGoneCheck);
    }

    public IncomingPayHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(IMMessage<String> data) {
        super.onBindViewHolder(data);

        // A missing second field counts as a market charge of "0".
        String[] ids = data.getMessageContent().getMessageText().split(",");

        if (data.getExtra() == null) {
            // Clearing both texts first stops a reused row from showing the previous message's
            // amounts while the request runs.
            paySum.setText(null);
            marketCharge.setText(null);
            BaseApiClient.getInstance(Constant.BASE_URL)
                    .createService(ApiService.class)
                    .getPayAmount(ParamsHandler.handleParams(ids[0]))
                    .compose(RxSchedulers.compose())
                    .map(PayAmountResult::getOrderAmount)
                    .subscribe(new DefaultObserver<BigDecimal>() {

                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onNext(BigDecimal bigDecimal) {
                            // Caching happens even when the row has moved on, so the next bind of
                            // this message uses it.
                            data.setExtra(bigDecimal.toString());
                            // The row may show another message by now.
                            if (itemView.getTag() == data) setText(bigDecimal.toString(), ids.length < 2 ? "0" : ids[1]);
                        }
                    });
        } else {
            setText(data.getExtra(), ids.length < 2 ? "0" : ids[1]);
        }
    }

    private void setText(String sumString, String marketString) {
        // Scale 2 rounds up, so "3.001" becomes 3.01, while "0" compares equal to zero and selects
        // the plain consultation text. The field must parse as a decimal, or the BigDecimal
        // constructor throws.
        BigDecimal market = new BigDecimal(marketString).setScale(2, RoundingMode.UP);
        sumString = getInteger(sumString);
        paySum.setText(String.format(Utils.getApp().getString(R.string.price_per_15min), sumString));

        if (market.compareTo(BigDecimal.ZERO) == 0) {
            marketCharge.setText(Utils.getApp().getString(R.string.consultation_charge));
        } else {
            // A nonzero charge such as "5" becomes 5.00 after setScale and then "5" after
            // getInteger.
            marketCharge.setVisibility(View.VISIBLE);
            marketCharge.setText(String.format(Utils.getApp().getString(R.string.market_charge), getInteger(market.toString())));
        }
    }

    /**
     * Drops a zero fraction, so "30.00" gives "30" while "12.50" stays "12.50". Values beyond int
     * range clamp on the cast, differ from the double and are returned unchanged; unparsable text
     * is logged and returned as is.
     */
    private String getInteger(String pay) {
        try {
            double sumD = Double.parseDouble(pay);
            double sumInt = (int) sumD;

            if (sumInt - sumD == 0) {
                return String.valueOf((int) sumD);
            } else {
                return pay;
            }
        } catch (Exception e) {
            Timber.d(e.toString());
            return pay;
        }
    }
}
