/*
 * Wraps the PayPal SDK for one payment flow. startPayPalService and stopPayPalService bracket a
 * screen's lifetime. doPay builds a single-item HKD sale and opens PaymentActivity for a result,
 * and handlePayResult turns that result into PayCallback calls. All of these share one static
 * PayPalConfiguration built from the environment and client id constants. doPay and
 * handlePayResult also share the request code, so a result is handled only when it carries that
 * code.
 */
package com.alteto.customer.ui.qa.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alteto.customer.constant.Constant;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalItem;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalPaymentDetails;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public final class PayPalHelper {
    private static PayPalHelper payPalHelper;

    private PayPalHelper() {
    }

    /**
     * Creates the single instance on first use. The helper has no instance fields; everything it
     * reads is static.
     */
    public static PayPalHelper getInstance() {
        if (payPalHelper == null) {
            synchronized (PayPalHelper.class) {
                payPalHelper = new PayPalHelper();
            }
        }
        return payPalHelper;
    }

    private static final String CONFIG_ENVIRONMENT = Constant.PAYPAL_ENVIRONMENT;

    private static final String CONFIG_CLIENT_ID = Constant.PAYPAL_CONFIG_CLIENT_ID;
    /**
     * Built once when the class loads and passed both to the service and to every payment intent,
     * so both see the same environment and client id.
     */
    private static PayPalConfiguration config = new PayPalConfiguration()
            .environment(CONFIG_ENVIRONMENT)
            .clientId(CONFIG_CLIENT_ID);

    /**
     * The caller's onActivityResult must pass the request code through unchanged, because only
     * this value is handled.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;

    public void startPayPalService(Context context) {
        Intent intent = new Intent(context, PayPalService.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        context.startService(intent);
    }

    public void stopPayPalService(Context context) {
        context.stopService(new Intent(context, PayPalService.class));
    }

    public void doPay(Context context, String name, BigDecimal price, String orderNum) {

        // The order number becomes the item's SKU, so the PayPal item carries the order reference.
        PayPalPayment stuffToBuy = getStuffToBuy(PayPalPayment.PAYMENT_INTENT_SALE,
                name,
                price, orderNum);

        // The context must be an Activity, because it is cast to one to start this screen for a
        // result.
        Intent intent = new Intent(context, PaymentActivity.class);

        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, stuffToBuy);

        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_PAYMENT);

    }

    private PayPalPayment getStuffToBuy(String paymentIntent, String desc, BigDecimal amount, String sku) {

        // A single item with quantity 1, so the item total equals the price: a price of 150 gives
        // a subtotal of 150.
        PayPalItem[] items =
                {
                        new PayPalItem(desc,
                                1,
                                amount,
                                "HKD",
                                sku),
                };

        BigDecimal subtotal = PayPalItem.getItemTotal(items);
        // Shipping and tax are zero, but PayPalPaymentDetails still takes all three parts.
        BigDecimal shipping = new BigDecimal(0);
        BigDecimal tax = new BigDecimal(0);
        PayPalPaymentDetails paymentDetails = new PayPalPaymentDetails(shipping, subtotal, tax);
        // 150 + 0 + 0 gives a total of 150 HKD, the same figure ChoosePayActivity displays.
        BigDecimal amount1 = subtotal.add(shipping).add(tax);
        PayPalPayment payment = new PayPalPayment(amount1, "HKD", desc, paymentIntent);
        payment.items(items).paymentDetails(paymentDetails);

        return payment;
    }

    /**
     * The outcomes of one PayPal result; handlePayResult calls at most one of them for each
     * result.
     */
    public interface PayCallback {

        void onSuccess(String paymentId);

        void onNetWorkError();

        void invalidPaymentConfiguration();

        void onCancel();

    }

    /**
     * Any request code other than REQUEST_CODE_PAYMENT, and any result code besides the three
     * checked below, produces no callback.
     */
    public void handlePayResult(int requestCode, int resultCode, Intent data, PayCallback callback) {
        // If the result is from paypal
        if (requestCode == REQUEST_CODE_PAYMENT) {

            // If the result is OK i.e. user has not canceled the payment
            if (resultCode == Activity.RESULT_OK) {
                // The confirmation is read only on RESULT_OK. If it is missing, or its JSON is
                // null, no callback is made.
                PaymentConfirmation confirm = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);

                if (confirm != null) {
                    try {
                        // toString(4) pretty-prints the JSON with four-space indentation for the
                        // log.
                        Timber.i(confirm.toJSONObject().toString(4));
                        Timber.i(confirm.getPayment().toJSONObject().toString(4));
                        JSONObject jsonObject = confirm.toJSONObject();
                        if (jsonObject != null) {
                            // The payment id is read from the confirmation's response object under
                            // the key id.
                            JSONObject response = jsonObject.optJSONObject("response");
                            Timber.i(response.toString());
                            String id = response.getString("id");
                            callback.onSuccess(id);
                           }
                    } catch (JSONException e) {
                        // A JSONException, for example from getString when id is missing, is
                        // reported as onNetWorkError.
                        Timber.e(e, "an extremely unlikely failure occurred: ");
                        callback.onNetWorkError();
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Timber.i("The user canceled.");
                callback.onCancel();
            } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
                // PaymentActivity reports this code when the payment or the configuration it was
                // given is invalid.
                callback.invalidPaymentConfiguration();
                Timber.i("An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            }
        }
    }

}
