/*
 * Drives ConversationActivity against the test server: sending text, loading history, the question
 * card from an answer, resending a failed message, the lawyer's invite, fee and finish rows, the
 * back key, and sends around teardown. Every test logs in first, either with a fresh account whose
 * id comes from the hooks or as seeded customer 1, then opens the chat from Chats.withLawyer1 plus
 * extras. IMUtil.IMLogin connects the IM, and one test delays it so that a send fails. Results are
 * read on the server as JSON strings from hooks().messages(customer, lawyer) and on screen through
 * the Chats text helpers. The tall h2000dp screen keeps more rows laid out, because Chats.row
 * skips positions that have no view holder.
 */
package com.alteto.customer.ui.rongcloud;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.alteto.customer.R;
import com.alteto.customer.support.AppRule;
import com.alteto.customer.support.AppTestRunner;
import com.alteto.customer.support.TestApp;
import com.alteto.customer.support.TestServer;
import com.alteto.customer.ui.rongcloud.conversation.ConversationActivity;
import com.alteto.customer.ui.rongcloud.pay.PayWayActivity;
import com.alteto.customer.ui.rongcloud.qa.ChatsQADetail;
import com.alteto.customer.ui.rongcloud.record.contact.ContactActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat with a lawyer (J30): history, text, question card, resend, tips and timer. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ConversationTest {

    @Rule public final AppRule app = new AppRule();

    @Test
    public void aTextGoesToTheLawyerAfterTheTipsAndTheTimerShow() {
        // messages(me, 1) below reads what this new customer sent to lawyer 1.
        long me = TestServer.hooks().customerId(TestApp.login());
        IMUtil.IMLogin();
        ConversationActivity chat = app.launch(ConversationActivity.class, Chats.withLawyer1()).get();
        // The toolbar's first visible text is the name passed as chat_with_name.
        assertEquals("Chan Tai Man", Chats.texts(chat.findViewById(R.id.toolbar)).get(0));
        // No history: the charge tips; no fee paid yet: the timer, with a tip at 0 minutes.
        TestApp.waitFor(() -> chat.findViewById(R.id.cc_count_down_area).getVisibility() == View.VISIBLE);
        TestApp.waitFor(() -> Chats.rows(chat).contains(chat.getString(R.string.consultation_charge_tips)));
        TestApp.waitFor(() -> Chats.rows(chat).contains("You have consulted for 0 min"));
        // The pattern accepts 00:0m:ss, but the lookbehind rejects 00:00:00, so the timer must
        // have started counting: 00:00:01 passes and 00:00:00 does not.
        TestApp.waitFor(() -> Chats.texts(chat.findViewById(R.id.tv_count_down)).get(0).matches("00:0\\d:\\d\\d(?<!00:00:00)"));

        // The text is padded with spaces, and the stored JSON below holds it trimmed, so trimming
        // before sending is part of what this checks.
        Chats.send(chat, "  Hello, I need advice  ");
        TestApp.waitFor(() -> TestServer.hooks().messages(me, 1).size() == 1);
        assertEquals("{\"type\":1,\"messageText\":\"Hello, I need advice\"}", TestServer.hooks().messages(me, 1).get(0));
        // The status icon going GONE marks the row as sent. status returns -1 while no row shows
        // the text, so the wait also covers the row appearing.
        TestApp.waitFor(() -> Chats.status(chat, "Hello, I need advice") == View.GONE);
    }

    @Test
    public void historyLoadsAndAChatFromAnAnswerSendsItsQuestionCardFirst() {
        // The seeded customer already has four messages with lawyer 1, which is why the counts
        // below start from 4.
        Chats.loginSeeded();
        IMUtil.IMLogin();
        // chat_answer_id 5003 starts the chat from that answer, whose question shows as a card
        // row.
        ConversationActivity chat = app.launch(ConversationActivity.class,
                Chats.withLawyer1().putExtra("chat_answer_id", 5003)).get();
        String question = "How is child support calculated?";
        TestApp.waitFor(() -> Chats.rows(chat).contains(question));
        assertTrue(Chats.rows(chat).containsAll(Arrays.asList("Could you help me prepare for the hearing?",
                "Yes. Please list your monthly expenses for the child.", chat.getString(R.string.forward_finish_advisory))));

        // The question card opens its question and answer.
        Chats.tap(chat, question);
        // The card's tap passes the answer id as the string "5003", although it was put as an int
        // extra.
        Intent qa = shadowOf(chat).getNextStartedActivity();
        assertEquals("5003", qa.getStringExtra("extra_id"));
        ChatsQADetail detail = app.launch(ChatsQADetail.class, qa).get();
        TestApp.waitFor(() -> Chats.texts(detail.findViewById(R.id.question_desc)).contains(question));
        assertTrue(Chats.texts(detail.findViewById(android.R.id.content)).containsAll(Arrays.asList(
                "Answer of lawyer Chan Tai Man", "Hong Kong", "1 answers")));

        TestApp.settle();
        Chats.send(chat, "One more question");
        // The first text after opening from an answer is preceded by the card. The card (type 3,
        // the answer id) and then the text (type 1) take the count from 4 to 6.
        TestApp.waitFor(() -> TestServer.hooks().messages(1, 1).size() == 6);
        assertEquals(Arrays.asList("{\"type\":3,\"messageText\":\"5003\"}", "{\"type\":1,\"messageText\":\"One more question\"}"),
                TestServer.hooks().messages(1, 1).subList(4, 6));
        // A second copy of the card must appear after the one in the history, so lastIndexOf has
        // to be greater than indexOf.
        TestApp.waitFor(() -> Chats.rows(chat).lastIndexOf(question) > Chats.rows(chat).indexOf(question));
        Chats.send(chat, "And another");
        // The count goes from 6 to 7, not 8, so the card precedes only the first text.
        TestApp.waitFor(() -> TestServer.hooks().messages(1, 1).size() == 7);
    }

    @Test
    public void aFinishedConsultationShowsTheTipsAndNoTimer() {
        Chats.loginSeeded();
        // CHAT_ID with status FINISH opens a closed consultation, and no IM connection is made
        // here.
        ConversationActivity chat = app.launch(ConversationActivity.class,
                Chats.withLawyer1().putExtra("CHAT_ID", 8001L).putExtra("status", "FINISH")).get();
        TestApp.waitFor(() -> Chats.rows(chat).contains(chat.getString(R.string.consultation_charge_tips)));
        // Settling first lets pending work run, so a timer shown late would still fail the check
        // below.
        TestApp.settle();
        assertEquals(View.GONE, chat.findViewById(R.id.cc_count_down_area).getVisibility());
    }

    @Test
    public void aMessageThatFailedIsSentAgainOnATap() {
        long me = TestServer.hooks().customerId(TestApp.login());
        ConversationActivity chat = app.launch(ConversationActivity.class, Chats.withLawyer1()).get();
        TestApp.settle();
        Chats.send(chat, "Hello?");
        // Not connected to the IM: the message fails.
        TestApp.waitFor(() -> Chats.status(chat, "Hello?") == View.VISIBLE);
        // The failed send left nothing on the server.
        assertTrue(TestServer.hooks().messages(me, 1).isEmpty());

        IMUtil.IMLogin();
        // Once IM is connected, tapping the failed row's message view sends it again.
        Chats.tap(chat, "Hello?");
        TestApp.waitFor(() -> TestServer.hooks().messages(me, 1).size() == 1);
        TestApp.waitFor(() -> Chats.status(chat, "Hello?") == View.GONE);
        // The resend reuses the failed row instead of adding a second one, so exactly one row
        // shows the text.
        assertEquals(1, Chats.rows(chat).stream().filter("Hello?"::equals).count());
    }

    @Test
    public void theLawyersInviteFeeRequestAndFinishShowAsTheirRows() {
        long me = TestServer.hooks().customerId(TestApp.login());
        IMUtil.IMLogin();
        ConversationActivity chat = app.launch(ConversationActivity.class, Chats.withLawyer1()).get();
        TestApp.waitFor(() -> chat.findViewById(R.id.cc_count_down_area).getVisibility() == View.VISIBLE);
        // A lawyer message of type 6 with empty text is expected to show as the invite row.
        TestServer.hooks().lawyerMessage(1, me, 6, "");
        // askFee returns the order id that the payment intent must carry. 150 is the fee per 15
        // minutes and 300 the market price, as the expected rows read.
        String order = TestServer.hooks().askFee(1, me, new BigDecimal("150"), new BigDecimal("300"));
        TestApp.waitFor(() -> Chats.rows(chat).containsAll(Arrays.asList(chat.getString(R.string.chat_invite_text),
                "HK$ 150 per 15 minutes", "Market price HK$ 300")));
        TestServer.hooks().finishConsultation(1, me);
        TestApp.waitFor(() -> Chats.rows(chat).contains(chat.getString(R.string.forward_finish_advisory)));
        // Finishing the consultation hides the timer that was shown earlier.
        assertEquals(View.GONE, chat.findViewById(R.id.cc_count_down_area).getVisibility());

        // The invite asks for chat records; the fee request opens its payment with the amount.
        Chats.tap(chat, chat.getString(R.string.chat_invite_text));
        ShadowActivity.IntentForResult contacts = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ContactActivity.class.getName(), contacts.intent.getComponent().getClassName());
        // The invite starts the contact picker for a result with request code 1.
        assertEquals(1, contacts.requestCode);
        TestApp.settle();
        Chats.tap(chat, chat.getString(R.string.chat_tap_to_pay));
        // The payment screen starts after an asynchronous step. peek waits without consuming the
        // intent that get reads below.
        TestApp.waitFor(() -> shadowOf(chat).peekNextStartedActivityForResult() != null);
        Intent pay = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(PayWayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order, pay.getStringExtra("extra_id"));
        // compareTo compares values, so an amount such as "150.00" still equals 150, which equals
        // would reject.
        assertEquals(0, new BigDecimal(pay.getStringExtra("NAME")).compareTo(new BigDecimal("150")));
    }

    @Test
    public void theBackKeyClosesTheMorePanelBeforeTheChat() {
        TestApp.login();
        ConversationActivity chat = app.launch(ConversationActivity.class, Chats.withLawyer1()).get();
        chat.findViewById(R.id.chat_add_other).performClick();
        TestApp.settle();
        View panel = chat.findViewById(R.id.chat_msg_input_other_back);
        // A nonzero height marks the more panel as open.
        assertTrue(panel.getLayoutParams().height > 0);
        // Down and up are both dispatched, as in a real press. The first back only collapses the
        // panel to height 0 and does not finish the chat.
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(0, panel.getLayoutParams().height);
        assertFalse(chat.isFinishing());
    }

    @Test
    public void aMessageSentAsTheChatClosesStillGoesOut() {
        long me = TestServer.hooks().customerId(TestApp.login());
        IMUtil.IMLogin();
        ActivityController<ConversationActivity> chat = app.launch(ConversationActivity.class, Chats.withLawyer1());
        TestApp.settle();
        ((EditText) chat.get().findViewById(R.id.chat_input_text)).setText("Bye for now");
        chat.get().findViewById(R.id.chat_text_send_btn).performClick();
        // The activity is torn down right after the click, before any settle, and the message must
        // still reach the server.
        chat.pause().stop().destroy();
        TestApp.waitFor(() -> TestServer.hooks().messages(me, 1).size() == 1);
        TestApp.settle();
    }

    @Test
    public void aChatLeftUnderAnotherOneStillWritesToItsOwnLawyer() {
        long me = TestServer.hooks().customerId(TestApp.login());
        IMUtil.IMLogin();
        ConversationActivity first = app.launch(ConversationActivity.class, Chats.withLawyer1()).get();
        // A second chat, with lawyer 2, opens on top of the first from the same activity class.
        ActivityController<ConversationActivity> second = app.launch(ConversationActivity.class, Chats.withLawyer1()
                .putExtra("customer_id", 2L).putExtra("RECEIVER_ID", "l_u_2").putExtra("chat_with_name", "Li Na"));
        TestApp.settle();
        // After the top chat is destroyed, the first must still send to lawyer 1, with nothing
        // sent to lawyer 2.
        second.pause().stop().destroy();
        Chats.send(first, "Back to you");
        TestApp.waitFor(() -> TestServer.hooks().messages(me, 1).size() == 1);
        assertTrue(TestServer.hooks().messages(me, 2).isEmpty());
    }

    @Test
    public void aRecycledQuestionCardShowsOnlyItsOwnQuestion() {
        Chats.loginSeeded();
        ConversationActivity chat = app.launch(ConversationActivity.class, Chats.withLawyer1()).get();
        // View type 5 is the question card. While 5001 is fetched the text is empty, not 5003's
        // leftover. After 5001's answer arrives, the row, rebound to 5003, still shows 5003's
        // question.
        assertEquals(Arrays.asList("", "How is child support calculated?"), Chats.recycle(Chats.holder(chat, 5),
                R.id.question_desc, Chats.message(3, "5003"), Chats.message(3, "5001")));
    }
}
