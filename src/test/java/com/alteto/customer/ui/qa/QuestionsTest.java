/*
 * Robolectric tests of the questions features: the Questions tab on Home, asking a question with
 * pictures, scope, region and a reward, paying that reward, and a question's detail with its paged
 * answers. Questions and answers are mostly set up directly through TestApp.api() and
 * TestServer.hooks(), and then the screens are driven. Each screen a screen starts is taken with
 * next, which also checks its class, and launched with the AppRule; result hands the finished
 * screen's code and intent back to the screen that started it. Lists are read with count, which
 * leaves out the load-more footer, and row, which runs the main looper before looking up a row.
 * Server answers arrive asynchronously, so most steps are followed by TestApp.settle or waitFor.
 */
package com.alteto.customer.ui.qa;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alteto.customer.R;
import com.alteto.customer.domain.QueryResult;
import com.alteto.customer.domain.locbean.QuestionForm;
import com.alteto.customer.domain.resbean.AnswerInfo;
import com.alteto.customer.domain.resbean.QuestionItem;
import com.alteto.customer.enums.Region;
import com.alteto.customer.event.AddQSuccessEvent;
import com.alteto.customer.support.AppRule;
import com.alteto.customer.support.AppTestRunner;
import com.alteto.customer.support.TestApp;
import com.alteto.customer.support.TestServer;
import com.alteto.customer.ui.HomeActivity;
import com.alteto.customer.ui.base.scope.ScopeActivity;
import com.alteto.customer.ui.qa.add.AddQAActivity;
import com.alteto.customer.ui.qa.amount.AmountActivity;
import com.alteto.customer.ui.qa.detail.QADetailActivity;
import com.alteto.customer.ui.qa.pay.ChoosePayActivity;
import com.alteto.customer.ui.qa.region.SelectRegionsActivity;
import com.alteto.customer.ui.rongcloud.conversation.ConversationActivity;
import com.alteto.frameworks.params.ParamsHandler;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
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
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My questions (J21), asking one (J22), its reward and payment (J23) and its detail (J24). */
@RunWith(AppTestRunner.class)
public class QuestionsTest {

    /**
     * JUnit creates a new test object for each test, so each test gets its own AppRule.
     */
    @Rule public final AppRule app = new AppRule();

    // ---- J21: the Questions tab ----

    @Test
    public void questionsTabListsMyQuestionsByStatusWithTheFigures() {
        // Sets up a free question with an adopted answer and an open question with a 50 reward.
        // adoptAnswer takes a JSON array holding the answer id that answerQuestion returned.
        TestApp.login();
        long adopted = ask("Who keeps the deposit?", "CN", 0);
        TestApp.api().adoptAnswer("[" + TestServer.hooks().answerQuestion(1, adopted, "The landlord.") + "]").blockingFirst();
        ask("Can I break the lease?", "HK", 50);

        View tab = questionsTab(app.start(HomeActivity.class));
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // The figures and the rows load separately, so the test waits for both rows and for the
        // question count to have text.
        TestApp.waitFor(() -> count(list) == 2 && text(tab, R.id.questionCount).length() > 0);
        assertEquals("2", text(tab, R.id.questionCount));
        assertEquals("1", text(tab, R.id.adoptCount));
        // One adopted out of two questions gives 1/2, shown as 50%.
        assertEquals("50%", text(tab, R.id.adoptRate));
        // Row 0 holds the question asked second, so the newest question comes first. The status
        // view id differs between the two rows: tv_status here, status below.
        View open = row(list, 0);
        assertEquals("Can I break the lease?", text(open, R.id.question_desc));
        assertEquals("Open", text(open, R.id.tv_status));
        // A 50 reward on a Hong Kong question is shown as HK$ 50.00, and a zero reward is shown as
        // Free.
        assertEquals("HK$ 50.00", text(open, R.id.question_amount));
        View closed = row(list, 1);
        assertEquals("Adopted", text(closed, R.id.status));
        assertEquals("Free", text(closed, R.id.question_amount));
        assertEquals("1 answers", text(closed, R.id.reply_count));
    }

