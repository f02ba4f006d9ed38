/*
 * Robolectric tests of archives: the Me tab's archive list with paging and search, an archive's
 * detail screen with its header, entries, base info and filter drawer, deleting entries by long
 * press, adding an entry with pictures, and opening an entry's attachments. Most tests log the
 * seeded customer in and open archive ARCHIVE, whose seeded entries are listed newest first.
 * Activities are launched one by one through AppRule; results are passed back with receiveResult,
 * and the main looper is idled by hand so posted work and click throttles move on. The list
 * helpers measure and lay out the RecyclerView themselves and leave out its footer, so rows can be
 * reached by adapter position.
 */
package com.alteto.customer.ui.archive;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alteto.customer.R;
import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.domain.resbean.LoginResult;
import com.alteto.customer.domain.resbean.MatterDetail;
import com.alteto.customer.event.LoginEvent;
import com.alteto.customer.preview.PreviewActivity;
import com.alteto.customer.support.AppRule;
import com.alteto.customer.support.AppTestRunner;
import com.alteto.customer.support.TestApp;
import com.alteto.customer.support.TestServer;
import com.alteto.customer.ui.HomeActivity;
import com.alteto.customer.ui.archive.detail.ArchiveDetailActivity;
import com.alteto.customer.ui.archive.detail.BaseInfoDetailActivity;
import com.alteto.customer.ui.archive.trans.add.TransAddActivity;
import com.alteto.customer.ui.archive.trans.bean.TransAddBean;
import com.alteto.customer.ui.archive.trans.detail.TransactionDetailActivity;
import com.alteto.customer.ui.archive.trans.qa.ArchiveQADetailActivity;
import com.alteto.customer.ui.lawyer.lawyers.SearchActivity;
import com.alteto.customer.ui.login.LoginActivity;
import com.alteto.customer.ui.rongcloud.record.detail.RecordDetailActivity;
import com.alteto.customer.utils.Md5Utils;
import com.alteto.frameworks.network.common.PhoneUtils;
import com.alteto.frameworks.params.ParamsHandler;
import com.alteto.stub.ArchiveApi;
import com.zhihu.matisse.MatisseActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Archives (jobs J25-J28): list and search, detail with its filters, adding and reading entries. */
@RunWith(AppTestRunner.class)
public class ArchiveTest {

    /**
     * The seeded archive the detail tests open. The JSON query in
     * addedEntryWithPicturesAppearsInTheList repeats the same number as a literal.
     */
    private static final long ARCHIVE = 4001;

    @Rule public final AppRule app = new AppRule();

    @Test
    public void meTabOpensMyArchivesInPagesAndSearchNarrowsThem() {
        HomeActivity home = app.start(HomeActivity.class);
        home.findViewById(R.id.navME).performClick();
        TestApp.settle();
        home.findViewById(R.id.item_case).performClick();
        // Logged out, the archives item leads to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // 21 lease archives plus the divorce one make 22, more than one page of 20.
        long customer = TestServer.hooks().customerId(TestApp.login());
        for (int i = 1; i <= 21; i++) {
            ArchiveApi.openArchive(TestServer.hooks(), customer, 2, "Lease dispute " + i);
        }
        long divorce = ArchiveApi.openArchive(TestServer.hooks(), customer, 3, "Divorce settlement");
        // The tab is already open, so the LoginEvent is what makes it pick up the login before the
        // item is clicked again.
        EventBus.getDefault().post(new LoginEvent(5));
        TestApp.settle();
        home.findViewById(R.id.item_case).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ArchiveActivity.class.getName(), open.getComponent().getClassName());

        ArchiveActivity list = app.launch(ArchiveActivity.class, open).get();
        RecyclerView rows = list(list);
        // count leaves out the footer, so 20 is exactly the first page.
        TestApp.waitFor(() -> count(rows) == 20);
        rows.smoothScrollToPosition(19);
        TestApp.waitFor(() -> {
            // Each poll moves the main looper on 100 ms, giving the scroll time to reach the end
            // and load the second page of 2.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return count(rows) == 22;
        });

