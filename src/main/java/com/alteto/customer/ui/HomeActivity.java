/*
 * Hosts the main screen: a four-page pager driven by a radio-button bar, plus an ask button that
 * opens question entry instead of a page. onCreate starts an update check, registers a receiver
 * for incoming chat messages, attaches an unread badge, logs in to IM when logged in and
 * initializes the push SDK. Tabs can change from the radio listener, from EventBus events received
 * between onStart and onStop, or from activity results, and each path keeps preCheckItemID, the
 * pager page and the checked button in step. The receiver refreshes the badge from
 * OfflineMessageCache and, while the app is in the background, posts a notification that opens the
 * conversation.
 */
package com.alteto.customer.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alteto.customer.BaseApplication;
import com.alteto.customer.R;
import com.alteto.customer.constant.Constant;
import com.alteto.customer.db.bean.Customer;
import com.alteto.customer.db.dao.CustomerDao;
import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.domain.im.IMMessageContent;
import com.alteto.customer.event.RefreshUnReadCountEvent;
import com.alteto.customer.event.SimpleEvent;
import com.alteto.customer.getui.service.GeTuiPushService;
import com.alteto.customer.getui.service.GeTuiReceiveIntentService;
import com.alteto.customer.ui.account.AccountFragment;
import com.alteto.customer.ui.base.BaseActivity;
import com.alteto.customer.ui.base.LazyLoadFragment;
import com.alteto.customer.ui.home.HomeFragment;
import com.alteto.customer.ui.lawyer.LawyerFragment;
import com.alteto.customer.ui.login.LoginActivity;
import com.alteto.customer.ui.qa.QAFragment;
import com.alteto.customer.ui.qa.add.AddQAActivity;
import com.alteto.customer.ui.rongcloud.IMUtil;
import com.alteto.customer.ui.rongcloud.conversation.ConversationActivity;
import com.alteto.customer.utils.OfflineMessageCache;
import com.alteto.frameworks.checkupdate.CheckUpdateUtil;
import com.alteto.frameworks.common.NotificationUtils;
import com.alteto.frameworks.network.common.ToastUtils;
import com.alteto.frameworks.widget.NoScrollViewPager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.PushManager;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import timber.log.Timber;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.navGroup) RadioGroup navGroup;
    @BindView(R.id.lazy_load_vp) NoScrollViewPager viewPager;
    @BindView(R.id.nav1) View nav1;
    @BindView(R.id.nav2) View nav2;
    @BindView(R.id.nav3) View nav3;
    @BindView(R.id.nav4) View nav4;
    @BindView(R.id.nav5) View nav5;
    /**
     * Radio id of the tab last shown; used to re-check the previous button when a press is refused
     * or redirected (login gate, ask button).
     */
    private int preCheckItemID;
    /**
     * Time in ms of the last back press that showed the exit toast; it starts at 0, so the first
     * press always shows the toast.
     */
    private long mExitTime;
    private CheckUpdateUtil updateUtil;
    private IMReceiver imReceiver;
    /**
     * Unread badge anchored on nav5, showing OfflineMessageCache's total and hidden when that
     * total is 0.
     */
    private Badge mQbadge;

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The update utility's callback finishes this activity.
        updateUtil = new CheckUpdateUtil(Constant.BASE_URL, "lsp_customer");
        updateUtil.setCallback(this::finish);
        updateUtil.checkUpdate(this);

        imReceiver = new IMReceiver();
        IntentFilter incomingFilter = new IntentFilter();
        incomingFilter.addAction("incoming");
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it; the action "incoming" must match the sender's action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(imReceiver, incomingFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(imReceiver, incomingFilter);
        }

        mQbadge = new QBadgeView(this)
                .setGravityOffset(12, 2, true)
                .bindTarget(nav5);

        // Initial badge state; refreshList and the receiver repeat the same rule.
        if (OfflineMessageCache.getTotal() == 0) {
            mQbadge.hide(false);
        } else {
            mQbadge.setBadgeNumber(OfflineMessageCache.getTotal());
        }

        if (isLogged) {
            IMUtil.IMLogin();
        }
        // With four pages and a limit of 3, every page stays attached once created, so switching
        // tabs doesn't recreate fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(0);

        // Matches page 0 selected just above.
        preCheckItemID = R.id.navHome;

        // Page indices 0 to 3 follow the fragment order in ViewPagerAdapter.
        navGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.navHome:
                    viewPager.setCurrentItem(0);
                    preCheckItemID = checkedId;
                    break;
                case R.id.navLawyer:
                    viewPager.setCurrentItem(1);
                    preCheckItemID = checkedId;
                    break;
                case R.id.navQuestion:
                    // The Q&A tab requires login; when logged out, check(preCheckItemID) fires
                    // this listener again with the old id, which reselects the old page, and then
                    // the login screen opens.
                    if (DBUtils.isLoggedIn()) {
                        viewPager.setCurrentItem(2);
                        preCheckItemID = checkedId;
                    } else {
                        navGroup.check(preCheckItemID);
                        startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                    }
                    break;
                case R.id.navME:
                    viewPager.setCurrentItem(3);
                    preCheckItemID = checkedId;
                    break;
                // The ask button never stays checked: it starts question entry and restores the
                // previous tab's button.
                case R.id.navAsk:
                    askQuestion();
                    navGroup.check(preCheckItemID);
                default:
                    break;
            }
        });

        PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiReceiveIntentService.class);
    }

    @Override
    protected void onStart() {
        // Events reach this activity only while it is started; the register here is balanced by
        // the unregister in onStop.
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        updateUtil.cancelUpdate();
        super.onPause();
    }

    /**
     * Action 1 with module 0 opens the Q&A tab (page 2); any other combination opens the lawyer
     * tab (page 1).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTab(SimpleEvent simpleEvent) {
        if (1 == simpleEvent.getAction() && simpleEvent.getModule() == 0) {
            preCheckItemID = R.id.navQuestion;
            viewPager.setCurrentItem(2);
        } else {
            preCheckItemID = R.id.navLawyer;
            viewPager.setCurrentItem(1);
        }
        navGroup.check(preCheckItemID);
    }

    /**
     * Recomputes the badge from the cache total whenever an unread-count event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RefreshUnReadCountEvent event) {
        if (OfflineMessageCache.getTotal() == 0) {
            mQbadge.hide(false);
        } else {
            mQbadge.setBadgeNumber(OfflineMessageCache.getTotal());
        }
    }

    /**
     * Request code 37 is matched in onActivityResult to jump to the Q&A tab after a successful
     * submission; logged-out users are sent to login without a result.
     */
    @OnClick(R.id.iconAsk)
    void askQuestion() {
        if (DBUtils.isLoggedIn()) {
            startActivityForResult(new Intent(this, AddQAActivity.class), 37);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * An "exit_app" extra of true finishes the activity; otherwise an "expire" extra of true
     * deletes all stored Customer rows and opens login with the expire flag. An intent with
     * neither flag does nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            boolean exitApp = intent.getBooleanExtra("exit_app", false);
            boolean expired = intent.getBooleanExtra("expire", false);
            if (exitApp) {
                finish();
            }
            if (!exitApp) {
                Intent loginIntent = new Intent(this, LoginActivity.class);
                if (expired) {
                    CustomerDao customerDao = new CustomerDao();
                    customerDao.deleteAll(Customer.class);
                    loginIntent.putExtra("expire", true);
                    startActivity(loginIntent);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the registration made in onCreate.
        unregisterReceiver(imReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit: presses at 10,000 and 11,500 ms are 1,500 apart, so the
        // second finishes; at 10,000 and 12,500 the gap is 2,500, so the toast shows again and the
        // timer resets.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtils.showShort(getString(R.string.double_tap_exit));
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both request-code checks run independently before the superclass call.
        if (requestCode == CheckUpdateUtil.INSTALL_REQUEST_CODE) {
            updateUtil.installOrNot();
        }

        // Result of the request started in askQuestion.
        if (requestCode == 37 && resultCode == RESULT_OK) {
            preCheckItemID = R.id.navQuestion;
            viewPager.setCurrentItem(2);
            navGroup.check(preCheckItemID);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates one instance of each page fragment up front; the list order defines the page index
     * used by the tabs.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {

        List<LazyLoadFragment> fragments = new ArrayList<>();

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(new HomeFragment());
            fragments.add(new LawyerFragment());
            fragments.add(new QAFragment());
            fragments.add(new AccountFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Handles only the "incoming" action; the switch has no default, so other actions are ignored,
     * and a null action throws from requireNonNull.
     */
    private class IMReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            switch (Objects.requireNonNull(intent.getAction())) {
                case "incoming":
                    // The badge is refreshed before the message checks, so the count updates even
                    // when no notification follows.
                    int totalCache = OfflineMessageCache.getTotal();
                    if (totalCache == 0) {
                        mQbadge.hide(false);
                    } else {
                        mQbadge.setBadgeNumber(totalCache);
                    }
                    Message message = intent.getParcelableExtra("message_extra");
                    if (null == message || null == message.getContent()) return;
                    //非后台推送消息不提示
                    if (!BaseApplication.isBackground(getApplicationContext())) return;

                    Intent conversationIntent = new Intent(HomeActivity.this, ConversationActivity.class);
                    conversationIntent.putExtra("RECEIVER_ID", message.getSenderUserId());
                    UserInfo userInfo = message.getContent().getUserInfo();
                    // The lawyer id is the third underscore-separated segment of the user-info id,
                    // or of the sender id when there is no user info: "x_y_42" gives 42. The id
                    // must have at least three segments.
                    Long lawyerId = null != userInfo ? Long.valueOf(userInfo.getUserId().split("_")[2]) : Long.valueOf(message.getSenderUserId().split("_")[2]);
                    conversationIntent.putExtra("customer_id", lawyerId);
                    conversationIntent.putExtra("chat_with_name", null != userInfo ? userInfo.getName() : null);

                    // The title falls back to R.string.message when there is no user info or no
                    // name.
                    NotificationUtils notificationUtils = new NotificationUtils(HomeActivity.this, R.mipmap.ic_launcher,
                            userInfo == null || userInfo.getName() == null ? getString(R.string.message) : userInfo.getName(),
                            getMessageContent(message), conversationIntent);
                    notificationUtils.notifyed();
                    break;
            }
        }

        /**
         * Encodes the message content to bytes, decodes them with the platform default charset and
         * reads the JSON "content" field, which is itself a JSON string parsed into
         * IMMessageContent. Types 3 to 9 map to fixed string resources; any other type shows the
         * message's own text.
         */
        private String getMessageContent(Message message) {
            Timber.d(message.toString());
            String content;
            JsonParser jsonParser = new JsonParser();
            String result = new String(message.getContent().encode());
            JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();
            IMMessageContent messageContent = null;
            JsonElement jsonElement = jsonObject.get("content");
            messageContent = IMMessageContent.fromJson(jsonElement.getAsString());
            switch (messageContent.getType()) {
                case 3:
                    content = getString(R.string.forward_text_question);
                    break;
                case 4:
                    content = getString(R.string.forward_text_forward);
                    break;
                case 5:
                    content = getString(R.string.forward_pay_success);
                    break;
                case 6:
                    content = getString(R.string.forward_text_forward_instruct);
                    break;
                case 7:
                    content = getString(R.string.forward_wait_pay);
                    break;
                case 8:
                    content = getString(R.string.forward_finish_advisory);
                    break;
                case 9:
                    content = getString(R.string.forward_image);
                    break;
                default:
                    content = messageContent.getMessageText();
                    break;
            }
            return content;
        }
    }
}