    @Test
    public void anEmptyListStopsItsSpinnerWhenRefreshed() {
        TestApp.login();
        View tab = questionsTab(app.start(HomeActivity.class));
        TestApp.waitFor(() -> tab.findViewById(R.id.empty_text).isShown());
        // Posting AddQSuccessEvent starts a refresh at once. The spinner must then stop even
        // though the reload brings no rows.
        EventBus.getDefault().post(new AddQSuccessEvent());
        SwipeRefreshLayout refresh = tab.findViewById(R.id.refresh_layout);
        assertTrue(refresh.isRefreshing());
        TestApp.waitFor(() -> !refresh.isRefreshing());
        assertTrue(tab.findViewById(R.id.empty_text).isShown());
    }

    // ---- J22: asking a question ----

    @Test
    public void askingWithPicturesScopeAndRegionAddsTheQuestionToTheList() throws IOException {
        TestApp.login();
        HomeActivity home = app.start(HomeActivity.class);
        View tab = questionsTab(home);
        home.findViewById(R.id.iconAsk).performClick();
        Intent askIntent = next(home, AddQAActivity.class);
        AddQAActivity ask = app.launch(AddQAActivity.class, askIntent).get();
        fill(ask, "My landlord kept the deposit.", "How do I get it back?");
        // The description typed has 21 characters, so the counter shows 21 out of the 200 allowed.
        assertEquals("21/200", text(ask, R.id.question_desc_count));

        // Two 40 by 30 PNG files, one red and one blue, are written to the public Pictures folder
        // so the picker has two images to offer.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (int i = 0; i < 2; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i == 0 ? Color.RED : Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(new File(pictures, "receipt" + i + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Storage and camera permissions are granted before the image tile is tapped, which opens
        // MatisseActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ViewGroup images = ask.findViewById(R.id.question_img);
        images.getChildAt(0).findViewById(R.id.image).performClick();
        Intent pick = next(ask, MatisseActivity.class);
        MatisseActivity picker = app.launch(MatisseActivity.class, pick).get();
        // The first two grid items are chosen, then the button labelled Done is tapped.
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class, null);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        find(picker.getWindow().getDecorView(), Button.class, "Done").performClick();
        result(ask, pick, picker);
        // After two pictures are picked, the image row holds three children.
        assertEquals(3, images.getChildCount());

        ask.findViewById(R.id.scope_label).performClick();
        Intent scopeIntent = next(ask, ScopeActivity.class);
        ScopeActivity scope = app.launch(ScopeActivity.class, scopeIntent).get();
        ViewGroup scopes = scope.findViewById(R.id.scopes);
        // The scopes are loaded after the screen opens, so the test waits for the first one before
        // checking it reads Family.
        TestApp.waitFor(() -> scopes.getChildCount() > 0);
        assertEquals("Family", ((TextView) scopes.getChildAt(0)).getText().toString());
        scopes.getChildAt(0).performClick();
        menu(scope);
        result(ask, scopeIntent, scope);
        assertEquals("Family", text(ask, R.id.scope_value));

        // Settling first lets everything the earlier steps posted run before the region label is
        // tapped.
        TestApp.settle();
        ask.findViewById(R.id.region_label).performClick();
        Intent regionIntent = next(ask, SelectRegionsActivity.class);
        SelectRegionsActivity region = app.launch(SelectRegionsActivity.class, regionIntent).get();
        TestApp.waitFor(() -> region.findViewById(R.id.region_hk).isShown());
        assertEquals("Mainland China", text(region, R.id.region_cn));
        region.findViewById(R.id.region_hk).performClick();
        result(ask, regionIntent, region);
        assertEquals("Hong Kong", text(ask, R.id.tv_region));