        list.findViewById(R.id.search_view).performClick();
        Intent search = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search is started with module 2, the value that goes with archives here.
        assertEquals(2, search.getIntExtra("extra_module", 0));
        SearchActivity searching = app.launch(SearchActivity.class, search).get();
        EditText term = searching.findViewById(R.id.search_value);
        term.setText("divorce");
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The term appears in the list screen's search box without any result being handed back,
        // so the search reaches that screen directly while both are alive.
        assertEquals("divorce", ((TextView) list.findViewById(R.id.search_view)).getText().toString());
        TestApp.waitFor(() -> count(rows) == 1);
        assertEquals("Divorce settlement", rowText(rows, 0, R.id.caption));

        click(rows, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ArchiveDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is opened for the id openArchive returned for the divorce archive.
        assertEquals(divorce, detail.getLongExtra("extra_id", -1));
    }

    @Test
    public void archiveDetailShowsTheHeaderTheEntriesAndTheFullBaseInfo() {
        ArchiveDetailActivity detail = openSeededArchive();
        RecyclerView rows = list(detail);
        // Header and entries are checked in one wait, since they can arrive at different times.
        TestApp.waitFor(() -> text(detail, R.id.archive_title).equals("Separation and child support") && count(rows) == 3);
        assertEquals("No. FCMC-1234/2024", text(detail, R.id.archive_number));
        assertEquals("Created 2024-02-12", text(detail, R.id.archive_date));
        assertEquals("By " + lawyerOfTheSeed(), text(detail, R.id.tv_creator));
        assertEquals(Arrays.asList("Draft statement of means sent for review.", "My question about child support.",
                "Collected the school fee receipts."), descriptions(rows));
        // Entries carry the role of their author: the first is the lawyer's and the second the
        // customer's own.
        assertEquals("Lawyer", rowText(rows, 0, R.id.role));
        assertEquals("Me", rowText(rows, 1, R.id.role));

        // The show-info link starts the base info screen, which is launched from that very intent.
        detail.findViewById(R.id.show_info).performClick();
        Intent more = shadowOf(detail).getNextStartedActivity();
        BaseInfoDetailActivity info = app.launch(BaseInfoDetailActivity.class, more).get();
        assertEquals("Separation and child support", text(info, R.id.case_title));
        assertEquals("Case number: FCMC-1234/2024", text(info, R.id.case_number));
        assertEquals("Family Court, Wan Chai", text(info, R.id.court_val));
        assertEquals("Alice Chan v. Bob Chan", text(info, R.id.parties_val));
        assertEquals("Fixed fee", text(info, R.id.charge_type_val));
        assertEquals("30000", text(info, R.id.charge_val));
        assertEquals("2024-05-20", text(info, R.id.handle_date_val));
        assertEquals("", text(info, R.id.judgment_val));
        // The seeded archive carries one case tag, and the tag group holds one child per tag.
        assertEquals(1, ((ViewGroup) info.findViewById(R.id.case_tag)).getChildCount());
    }

    @Test
    public void filterDrawerChangesWhatIsListed() {
        ArchiveDetailActivity detail = openSeededArchive();
        RecyclerView rows = list(detail);
        TestApp.waitFor(() -> count(rows) == 3);

        // The drawer is opened once here and reopened by filter after each apply.
        detail.findViewById(R.id.btn_filter).performClick();
        TestApp.settle();
        // Private only leaves just the school fee entry.
        tap(detail, R.id.radio_private);
        filter(detail, rows, "Collected the school fee receipts.");

        tap(detail, R.id.radio_privacy_all);
        filter(detail, rows, "Draft statement of means sent for review.", "My question about child support.",
                "Collected the school fee receipts.");
        // After "All" the same choice is selected again, not cleared.
        tap(detail, R.id.radio_private);
        assertTrue(((RadioButton) detail.findViewById(R.id.radio_private)).isChecked());
        // Public keeps the two other entries.
        tap(detail, R.id.radio_public);
        filter(detail, rows, "Draft statement of means sent for review.", "My question about child support.");

        // Lawyer together with public narrows the list to the lawyer's draft.
        tap(detail, R.id.radio_lawyer);
        filter(detail, rows, "Draft statement of means sent for review.");
        // A second tap on a chosen button clears its group.
        tap(detail, R.id.radio_lawyer);
        tap(detail, R.id.radio_public);
        // With the lawyer choice cleared and public tapped a second time, which clears that group
        // as well, only the question type remains, giving the question entry.
        tap(detail, R.id.check_question);
        filter(detail, rows, "My question about child support.");

        // Selecting all types again, and then a start and end on the same day, still keeps the
        // question entry.
        detail.findViewById(R.id.check_type_all).performClick();
        // The month argument is zero-based, as DatePickerDialog.updateDate expects, so 1 is shown
        // as month 02.
        pickDate(detail, R.id.time_start, 2024, 1, 14);
        pickDate(detail, R.id.time_end, 2024, 1, 14);
        assertEquals("2024-02-14", text(detail, R.id.time_start));
        filter(detail, rows, "My question about child support.");
    }

