/*
 * Covers sharing chat records. A lawyer is picked in ContactActivity, messages are ticked in
 * RecordActivity, and the result passes back to the chat, which sends a type 4 message opened
 * later in RecordDetailActivity. Each screen is launched by hand from the intent the previous one
 * started. Results are handed back with receiveResult in reverse order (records, then contacts,
 * then chat), because the shadows do not deliver them on their own. The other tests open a seeded
 * record by its message ids and rebind recycled rows, checking that late answers never show in the
 * wrong row.
 */
package com.alteto.customer.ui.rongcloud;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.alteto.customer.R;
import com.alteto.customer.support.AppRule;
import com.alteto.customer.support.AppTestRunner;
import com.alteto.customer.support.TestApp;
import com.alteto.customer.support.TestServer;
import com.alteto.customer.ui.rongcloud.conversation.ConversationActivity;
import com.alteto.customer.ui.rongcloud.record.RecordActivity;
import com.alteto.customer.ui.rongcloud.record.contact.ContactActivity;
import com.alteto.customer.ui.rongcloud.record.detail.RecordDetailActivity;
import com.alteto.customer.ui.rongcloud.record.detail.holder.RecordDelegate;
import com.alteto.frameworks.adapter.BaseViewHolder;
import com.alteto.customer.utils.SimpleMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing chat records (J32): contacts, ticked messages, the record sent and shown. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RecordTest {

    @Rule public final AppRule app = new AppRule();

    @Test
    public void tickedMessagesOfAContactAreSentAsARecordAndShown() {
        long me = TestServer.hooks().customerId(TestApp.login());
        // asked is the server id of the lawyer's message, and the shared record must list it.
        long asked = TestServer.hooks().lawyerMessage(1, me, 1, "When did the lease end?");
        IMUtil.IMLogin();
        ConversationActivity chat = app.launch(ConversationActivity.class, Chats.withLawyer1()).get();
        Chats.send(chat, "In May");
        TestApp.waitFor(() -> TestServer.hooks().messages(me, 1).size() == 2);

        chat.findViewById(R.id.chat_add_other).performClick();
        TestApp.settle();
        // The share entry in the more panel starts the contact picker for a result.
        chat.findViewById(R.id.share_pic).performClick();
        ShadowActivity.IntentForResult toContacts = shadowOf(chat).getNextStartedActivityForResult();
        ContactActivity contacts = app.launch(ContactActivity.class, toContacts.intent).get();
        RecyclerView list = contacts.findViewById(R.id.recyclerview);
        TestApp.waitFor(() -> Chats.texts(list).contains("Chan Tai Man"));
        // A keyword from the search screen filters the lawyers by name.
        EventBus.getDefault().post(new SimpleMessageEvent("Wong", 8));
        // No lawyer matches "Wong", so the list hides.
        TestApp.waitFor(() -> !list.isShown());
        // Lowercase "chan" still finds the lawyer, so the match ignores case.
        EventBus.getDefault().post(new SimpleMessageEvent("chan", 8));
        TestApp.waitFor(() -> list.isShown() && Chats.texts(list).contains("Chan Tai Man"));
        // Tapping the first contact starts RecordActivity for a result with that lawyer.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult toRecords = shadowOf(contacts).getNextStartedActivityForResult();

        RecordActivity records = app.launch(RecordActivity.class, toRecords.intent).get();
        assertEquals("Chan Tai Man", Chats.texts(records.findViewById(R.id.toolbar)).get(0));
        RecyclerView messages = records.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> Chats.texts(messages).contains("In May"));
        // Committing with nothing ticked shows a toast and keeps the screen open.
        commit(records);
        assertEquals(records.getString(R.string.please_select_content), ShadowToast.getTextOfLatestToast());
        assertFalse(records.isFinishing());
        // Ticks positions 0 and 1. The two settles before each click wait out the click guard, so
        // neither click is dropped.
        for (int i = 0; i < 2; i++) {
            TestApp.settle(); // the lists' click guard: half a second
            TestApp.settle();
            messages.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        TestApp.settle();
        assertTrue(((CheckBox) messages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.check)).isChecked());
        commit(records);
        assertTrue(records.isFinishing());

        // The records result finishes the contact picker, whose own result then goes to the chat,
        // which sends the record.
        shadowOf(contacts).receiveResult(toRecords.intent, shadowOf(records).getResultCode(), shadowOf(records).getResultIntent());
        assertTrue(contacts.isFinishing());
        shadowOf(chat).receiveResult(toContacts.intent, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        TestApp.waitFor(() -> TestServer.hooks().messages(me, 1).size() == 3);
        String shared = TestServer.hooks().messages(me, 1).get(2);
        // The record is type 4 and its text holds two comma-separated message ids, the second
        // being asked. The string is the failure message, so a mismatch prints what was sent.
        assertTrue(shared, shared.matches("\\{\"type\":4,\"messageText\":\"\\d+," + asked + "\"}"));
        // The chat shows the record row as the sender's name, a colon and the first message.
        TestApp.waitFor(() -> Chats.rows(chat).stream().anyMatch(t -> t.contains("Chan Tai Man:When did the lease end?")));

        TestApp.settle();
        Chats.tap(chat, "Chan Tai Man:When did the lease end?");
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        RecordDetailActivity shown = app.launch(RecordDetailActivity.class, detail).get();
        TestApp.waitFor(() -> Chats.texts(shown.findViewById(R.id.recycler_view)).contains("In May"));
        List<String> texts = Chats.texts(shown.findViewById(R.id.recycler_view));
        // The detail lists messages oldest first, so the lawyer's question comes before the reply.
        assertTrue(texts.indexOf("When did the lease end?") < texts.indexOf("In May"));
    }

    @Test
    public void aRecordKeptInAnArchiveTransactionShowsItsMessages() {
        Chats.loginSeeded();
        // The annex of the seeded transaction 6002 (ArchiveTest opens this screen from it).
        RecordDetailActivity shown = app.launch(RecordDetailActivity.class, new Intent().putExtra("extra_id", "7002,7003")).get();
        TestApp.waitFor(() -> Chats.texts(shown.findViewById(R.id.recycler_view)).size() > 2);
        // Timestamps are dropped, so only names and texts are compared, in order.
        assertEquals(Arrays.asList("Alice", "Could you help me prepare for the hearing?", "Chan Tai Man",
                "Yes. Please list your monthly expenses for the child."), withoutTimes(shown));
    }

    @Test
    public void recycledRecordRowsShowOnlyTheirOwnMessages() {
        Chats.loginSeeded();
        ConversationActivity chat = app.launch(ConversationActivity.class, Chats.withLawyer1()).get();
        // View type 6 is the record row. It is empty while 7003 is fetched and, after 7003's
        // answer, still shows only 7002's record as name, colon, text and newline.
        assertEquals(Arrays.asList("", "Alice:Could you help me prepare for the hearing?\n"), Chats.recycle(
                Chats.holder(chat, 6), R.id.content, Chats.message(4, "7002"), Chats.message(4, "7003")));

        // A question row of a record, recycled for a question that can't be had before the first one comes.
        BaseViewHolder question = new RecordDelegate().onCreateViewHolder((ViewGroup) chat.findViewById(R.id.message_list), 3);
        question.onBindViewHolder(Chats.message(3, "5003"));
        question.onBindViewHolder(Chats.message(3, "9999"));
        TestApp.settle();
        TestApp.settle();
        // After both fetches have had time to end, the row stays empty, so 5003's answer is not
        // shown in a row now bound to 9999.
        assertEquals(Arrays.asList(""), Chats.texts(question.itemView.findViewById(R.id.tv_content)));
    }

    private static List<String> withoutTimes(Activity activity) {
        List<String> texts = Chats.texts(activity.findViewById(R.id.recycler_view));
        // Removes lines in the yyyy/MM/dd HH:mm form.
        texts.removeIf(t -> t.matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
        return texts;
    }

    private static void commit(RecordActivity records) {
        Toolbar toolbar = records.findViewById(R.id.toolbar);
        // Runs the toolbar's commit menu action directly, without opening the menu.
        toolbar.getMenu().performIdentifierAction(R.id.action_commit, 0);
    }
}