        // Rewards are offered, so the reward is chosen before the question is sent: here none.
        menu(ask);
        Intent amountIntent = next(ask, AmountActivity.class);
        AmountActivity amount = app.launch(AmountActivity.class, amountIntent).get();
        ViewGroup chips = amount.findViewById(R.id.tag_view);
        TestApp.waitFor(() -> chips.getChildCount() > 0);
        // The first reward chip is HK$ 0. Choosing it sends the question without asking for a
        // payment.
        assertEquals("HK$ 0", ((TextView) chips.getChildAt(0)).getText().toString());
        chips.getChildAt(0).performClick();
        menu(amount);
        result(ask, amountIntent, amount);
        TestApp.waitFor(ask::isFinishing);
        // With no reward, AddQAActivity finishes without starting another screen.
        assertNull(shadowOf(ask).getNextStartedActivity());

        // RESULT_OK for the ask intent is handed to Home, which makes the Questions tab load its
        // list again.
        shadowOf(home).receiveResult(askIntent, Activity.RESULT_OK, null);
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> count(list) == 1);
        assertEquals("How do I get it back?", text(row(list, 0), R.id.question_desc));
        assertEquals("Areas: Family", text(row(list, 0), R.id.scope));
        assertEquals("Free", text(row(list, 0), R.id.question_amount));
        // The question's detail on the server carries two image URLs, one for each picture picked.
        long id = questions().get(0).getQuestionId();
        assertEquals(2, TestApp.api().loadQADetail("[" + id + "]").blockingFirst().getImageUrls().size());
    }

    @Test
    public void eachInputCheckShowsItsMessageAndNothingIsSent() {
        TestApp.login();
        AddQAActivity ask = app.start(AddQAActivity.class);
        StringBuilder tooLong = new StringBuilder();
        // Adds the 4-character why until the text passes 200 characters. The loop stops at 204
        // characters, after 51 appends.
        while (tooLong.length() <= 200) {
            tooLong.append("why ");
        }
        // Each case holds a background, a description and the message expected. The cases go in
        // the order the checks report: too long, empty background, a description of only spaces,
        // and no region chosen.
        String[][] cases = {{"It happened.", tooLong.toString(), "The description is too long"},
                {"", "Why?", "Please describe what happened"},
                {"It happened.", "   ", "Please describe your question"},
                {"It happened.", "Why?", "Please choose a region"}};
        for (String[] c : cases) {
            fill(ask, c[0], c[1]);
            menu(ask);
            assertEquals(c[2], snackbar(ask));
        }
        // None of the refused attempts starts a screen or creates a question on the server.
        assertNull(shadowOf(ask).getNextStartedActivity());
        assertTrue(questions().isEmpty());
    }

    // ---- J23: the reward and its payment ----

    @Test
    public void rewardIsOrderedOnTheServerAndThePaymentEndsUnpaid() {
        TestApp.login();
        AddQAActivity ask = app.start(AddQAActivity.class);
        fill(ask, "The shop kept my deposit.", "How do I get it back?");
        ask.findViewById(R.id.region_label).performClick();
        // The region is handed back directly, with request code 102 and a region extra, instead of
        // going through the region screen.
        shadowOf(ask).receiveResult(next(ask, SelectRegionsActivity.class), 102,
                new Intent().putExtra("region", Region.CN));
        TestApp.settle();
        menu(ask);
        Intent amountIntent = next(ask, AmountActivity.class);
        AmountActivity amount = app.launch(AmountActivity.class, amountIntent).get();
        ViewGroup chips = amount.findViewById(R.id.tag_view);
        // This time the test waits for all four chips; the second one is HK$ 50.
        TestApp.waitFor(() -> chips.getChildCount() == 4);
        assertEquals("HK$ 50", ((TextView) chips.getChildAt(1)).getText().toString());
        chips.getChildAt(1).performClick();
        menu(amount);
        result(ask, amountIntent, amount);
        TestApp.waitFor(ask::isFinishing);

        // The payment screen's extra_id equals the id of the question now on the server. This
        // shows the question is created before it is paid for.
        Intent payIntent = next(ask, ChoosePayActivity.class);
        long id = payIntent.getLongExtra("extra_id", 0);
        assertEquals(id, questions().get(0).getQuestionId());
        ChoosePayActivity pay = app.launch(ChoosePayActivity.class, payIntent).get();
        assertEquals("HK$ 50.00", text(pay, R.id.pay_count));
        pay.findViewById(R.id.confirm_button).performClick();
        TestApp.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent paypal = next(pay, PaymentActivity.class);
        // Asking the server for an order for this question gives the order number that the PayPal
        // payment carries, together with the 50.00 amount.
        String orderNo = TestApp.api().createOrder("[" + id + "]").blockingFirst();
        String payment = ((PayPalPayment) paypal.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT)).toJSONObject().toString();
        assertTrue(payment, payment.contains("\"amount\":\"50.00\"") && payment.contains(orderNo));

        // PayPal can't be reached from here: the customer leaves PayPal's screen, which answers
        // RESULT_CANCELED. (PayPal's screen and service are not run: the service sets up the
        // JVM's TLS defaults, which the XMPP test sets up for its own server.)
        shadowOf(pay).receiveResult(paypal, Activity.RESULT_CANCELED, null);
        // A cancelled payment shows this toast text, and the payment screen stays open.
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        // Paying again goes on with the same order.
        TestApp.settle();
        pay.findViewById(R.id.confirm_button).performClick();
        TestApp.settle();
        String again = ((PayPalPayment) next(pay, PaymentActivity.class).getParcelableExtra(PaymentActivity.EXTRA_PAYMENT))
                .toJSONObject().toString();
        assertTrue(again.contains(orderNo));
    }

    // ---- J24: a question's detail ----

    @Test
    public void detailShowsAnswersToLikeAdoptAndAskTheLawyer() {
        TestApp.login();
        long q = ask("Can my employer cut my pay?", "HK", 0);
        // The first answer's id comes from lawyer 1 and is kept to compare with the chat intent
        // later. The second answer comes from lawyer 2.
        long answer = TestServer.hooks().answerQuestion(1, q, "Not without your consent.");
        TestServer.hooks().answerQuestion(2, q, "Read your contract first.");
        HomeActivity home = app.start(HomeActivity.class);
        View tab = questionsTab(home);
        RecyclerView questions = tab.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> count(questions) == 1);
        row(questions, 0).performClick();
        QADetailActivity detail = app.launch(QADetailActivity.class, next(home, QADetailActivity.class)).get();
        RecyclerView answers = detail.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> count(answers) == 2);
        assertEquals("Can my employer cut my pay?", text(detail, R.id.question_desc));
        assertEquals("Hong Kong", text(detail, R.id.question_address));
        assertEquals("2 answers", text(detail, R.id.answer_count));
        View first = row(answers, 0);
        assertEquals("Lawyer Chan Tai Man", text(first, R.id.lawyer_name));
        assertEquals("Not without your consent.", text(first, R.id.answer_desc));

        first.findViewById(R.id.action_like).performClick();
        // Liking changes the like icon to ic_liked and is stored on the server for that answer.
        TestApp.waitFor(() -> icon(row(answers, 0), R.id.action_like) == R.mipmap.ic_liked);
        assertTrue(answersOnServer(q).get(0).isLiked());

        // Before an answer is adopted the lawyer can't be asked.
        first.findViewById(R.id.action_ask).performClick();
        // Asking the lawyer before any answer is adopted shows a dialog with you_have_adopt_before
        // and opens no chat.
        assertEquals(detail.getString(R.string.you_have_adopt_before), dialog().getContentView().getText().toString());
        dialog().dismiss();

        TestApp.settle();
        // Adopting asks for confirmation first. After the positive button, the detail's mark, the
        // answer's adopt button and the question's row on Home all read Adopted.
        first.findViewById(R.id.action_adopt).performClick();
        MaterialDialog confirm = dialog();
        assertEquals(detail.getString(R.string.sure_adopt_answer), confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        TestApp.waitFor(() -> detail.findViewById(R.id.markView).isShown());
        assertEquals("Adopted", text(detail, R.id.markView));
        TestApp.waitFor(() -> "Adopted".equals(text(row(answers, 0), R.id.action_adopt)));
        assertEquals("Adopted", text(row(questions, 0), R.id.status));

        TestApp.settle();
        // After adoption the ask action starts ConversationActivity with customer 1, the answer id
        // as an int, and the answer's user id as the receiver.
        row(answers, 0).findViewById(R.id.action_ask).performClick();
        TestApp.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chat = next(detail, ConversationActivity.class);
        assertEquals(1L, chat.getLongExtra("customer_id", 0));
        assertEquals((int) answer, chat.getIntExtra("chat_answer_id", 0));
        assertEquals(answersOnServer(q).get(0).getUserId(), chat.getStringExtra("RECEIVER_ID"));
        // The chat screen is launched to check that it opens with these extras.
        app.launch(ConversationActivity.class, chat);
    }

    @Test
    public void everyAnswerPageCanBeReadAlsoAfterARefresh() {
        TestApp.login();
        long q = ask("Who pays for the repairs?", "HK", 0);
        // 21 answers fill one page of 20 plus one row, so scrolling must bring in the 21st.
        answer(q, 1, 21);
        QADetailActivity detail = openDetail(q).get();
        RecyclerView answers = detail.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> count(answers) == 20);
        scrollToEnd(answers, 21);

        // 24 more answers bring the total to 45. After a refresh the list starts again at 20 rows,
        // and two more scrolls reach 40 and then 45.
        answer(q, 22, 45);
        detail.onRefresh();
        TestApp.waitFor(() -> count(answers) == 20);
        scrollToEnd(answers, 40);
        scrollToEnd(answers, 45);
    }

    @Test
    public void leavingTheDetailWhileAnswersLoadDoesNotCrash() {
        // Exceptions thrown on this thread are collected instead of ending the test. The previous
        // handler is put back before the check that none were collected.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        TestApp.login();
        long q = ask("Who pays for the repairs?", "HK", 0);
        answer(q, 1, 2);
        ActivityController<QADetailActivity> controller = openDetail(q);
        RecyclerView answers = controller.get().findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> count(answers) == 2);
        // Two pulls to refresh, then back before their answers are shown.
        controller.get().onRefresh();
        controller.get().onRefresh();
        controller.pause().stop().destroy();
        TestApp.settle();
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        assertEquals(Collections.emptyList(), crashes);
    }

    // ---- helpers ----

    private static long ask(String description, String region, long amount) {
        // Creates a question straight on the server in HKD with the given reward and region code,
        // and returns its id.
        QuestionForm form = new QuestionForm();
        form.setAmount(new BigDecimal(amount));
        form.setCurrencyType("HKD");
        form.setDescription(description);
        form.setIncident("It happened last week.");
        form.setRegion(region);
        return TestApp.api().addQuestion(ParamsHandler.handleParams(form)).blockingFirst();
    }

    /**
     * Adds the answers from and to inclusive, all from lawyer 1, so answer(q, 1, 21) adds 21.
     */
    private static void answer(long questionId, int from, int to) {
        for (int i = from; i <= to; i++) {
            TestServer.hooks().answerQuestion(1, questionId, "Answer " + i);
        }
    }

    /**
     * The question id goes into extra_id as an int.
     */
    private ActivityController<QADetailActivity> openDetail(long questionId) {
        return app.launch(QADetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                QADetailActivity.class).putExtra("extra_id", (int) questionId));
    }

    /** Drags the list up (the whole list shows, so that asks for its next page) and waits for these rows. */
    private static void scrollToEnd(RecyclerView list, int rows) {
        // A swipe from y 300 up to y 100 over 200 ms. Afterwards the main looper is run in 100 ms
        // steps until the list holds the expected number of rows.
        TestApp.settle();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 100, 0));
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return count(list) == rows;
        });
    }

    private static List<QuestionItem> questions() {
        // Reads only the first page of 20 questions from the server.
        return TestApp.api().loadQuestionList("[{pageNo:1, pageSize:20}]").blockingFirst().getRecords();
    }

    private static List<AnswerInfo> answersOnServer(long questionId) {
        // Reads only the first page of 20 answers; get(0) below is the first answer given.
        QueryResult<AnswerInfo> result = TestApp.api().getQuestionAnswer(
                "[{\"pageNo\":1,\"pageSize\":20,\"questionId\":" + questionId + "}]").blockingFirst();
        return result.getRecords();
    }

    /** Switches Home to the Questions tab and returns the tab's view. */
    private static View questionsTab(HomeActivity home) {
        // The tab's fragment exists only after the tap has been handled, so the test settles
        // before searching the fragments for QAFragment.
        home.findViewById(R.id.navQuestion).performClick();
        TestApp.settle();
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof QAFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("No Questions tab");
    }

    private static void fill(AddQAActivity ask, String background, String description) {
        ((TextView) ask.findViewById(R.id.event_background_value)).setText(background);
        ((TextView) ask.findViewById(R.id.question_desc)).setText(description);
    }

    /** Taps the toolbar's menu item. */
    private static void menu(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Runs the first item of the toolbar menu, then settles so whatever it posts is handled.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        TestApp.settle();
    }

    private static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next screen
        // started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void result(Activity to, Intent started, Activity finished) {
        // The finished screen must already be finishing. Its result code and result intent are
        // delivered to the screen that started it.
        assertTrue(finished.isFinishing());
        shadowOf(to).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        TestApp.settle();
    }

    private static View row(RecyclerView list, int position) {
        // The looper is run first so the list lays out its rows; findViewHolderForAdapterPosition
        // gives null for a row not laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows of a list, without its load-more footer. */
    private static int count(RecyclerView list) {
        // One adapter item is the footer, so an adapter of 21 items counts as 20 rows.
        return list.getAdapter().getItemCount() - 1;
    }

    /** The drawable resource at the start of a text view. */
    private static int icon(View row, int id) {
        // Index 0 of the relative compound drawables is the start drawable; the shadow gives the
        // resource it was made from.
        return shadowOf(((TextView) row.findViewById(id)).getCompoundDrawablesRelative()[0]).getCreatedFromResId();
    }

    private static MaterialDialog dialog() {
        // The latest dialog must be showing and must be a MaterialDialog, or the cast fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (MaterialDialog) dialog;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the snackbar shown last. */
    private static String snackbar(Activity activity) {
        // Unlike Steps.snackbar, this does not run the looper first and fails if no snackbar is
        // shown.
        TextView shown = find(activity.getWindow().getDecorView(), TextView.class, null, R.id.snackbar_text);
        return shown.getText().toString();
    }

    private static <T extends View> T find(View root, Class<T> type, String text) {
        // View.NO_ID means any id matches.
        return find(root, type, text, View.NO_ID);
    }

    /** The last view of this type (with this text or id, if given) under root. */
    private static <T extends View> T find(View root, Class<T> type, String text, int id) {
        // Searches depth first and keeps the last match, so a later child's match replaces an
        // earlier one. Root matches only if nothing below it does. A text filter casts the view to
        // TextView, so it may only be used with TextView types.
        T found = null;
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))
                && (id == View.NO_ID || root.getId() == id)) {
            found = type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T child = find(((ViewGroup) root).getChildAt(i), type, text, id);
                found = child == null ? found : child;
            }
        }
        return found;
    }
}