    @Test
    public void longPressDeletesOwnEntriesOnly() {
        ArchiveDetailActivity detail = openSeededArchive();
        RecyclerView rows = list(detail);
        TestApp.waitFor(() -> count(rows) == 3);

        // Row 0 is the lawyer's entry. A long press there only shows a toast and deletes nothing.
        row(rows, 0).performLongClick();
        assertEquals("You can only delete your own records", ShadowToast.getTextOfLatestToast());
        assertEquals(3, count(rows));

        // Row 2 is the customer's own entry. The long press asks for confirmation, and the
        // positive button deletes it.
        row(rows, 2).performLongClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        TestApp.waitFor(() -> count(rows) == 2);
        assertEquals(Arrays.asList("Draft statement of means sent for review.", "My question about child support."),
                descriptions(rows));
        // A full refresh still shows 2 rows, so the delete reached the server and was not only a
        // local change.
        detail.onRefresh();
        TestApp.settle();
        assertEquals(2, count(rows));
    }

    @Test
    public void addedEntryWithPicturesAppearsInTheList() throws IOException {
        ArchiveDetailActivity detail = openSeededArchive();
        RecyclerView rows = list(detail);
        TestApp.waitFor(() -> count(rows) == 3);
        detail.findViewById(R.id.btn_add).performClick();
        // The add screen is started for a result, and this intent is kept to hand the result back
        // later.
        Intent add = shadowOf(detail).getNextStartedActivityForResult().intent;
        ActivityController<TransAddActivity> controller = app.launch(TransAddActivity.class, add);
        TransAddActivity adding = controller.get();

        ((EditText) adding.findViewById(R.id.detail)).setText("Filed the statement of means.");
        // "Filed the statement of means." has 29 characters, and the limit is 500.
        assertEquals("29/500", text(adding, R.id.tv_text_count));
        // Zero-based month 2 is shown as 03.
        pickDate(adding, R.id.date_text, 2024, 2, 5);
        assertEquals("2024-03-05", text(adding, R.id.date));

        List<String> pictures = pick(adding, 5, picture("a"), picture("b"), picture("c"));
        ViewGroup images = adding.findViewById(R.id.images);
        // The three pictures come first and the add tile last, 4 children in all.
        assertEquals(4, images.getChildCount());
        // Clearing the second picture removes b, which leaves a, c and the add tile.
        images.getChildAt(1).findViewById(R.id.clear).performClick();
        assertEquals(3, images.getChildCount());
        images.getChildAt(1).findViewById(R.id.image).performClick();
        Intent preview = shadowOf(adding).getNextStartedActivityForResult().intent;
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Tapping the tile at index 1, which is now c, opens the preview on the two remaining
        // paths with index 1.
        assertEquals(Arrays.asList(pictures.get(0), pictures.get(2)), preview.getStringArrayListExtra("extras_path"));
        assertEquals(1, preview.getIntExtra("index", -1));
        // The preview answers with code 15 and a list that keeps only c, so a is dropped and c
        // remains with the add tile.
        shadowOf(adding).receiveResult(preview, 15, new Intent().putStringArrayListExtra("PREVIEW_RESULT",
                new ArrayList<>(Collections.singletonList(pictures.get(2)))));
        assertEquals(2, images.getChildCount());

        adding.findViewById(R.id.confirm).performClick();
        TestApp.waitFor(adding::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(adding).getResultCode());
        // The add screen finished with RESULT_OK. Passing that to the detail makes it reload, and
        // the new entry comes first among 4.
        shadowOf(detail).receiveResult(add, Activity.RESULT_OK, null);
        TestApp.waitFor(() -> count(rows) == 4);
        assertEquals("Filed the statement of means.", descriptions(rows).get(0));

        // Fetches the archive's first transaction with a page of size 1, the entry just added, and
        // then loads its detail.
        MatterDetail entry = TestApp.api().getMatterDetail(ParamsHandler.handleParams(
                TestApp.api().getTransactions("[{\"archiveId\":4001,\"pageNo\":1,\"pageSize\":1}]")
                        .blockingFirst().getRecords().get(0).getArchiveTransactionId())).blockingFirst();
        assertEquals(1, entry.getAttachments().size());
        assertEquals("FILE", entry.getAttachments().get(0).getType());
        try (InputStream in = new URL(entry.getAttachments().get(0).getReadUrl()).openStream()) {
            // The attachment's content read back from the server must equal the bytes of picture
            // c.
            assertArrayEquals(Files.readAllBytes(new File(pictures.get(2)).toPath()), in.readAllBytes());
        }
    }

