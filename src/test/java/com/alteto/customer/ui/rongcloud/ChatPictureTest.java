/*
 * Robolectric tests for sending a picture in the chat. The shared pick helper opens the chat's
 * "more" panel, drives the picker screen and hands its result back to the chat. The chat's
 * compressed copy lands under the cache folder "luban", is uploaded, and is sent to lawyer 1 as a
 * type 9 message whose JSON carries a readUrl. The tests check the stored file's type and width,
 * the preview intent, that a failed compression leaves nothing queued, and that compression runs
 * on the io scheduler.
 */
package com.alteto.customer.ui.rongcloud;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alteto.customer.R;
import com.alteto.customer.preview.PreviewActivity;
import com.alteto.customer.support.AppRule;
import com.alteto.customer.support.AppTestRunner;
import com.alteto.customer.support.TestApp;
import com.alteto.customer.support.TestServer;
import com.alteto.customer.ui.rongcloud.conversation.ConversationActivity;
import com.zhihu.matisse.MatisseActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sending a picture in the chat (J31): picked, compressed, uploaded, shown. */
@RunWith(AppTestRunner.class)
public class ChatPictureTest {

    /**
     * Each test opens its screens through this rule, including the picker screen started by the
     * chat.
     */
    @Rule public final AppRule app = new AppRule();

    @Test
    public void aPickedPictureIsCompressedUploadedAndShown() throws Exception {
        long me = TestServer.hooks().customerId(TestApp.login());
        IMUtil.IMLogin();
        ConversationActivity chat = app.launch(ConversationActivity.class, Chats.withLawyer1()).get();
        // The source is a 64 by 48 PNG.
        pick(chat, picture("receipt.png", 64));
        TestApp.waitFor(() -> TestServer.hooks().messages(me, 1).size() == 1);
        String sent = TestServer.hooks().messages(me, 1).get(0);
        // The message is passed as the assertion text, so a failure shows what was sent.
        assertTrue(sent, sent.startsWith("{\"type\":9,"));
        String readUrl = readUrl(sent);
        HttpURLConnection stored = (HttpURLConnection) new URL(readUrl).openConnection();
        // The source was a PNG, but the stored copy must be served as JPEG, so the upload is the
        // compressed copy.
        assertEquals("image/jpeg", stored.getContentType());

        TestApp.waitFor(() -> Chats.status(chat, null) == View.GONE);
        Chats.tap(chat, null);
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets the remote read URL as its first path.
        assertEquals(readUrl, preview.getStringArrayListExtra("extras_path").get(0));
    }

    @Test
    public void aPictureThatFailedIsNotSentAgainWithTheNextPick() throws Exception {
        long me = TestServer.hooks().customerId(TestApp.login());
        IMUtil.IMLogin();
        ConversationActivity chat = app.launch(ConversationActivity.class, Chats.withLawyer1()).get();
        // The compression can't write its copy (a file stands where its folder goes): no upload.
        File lubanDir = new File(chat.getCacheDir(), "luban");
        deleteAll(lubanDir);
        new FileOutputStream(lubanDir).close();
        pick(chat, picture("first.png", 64));
        TestApp.settle();
        // Nothing may reach the server after a failed compression.
        assertTrue(TestServer.hooks().messages(me, 1).isEmpty());
        // Removing the blocking file lets the next compression create its folder.
        lubanDir.delete();
        pick(chat, picture("letter.png", 32));
        TestApp.waitFor(() -> TestServer.hooks().messages(me, 1).size() == 1);
        // A width of 32 shows that the upload is the second pick; a resend of the first, 64-wide
        // picture would fail this.
        assertEquals(32, ImageIO.read(new URL(readUrl(TestServer.hooks().messages(me, 1).get(0)))).getWidth());
    }

    @Test
    public void thePictureIsCompressedOffTheMainThread() throws Exception {
        long me = TestServer.hooks().customerId(TestApp.login());
        IMUtil.IMLogin();
        ConversationActivity chat = app.launch(ConversationActivity.class, Chats.withLawyer1()).get();
        TestScheduler io = new TestScheduler();
        // Work on the io scheduler now queues on the test scheduler until triggerActions runs it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            pick(chat, picture("contract.png", 64));
            // The pick is back on the main thread: the compression waits for the io thread.
            assertFalse(new File(chat.getCacheDir(), "luban").exists());
            io.triggerActions();
        } finally {
            // This restores the default io scheduler even if the test fails, so later tests are
            // unaffected.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        TestApp.waitFor(() -> TestServer.hooks().messages(me, 1).size() == 1);
    }

    /** Opens the "more" panel, taps "send a picture" and picks the file in the picker. */
    private void pick(ConversationActivity chat, File file) {
        // The permissions are granted first so that no permission prompt stops the tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        chat.findViewById(R.id.chat_add_other).performClick();
        TestApp.settle();
        chat.findViewById(R.id.iv_send_img).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        MatisseActivity matisse = app.launch(MatisseActivity.class, picker.intent).get();
        // The picker's views are found by position: under the content root, child 0 is the top bar
        // and child 1 is the media grid.
        ViewGroup root = (ViewGroup) ((ViewGroup) matisse.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        for (int i = 0; i < grid.getCount(); i++) {
            // Grid items are compared with the picture file, and each match is clicked.
            if (file.equals(grid.getItemAtPosition(i))) {
                grid.performItemClick(null, i, i);
            }
        }
        ViewGroup bar = (ViewGroup) root.getChildAt(0);
        // The bar's last child is clicked to confirm the selection.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        // The picker's result code and intent are relayed to the chat as the system would.
        shadowOf(chat).receiveResult(picker.intent, shadowOf(matisse).getResultCode(), shadowOf(matisse).getResultIntent());
    }

    private static String readUrl(String message) {
        // In the message, readUrl sits inside an escaped JSON string, so its quotes appear as \".
        // The pattern captures everything up to the next backslash, e.g. \"readUrl\":\"abc.jpg\"
        // gives abc.jpg.
        return message.replaceAll(".*\\\\\"readUrl\\\\\":\\\\\"([^\\\\]*)\\\\\".*", "$1");
    }

    private static File picture(String name, int width) throws IOException {
        // The folder is created if needed so the picker can list the file.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        // The height is fixed at 48 and only the width varies. The image is filled solid blue and
        // written as a PNG at quality 100.
        Bitmap bitmap = Bitmap.createBitmap(width, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        // listFiles gives null when the path is missing or is a plain file; both cases are
        // handled, so only the path itself is deleted.
        for (File child : children == null ? new File[0] : children) {
            child.delete();
        }
        file.delete();
    }

}
