/*
 * Checks that one lawyer's messages to a freshly logged-in customer keep the unread total, the
 * home and account badges and a system notification in step. Server hooks inject each message. The
 * badges are read while the app is in the foreground. The process is then marked as background
 * through the shadowed ActivityManager, so the next message must raise a notification. The chat is
 * opened from that notification's saved intent, and leaving it is expected to clear the total and
 * both badges together.
 */
package com.alteto.customer.ui.rongcloud;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alteto.customer.R;
import com.alteto.customer.support.AppRule;
import com.alteto.customer.support.AppTestRunner;
import com.alteto.customer.support.TestApp;
import com.alteto.customer.support.TestServer;
import com.alteto.customer.ui.HomeActivity;
import com.alteto.customer.ui.account.AccountFragment;
import com.alteto.customer.ui.rongcloud.conversation.ConversationActivity;
import com.alteto.customer.utils.OfflineMessageCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** IM connect, unread counts, badges and notifications (J29). */
@RunWith(AppTestRunner.class)
public class ChatTest {

    @Rule public final AppRule app = new AppRule();

    @Test
    public void lawyerMessagesRaiseTheBadgesNotifyInBackgroundAndShowInTheOpenChat() throws Exception {
        long customer = TestServer.hooks().customerId(TestApp.login());
        HomeActivity home = app.start(HomeActivity.class);
        TestServer.hooks().lawyerMessage(1, customer, 1, "Hello from your lawyer");
        // Messages arrive asynchronously, so the test waits on the cache total before settling the
        // UI and reading the badge.
        TestApp.waitFor(() -> OfflineMessageCache.getTotal() == 1);
        TestApp.settle();
        assertEquals(1, badge(home, "mQbadge"));
        home.findViewById(R.id.navME).performClick();
        TestApp.settle();
        // The Me tab attaches an AccountFragment, which is found among the support fragments by
        // its type; get() throws if the tab did not attach one.
        AccountFragment me = (AccountFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AccountFragment).findFirst().get();
        assertEquals(1, badge(me, "mQbadge"));

        // The shadowed ActivityManager reports only this process, with background importance, so
        // the app sees itself as not in the foreground.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                home.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        TestServer.hooks().lawyerMessage(1, customer, 1, "Are you there?");
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, because the first message arrived while the app
        // was in the foreground.
        TestApp.waitFor(() -> notifications.getActiveNotifications().length == 1);
        assertEquals(2, badge(me, "mQbadge"));
        Notification n = notifications.getActiveNotifications()[0].getNotification();
        assertEquals("Are you there?", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(2, badge(home, "mQbadge"));

        // The saved intent of the notification's PendingIntent is what a tap would send, so
        // launching with it checks that the notification leads to this chat.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        ConversationActivity chat = app.launch(ConversationActivity.class, open).get();
        TestApp.waitFor(() -> Chats.texts(chat.findViewById(R.id.message_list)).contains("Are you there?"));
        TestServer.hooks().lawyerMessage(1, customer, 1, "Please send the receipts");
        TestApp.waitFor(() -> Chats.texts(chat.findViewById(R.id.message_list)).contains("Please send the receipts"));
        // Leaving the chat marks all three messages read, so the total and both badges drop from
        // their last values to 0.
        chat.onBackPressed();
        TestApp.settle();
        assertEquals(0, OfflineMessageCache.getTotal());
        assertEquals(0, badge(home, "mQbadge"));
        assertEquals(0, badge(me, "mQbadge"));
    }

    /**
     * Reads the int field "number" of the object held in the owner's field. getDeclaredField only
     * searches the owner's own class, so the field must be declared directly on it. A missing
     * field throws NoSuchFieldException and fails the test.
     */
    private static int badge(Object owner, String field) throws Exception {
        Field f = owner.getClass().getDeclaredField(field);
        f.setAccessible(true);
        Object badge = f.get(owner);
        Field number = badge.getClass().getDeclaredField("number");
        number.setAccessible(true);
        return number.getInt(badge);
    }
}