    @Test
    public void newEntryNeedsTextOrAPictureAndADate() throws IOException {
        loginSeeded();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransAddActivity.class).putExtra("extra_id", ARCHIVE);
        TransAddActivity adding = app.launch(TransAddActivity.class, intent).get();
        EditText text = adding.findViewById(R.id.detail);

        // With neither text nor a picture, confirming asks for a description.
        adding.findViewById(R.id.confirm).performClick();
        assertTrue(shows(adding, "Please describe what happened"));

        // A picture alone will do, until the preview deletes it.
        pick(adding, 5, picture("only"));
        adding.findViewById(R.id.images).findViewById(R.id.image).performClick();
        Intent preview = shadowOf(adding).getNextStartedActivityForResult().intent;
        // The preview answers code 15 with no data, and that removes the only picture, leaving
        // just the add tile.
        shadowOf(adding).receiveResult(preview, 15, null);
        assertEquals(1, ((ViewGroup) adding.findViewById(R.id.images)).getChildCount());
        // The earlier snackbar has to be gone, or the next shows check could pass on the old
        // message.
        dismissSnackbars(adding);
        adding.findViewById(R.id.confirm).performClick();
        assertTrue(shows(adding, "Please describe what happened"));

        text.setText("A note \u2600 with a sun");
        // Text containing that symbol is refused as a whole, and the field stays empty.
        assertEquals("", text.getText().toString());
        char[] full = new char[501];
        Arrays.fill(full, 'x');
        // 501 characters are cut down to the 500 limit, and at the limit the counter turns red.
        text.setText(new String(full));
        assertEquals(500, text.length());
        assertEquals(adding.getResources().getColor(R.color.google_red), ((TextView) adding.findViewById(R.id.tv_text_count)).getCurrentTextColor());
        dismissSnackbars(adding);
        adding.findViewById(R.id.confirm).performClick();
        // With text present but no date, confirming asks for the date and the screen stays open.
        assertTrue(shows(adding, "Please choose the date"));
        assertFalse(adding.isFinishing());
    }

    @Test
    public void entryDetailOpensItsAttachments() {
        loginSeeded();
        // Adds an entry with one FILE attachment through the API. It becomes the newest, so it
        // shows as row 0 among 4.
        TransAddBean bean = new TransAddBean();
        bean.setArchiveId(ARCHIVE);
        bean.setDescription("Scan of the school fee receipts.");
        bean.setOccurredDate("2024-02-13");
        TransAddBean.AttachmentsBean file = new TransAddBean.AttachmentsBean();
        file.setType("FILE");
        file.setCaption("receipts.png");
        String url = "http://127.0.0.1:8642/unstructured/read/CTA/receipts.png";
        file.setUrl(url);
        bean.setAttachments(Collections.singletonList(file));
        TestApp.api().addTransaction(ParamsHandler.handleParams(bean)).blockingFirst();

        ArchiveDetailActivity detail = app.launch(ArchiveDetailActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), ArchiveDetailActivity.class).putExtra("extra_id", ARCHIVE)).get();
        RecyclerView rows = list(detail);
        TestApp.waitFor(() -> count(rows) == 4);
        TransactionDetailActivity scan = openEntry(detail, rows, 0);
        TestApp.waitFor(() -> text(scan, R.id.desc).equals("Scan of the school fee receipts."));
        ViewGroup tiles = scan.findViewById(R.id.attachments);
        assertEquals(1, tiles.getChildCount());
        tiles.getChildAt(0).findViewById(R.id.image).performClick();
        Intent preview = shadowOf(scan).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Collections.singletonList(url), preview.getStringArrayListExtra("extras_path"));
        // The preview is opened from a saved entry, so it is asked to hide its delete icon.
        assertFalse(preview.getBooleanExtra("is_show_delete_icon", true));

        // After the added entry, row 2 is the seeded question entry.
        TransactionDetailActivity question = openEntry(detail, rows, 2);
        TestApp.waitFor(() -> text(question, R.id.desc).equals("My question about child support."));
        assertTrue(text(question, R.id.base_info).matches(".*Question .*\\| .*Shared"));
        ViewGroup links = question.findViewById(R.id.attachments);
        // The question entry has two links: the question and answer first, then the chat record.
        assertEquals(2, links.getChildCount());
        links.getChildAt(1).findViewById(R.id.image).performClick();
        Intent record = shadowOf(question).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), record.getComponent().getClassName());
        // The record link passes its ids joined by a comma.
        assertEquals("7002,7003", record.getStringExtra("extra_id"));

        links.getChildAt(0).findViewById(R.id.image).performClick();
        Intent qa = shadowOf(question).getNextStartedActivity();
        assertEquals(5003, qa.getLongExtra("extra_id", -1));
        ArchiveQADetailActivity answer = app.launch(ArchiveQADetailActivity.class, qa).get();
        TestApp.waitFor(() -> text(answer, R.id.answer_desc).startsWith("The court looks at the child's needs"));
        assertEquals("How is child support calculated?", text(answer, R.id.question_desc));
        assertEquals("Free", text(answer, R.id.question_amount));

        // The same intent with an id the server does not know shows the empty text, and the answer
        // view is not shown.
        ArchiveQADetailActivity missing = app.launch(ArchiveQADetailActivity.class,
                new Intent(qa).putExtra("extra_id", 999L)).get();
        TestApp.waitFor(() -> text(missing, R.id.empty_text).equals("This answer does not exist"));
        assertFalse(missing.findViewById(R.id.answer_desc).isShown());
    }

    // ---- helpers ----

    private ArchiveDetailActivity openSeededArchive() {
        // Logs in first, so the detail's requests go out as the seeded customer.
        loginSeeded();
        return app.launch(ArchiveDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ArchiveDetailActivity.class).putExtra("extra_id", ARCHIVE)).get();
    }

    /** Logs the seeded customer in (13800000001 / 123456) and keeps the login as the app does. */
    private static void loginSeeded() {
        String md5 = Md5Utils.md5("123456");
        String imei = PhoneUtils.getIMEI();
        LoginResult result = TestApp.api().loginByPassword(
                ParamsHandler.handleParams("13800000001", md5, imei, "")).blockingFirst();
        // Stores the login with the IMEI and password hash, as the app does after its own login,
        // so DBUtils and the token reflect this account.
        DBUtils.saveToLocal(result, imei, md5);
    }

    private static String lawyerOfTheSeed() {
        // Read from the server's base info, so the creator line is checked against the lawyer the
        // seed really holds.
        return TestApp.api().getBaseInfo(ParamsHandler.handleParams(ARCHIVE)).blockingFirst().getLawyerName();
    }

    private TransactionDetailActivity openEntry(ArchiveDetailActivity detail, RecyclerView rows, int position) {
        // Goes through the throttled click, so opening several entries in a row is not swallowed.
        click(rows, position);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(TransactionDetailActivity.class.getName(), intent.getComponent().getClassName());
        return app.launch(TransactionDetailActivity.class, intent).get();
    }

    /** Taps the add tile and hands back these pictures from the picker, as it would. */
    private List<String> pick(TransAddActivity adding, int max, String... paths) {
        // Granted before the tap, so the add tile opens the picker without asking for permission
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ViewGroup images = adding.findViewById(R.id.images);
        // The add tile is always the last child of the images group.
        images.getChildAt(images.getChildCount() - 1).findViewById(R.id.image).performClick();
        TestApp.settle();
        Intent picker = shadowOf(adding).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        // The picker must show the maximum it was given, which proves max went through the intent.
        assertTrue(shows(app.launch(MatisseActivity.class, picker).get(), "Pictures 0/" + max));
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(paths));
        // Hands back the paths under the key the Matisse picker returns them with.
        shadowOf(adding).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("com.zhihu.matisse.RESULT_PATHS", picked));
        return picked;
    }

    /** A small PNG file, as the picker hands back. */
    private static String picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes only a PNG header followed by one byte from the name's hash, so different
            // pictures usually differ in their bytes for the later comparison.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, (byte) name.hashCode()});
        }
        return file.getPath();
    }

    private static void pickDate(Activity activity, int id, int year, int month, int day) {
        // Idling first runs posted work from earlier clicks, so this click is not ignored.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling afterwards lets the date callback update the screen's text before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view once the clicks of the last one are let through again. */
    private static void tap(Activity activity, int id) {
        // The idle runs whatever posted work lets clicks through again.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /** Applies the drawer's choices and waits for exactly these entries. */
    private static void filter(ArchiveDetailActivity detail, RecyclerView rows, String... expected) {
        tap(detail, R.id.btn_submit_filter);
        // Passes only when the listed descriptions, in order, equal expected exactly.
        TestApp.waitFor(() -> descriptions(rows).equals(Arrays.asList(expected)));
        // Reopens the drawer so the next choice can be made in it.
        detail.findViewById(R.id.btn_filter).performClick();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerview);
    }

    /** The rows of the list (its adapter has one footer more). */
    private static int count(RecyclerView rows) {
        // An adapter that holds only the footer gives 0.
        return rows.getAdapter().getItemCount() - 1;
    }

    /** Clicks a row; the list lets one row click through per half second. */
    private static void click(RecyclerView rows, int position) {
        try {
            // 600 ms of real time is longer than the half-second throttle, so the click always
            // gets through.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        row(rows, position).performClick();
    }

    /** The row at this position, after a layout of the list tall enough to hold it. */
    private static View row(RecyclerView rows, int position) {
        // An exact 480 by 4000 layout binds enough rows that findViewHolderForAdapterPosition
        // finds the one asked for. For a row outside the layout it would return null and the
        // itemView access would throw.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView rows, int position, int id) {
        return ((TextView) row(rows, position).findViewById(id)).getText().toString();
    }

    private static List<String> descriptions(RecyclerView rows) {
        List<String> list = new ArrayList<>();
        // Goes through count, so the footer is never read as a row.
        for (int i = 0; i < count(rows); i++) {
            list.add(rowText(rows, i, R.id.desc));
        }
        return list;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a view on the screen shows this text (snackbars included). */
    private static boolean shows(Activity activity, String message) {
        // Idling first makes snackbars that were just posted visible to the search.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any TextView whose text contains the message, ignoring
        // case, so "Please" matches both validation messages.
        activity.getWindow().getDecorView().findViewsWithText(found, message, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static void dismissSnackbars(Activity activity) {
        // Five seconds on the main looper is expected to let the snackbars time out; the assertion
        // checks that no "Please" message is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(shows(activity, "Please"));
    }
}
