/*
 * Robolectric tests for fee requests a lawyer sends into the chat, and for their detail screen.
 * Server hooks seed a customer and an order, and the conversation screen shows the fee. Tapping it
 * starts another screen for a result; the test relaunches that screen itself through the rule and
 * hands results back with receiveResult, as the system would. Later tests open the detail screen
 * for a paid and an unpaid order, rebind recycled fee rows to other orders, and check how a
 * question reward below one dollar is shown.
 */
package com.alteto.customer.ui.rongcloud;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alteto.customer.R;
import com.alteto.customer.domain.im.IMUserInfo;
import com.alteto.customer.domain.locbean.QuestionForm;
import com.alteto.customer.support.AppRule;
import com.alteto.customer.support.AppTestRunner;
import com.alteto.customer.support.TestApp;
import com.alteto.customer.support.TestServer;
import com.alteto.customer.ui.rongcloud.conversation.ConversationActivity;
import com.alteto.customer.ui.rongcloud.pay.PayResultActivity;
import com.alteto.customer.ui.rongcloud.pay.PayWayActivity;
import com.alteto.customer.ui.rongcloud.qa.ChatsQADetail;
import com.alteto.frameworks.params.ParamsHandler;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A fee the lawyer asks for (J33): payment that can't complete here, and the fee's detail. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ChatPayTest {

    /**
     * Each test opens its screens through this rule, using intents captured from the previous
     * screen.
     */
    @Rule public final AppRule app = new AppRule();

    @Test
    public void aFeeRequestPaidWithAlipayOrPayPalStaysUnpaid() {
        // The login result is mapped to the server-side customer id that the fee and message hooks
        // key on.
        long me = TestServer.hooks().customerId(TestApp.login());
        // The order belongs to lawyer 1 and this customer. The fourth argument is null here; the
        // second test passes 300 and then waits for a "Market price HK$ 300" row.
        String order = TestServer.hooks().askFee(1, me, new BigDecimal("150"), null);
        ConversationActivity chat = app.launch(ConversationActivity.class, Chats.withLawyer1()).get();
        // The chat shows 150 as "HK$ 150 per 15 minutes", while the pay screen formats the same
        // amount as "HK$ 150.00".
        TestApp.waitFor(() -> Chats.rows(chat).containsAll(Arrays.asList("HK$ 150 per 15 minutes",
                chat.getString(R.string.consultation_charge))));
        // The chat only records the start, so the pay screen is launched here from the captured
        // intent.
        ShadowActivity.IntentForResult toPay = tapFee(chat);
        PayWayActivity pay = app.launch(PayWayActivity.class, toPay.intent).get();
        assertEquals("HK$ 150.00", ((TextView) pay.findViewById(R.id.pay_count)).getText().toString());

        // Alipay: no wallet on this device.
        ((RadioButton) pay.findViewById(R.id.alipay)).setChecked(true);
        // With Alipay chosen and no wallet package installed, confirming shows a dialog; it may
        // appear later, hence the wait.
        pay.findViewById(R.id.confirm_button).performClick();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(pay.getString(R.string.alipayhk_uninstall),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
        // With the wallet, Alipay answers that the order is not paid: the screen stays.
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = "hk.alipay.wallet";
        // Registering a package under the wallet's name in the shadow package manager lets the
        // installed-wallet check pass on the next confirm.
        shadowOf(pay.getPackageManager()).installPackage(wallet);
        TestApp.settle();
        pay.findViewById(R.id.confirm_button).performClick();
        TestApp.settle();
        // The unpaid answer must leave the pay screen open rather than finish it.
        assertFalse(pay.isFinishing());

        // PayPal's screen, bound to its service, can't reach PayPal: the customer gives up.
        ((RadioButton) pay.findViewById(R.id.paypal)).setChecked(true);
        pay.findViewById(R.id.confirm_button).performClick();
        // With PayPal chosen, confirming starts PayPal's PaymentActivity for a result.
        ShadowActivity.IntentForResult toPayPal = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), toPayPal.intent.getComponent().getClassName());
        // The service is created with the same configuration extra the pay screen put on the
        // PaymentActivity intent.
        Intent service = new Intent(pay, PayPalService.class).putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION,
                (android.os.Parcelable) toPayPal.intent.getParcelableExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION));
        PayPalService paypalService = Robolectric.buildService(PayPalService.class, service).create().get();
        // This registers the service's binder so that PaymentActivity's bindService call reaches
        // it in Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(pay, PayPalService.class), paypalService.onBind(service));
        PaymentActivity paypal = app.launch(PaymentActivity.class, toPayPal.intent).get();
        TestApp.settle();
        // Backing out sets a result on PayPal's screen, which is then relayed to the pay screen.
        paypal.onBackPressed();
        shadowOf(pay).receiveResult(toPayPal.intent, shadowOf(paypal).getResultCode(), shadowOf(paypal).getResultIntent());
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        // The server is asked about the order as a one-element JSON array string, e.g. order A1
        // becomes ["A1"], and must still report it unpaid.
        assertFalse(TestApp.api().getPayAmount("[\"" + order + "\"]").blockingFirst().isPaid());
    }

    @Test
    public void aPaidFeeIsSentAsPaidAndShowsItsDetail() {
        long me = TestServer.hooks().customerId(TestApp.login());
        String order = TestServer.hooks().askFee(1, me, new BigDecimal("150"), new BigDecimal("300"));
        // Tests that read the messages the chat sends log in to IM first.
        IMUtil.IMLogin();
        ConversationActivity chat = app.launch(ConversationActivity.class, Chats.withLawyer1()).get();
        TestApp.waitFor(() -> Chats.rows(chat).contains("Market price HK$ 300"));
        ShadowActivity.IntentForResult toPay = tapFee(chat);

        // Paid (as a payment service would mark it, from the test): the chat says so to the lawyer.
        TestServer.hooks().markPaid(order);
        // This returns to the chat the result a completed payment would bring: RESULT_OK, with the
        // order id under "extra_id".
        shadowOf(chat).receiveResult(toPay.intent, Activity.RESULT_OK, new Intent().putExtra("extra_id", order));
        TestApp.waitFor(() -> TestServer.hooks().messages(me, 1).size() == 2);
        // Index 1 is the second message from this customer to lawyer 1: a type 5 message whose
        // text is the order id.
        assertEquals("{\"type\":5,\"messageText\":\"" + order + "\"}", TestServer.hooks().messages(me, 1).get(1));
        TestApp.waitFor(() -> Chats.rows(chat).contains(chat.getString(R.string.forward_pay_success)));
        TestApp.settle();
        Chats.tap(chat, chat.getString(R.string.forward_pay_success));
        Intent detail = shadowOf(chat).getNextStartedActivity();
        // Tapping the paid notice starts the detail screen, launched here from the captured
        // intent.
        PayResultActivity paid = app.launch(PayResultActivity.class, detail).get();
        // The price view reads "HK$ 150 ", with a trailing space and no decimals.
        TestApp.waitFor(() -> Chats.texts(paid.findViewById(R.id.tv_price)).contains("HK$ 150 "));
        assertEquals(paid.getString(R.string.has_receive_money), text(paid, R.id.tv_pay_inform));
        // A paid order's time line starts with "Paid"; an unpaid one starts with "Ordered", as the
        // next test shows.
        assertTrue(text(paid, R.id.tv_time_bottom).startsWith("Paid "));
        assertEquals("Order no. " + order, text(paid, R.id.tv_order_no));

        // The fee request, now paid, opens the same detail.
        TestApp.settle();
        Chats.tap(chat, "Market price HK$ 300");
        TestApp.waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        // After payment, tapping the fee request row also leads to the detail screen instead of
        // the pay screen.
        assertEquals(PayResultActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnpaidFeeDetailWaitsForThePayment() {
        long me = TestServer.hooks().customerId(TestApp.login());
        String order = TestServer.hooks().askFee(1, me, new BigDecimal("80.5"), null);
        // No chat is involved, so the lawyer's info comes in on the intent; its name appears in
        // the waiting text.
        PayResultActivity detail = app.launch(PayResultActivity.class, new Intent().putExtra("extra_id", order)
                .putExtra("user_info", new IMUserInfo("l_u_1", "Chan Tai Man", ""))).get();
        // 80.5 keeps its single decimal here: "HK$ 80.5 ".
        TestApp.waitFor(() -> Chats.texts(detail.findViewById(R.id.tv_price)).contains("HK$ 80.5 "));
        assertEquals("Waiting for payment to Chan Tai Man", text(detail, R.id.tv_pay_inform));
        assertTrue(text(detail, R.id.tv_time_bottom).startsWith("Ordered "));
    }

    @Test
    public void recycledFeeRowsShowOnlyTheirOwnAmounts() {
        long me = TestServer.hooks().customerId(TestApp.login());
        String fee = TestServer.hooks().askFee(1, me, new BigDecimal("150"), null);
        String other = TestServer.hooks().askFee(1, me, new BigDecimal("80"), null);
        ConversationActivity chat = app.launch(ConversationActivity.class, Chats.withLawyer1()).get();
        // Each recycle call gets a holder taken from the chat, a view id and two messages of one
        // type, one per order, and its result must equal the list shown. Type 7 content is an
        // order id followed by ",0"; type 5 content is the bare order id.
        assertEquals(Arrays.asList("", "HK$ 150 per 15 minutes"), Chats.recycle(Chats.holder(chat, 9), R.id.pay_sum,
                Chats.message(7, fee + ",0"), Chats.message(7, other + ",0")));
        assertEquals(Arrays.asList("", "HK$ 150 per 15 minutes"), Chats.recycle(Chats.holder(chat, 10),
                R.id.pay_success_message, Chats.message(5, fee), Chats.message(5, other)));
    }

    @Test
    public void aQuestionRewardBelowOneDollarIsNotShownAsFree() {
        TestApp.login();
        QuestionForm form = new QuestionForm();
        // A 0.5 reward must show as "HK$ 0.50", not be rounded down to zero.
        form.setAmount(new BigDecimal("0.5"));
        form.setCurrencyType("HKD");
        form.setDescription("Is a verbal contract binding?");
        form.setRegion("HK");
        // The form is turned into request parameters, and blockingFirst waits for the new question
        // id.
        long question = TestApp.api().addQuestion(ParamsHandler.handleParams(form)).blockingFirst();
        long answer = TestServer.hooks().answerQuestion(1, question, "Often it is.");
        // The detail screen is opened with the answer id as a string, not the question id.
        ChatsQADetail detail = app.launch(ChatsQADetail.class, new Intent().putExtra("extra_id", String.valueOf(answer))).get();
        TestApp.waitFor(() -> Chats.texts(detail.findViewById(R.id.question_desc)).contains("Is a verbal contract binding?"));
        assertEquals("HK$ 0.50", text(detail, R.id.amount));
    }

    /**
     * Taps the chat's tap-to-pay text and waits until the chat has started an activity for a
     * result. It returns that start and also removes the same start from the plain list of started
     * activities, so a later getNextStartedActivity sees only later starts, such as the detail
     * screen in the second test.
     */
    private static ShadowActivity.IntentForResult tapFee(ConversationActivity chat) {
        Chats.tap(chat, chat.getString(R.string.chat_tap_to_pay));
        TestApp.waitFor(() -> shadowOf(chat).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult r = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).getNextStartedActivity(); // the same start, in the list of all starts
        return r;
    }

    /**
     * Reads the text of a TextView on the given screen.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
