/*
 * Settings screen that checks for an app update on creation and shows the logout entry red and
 * clickable when logged in, grey and not clickable otherwise. Tapping the toolbar title eight
 * times in quick succession opens a server profile picker. The chosen profile is saved in
 * preferences, applied through Constant.init, and the process then exits. The clear-cache entry
 * resets the update checker and wipes the default preferences. Logout, after confirmation, clears
 * local records, preferences, account and chat state, posts a login event, sends a logout request
 * and closes the screen. updateUtil is created in onCreate, and onActivityResult and clearCache
 * rely on it being set.
 */
package com.alteto.customer.ui.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alteto.customer.R;
import com.alteto.customer.api.ApiService;
import com.alteto.customer.constant.Constant;
import com.alteto.customer.db.bean.Customer;
import com.alteto.customer.db.bean.LocalMessage;
import com.alteto.customer.db.dao.CustomerDao;
import com.alteto.customer.db.dao.LocalMessageDao;
import com.alteto.customer.event.LoginEvent;
import com.alteto.customer.ui.HomeActivity;
import com.alteto.customer.ui.about.AboutIndexActivity;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.utils.OfflineMessageCache;
import com.alteto.frameworks.checkupdate.CheckUpdateUtil;
import com.alteto.frameworks.net.BaseApiClient;
import com.alteto.frameworks.net.configs.AccountConfig;
import com.alteto.frameworks.network.common.SPUtils;
import com.alteto.frameworks.network.common.TimeUtils;
import com.alteto.frameworks.network.common.ToastUtils;
import com.alteto.frameworks.network.common.Utils;
import com.alteto.frameworks.network.util.RxSchedulers;

import io.reactivex.observers.DisposableObserver;
import io.rong.imlib.RongIMClient;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class SettingIndexActivity extends BaseWithBackActivity {

  @BindView(R.id.cache_value)
  AppCompatTextView cacheValue;
  @BindView(R.id.logout)
  TextView logout;
  /**
   * Created in onCreate and dereferenced without a null check by onActivityResult and clearCache.
   */
  CheckUpdateUtil updateUtil;

  /**
   * Time of the last counted title tap; null means no tap sequence is in progress.
   */
  private Date lastchangeProfileTime;
  /**
   * Taps counted in the current sequence; reset to 0 when a gap is too long or the eighth tap is
   * reached.
   */
  private int changeProfileNum;

  @Override
  protected int initLayoutRes() {
    return R.layout.activity_setting;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.title.setText(R.string.text_my_settings);
    updateUtil = new CheckUpdateUtil(Constant.BASE_URL, "lsp_lawyer");
    // exit becomes the update callback, so whenever CheckUpdateUtil invokes it the app is routed
    // to HomeActivity with the exit flag.
    updateUtil.setCallback(this::exit);
    updateUtil.checkUpdate(this);
    // isLogged comes from the base activity; logout() checks it again, so a tap while logged out
    // does nothing even if the view receives a click.
    if (isLogged) {
      this.logout.setTextColor(getResources().getColor(R.color.google_red));
      this.logout.setClickable(true);
    } else {
      this.logout.setTextColor(getResources().getColor(R.color.color_bar_gray));
      this.logout.setClickable(false);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the installer round trip is handled; every other result is ignored.
    if (requestCode == CheckUpdateUtil.INSTALL_REQUEST_CODE) {
      updateUtil.installOrNot();
    }
  }

  private void exit() {
    // HomeActivity is expected to read the exit_app extra; this method only starts it.
    Intent exitIntent = new Intent(SettingIndexActivity.this, HomeActivity.class);
    exitIntent.putExtra("exit_app", true);
    startActivity(exitIntent);
  }

  /**
   * Tapping the title 8 times within short intervals opens the profile selection dialog.
   */
  @OnClick(R.id.toolbar_title)
  void changeProfile() {
    Date now = new Date();
    // The first tap starts a sequence with a count of 1 and is not timed.
    if (lastchangeProfileTime == null) {
      lastchangeProfileTime = now;
      changeProfileNum++;
      return;
    }

    // The span is in seconds (unit 1000 ms). A gap over 5 s, or a negative one after a clock
    // change, abandons the sequence without counting this tap. Example: taps at 0, 2 and 4 s reach
    // a count of 3; a tap at 10 s resets to 0 and null; a tap at 11 s then starts again at 1.
    long spanTime = TimeUtils.getTimeSpan(lastchangeProfileTime, now, 1000);
    if (spanTime < 0 || spanTime > 5) {
      lastchangeProfileTime = null;
      changeProfileNum = 0;
    } else {
      lastchangeProfileTime = now;
      changeProfileNum++;
      if (changeProfileNum == 8) {
        // The state is cleared before the dialog opens, so taps made afterwards begin a new
        // sequence.
        lastchangeProfileTime = null;
        changeProfileNum = 0;

        // The saved profile is preselected, and the callback writes only when a different index is
        // picked. Returning true accepts the choice.
        int currentProfile = getCurrentProfile();
        new MaterialDialog.Builder(this).title(R.string.profile_selection)
                                        .canceledOnTouchOutside(false)
                                        .items(R.array.profile_items)
                                        .itemsCallbackSingleChoice(currentProfile,
                                                                   (dialog, view, which, text) -> {
                                                                     if (currentProfile != which) {
                                                                       setProfile(which);
                                                                     }
                                                                     return true;
                                                                   })
                                        .positiveText(R.string.title_confirm)
                                        .show();

      } else if (changeProfileNum > 4) {
        // Taps 5, 6 and 7 show the remaining count as 3, 2 and 1; taps 1 to 4 give no feedback.
        ToastUtils.showShort(R.string.change_profile, 8 - changeProfileNum);
      }
    }
  }

  /**
   * Maps a list index to a profile name in the same order that getCurrentProfile reverses; any
   * index outside 0 to 4 falls back to dev.
   */
  void setProfile(int profileType) {
    String profile;
    switch (profileType) {
      case 0:
        profile = "local";
        break;
      case 1:
        profile = "dev";
        break;
      case 2:
        profile = "test";
        break;
      case 3:
        profile = "demo";
        break;
      case 4:
        profile = "product";
        break;
      default:
        profile = "dev";
        break;
    }
    SPUtils.getInstance().put("profile", profile);
    // Constant.init runs after the put so it reads the new profile. The non-cancelable dialog then
    // leaves System.exit as the only way out.
    Constant.init(this);

    new AlertDialog.Builder(this).setCancelable(false)
                                 .setMessage(R.string.change_profile_success)
                                 .setPositiveButton(R.string.action_commit,
                                                    (dialog, which) -> System.exit(0))
                                 .create()
                                 .show();
  }

  /**
   * Inverse of setProfile. A stored name outside the five known ones gives 1, the same dev default
   * that setProfile uses.
   */
  int getCurrentProfile() {
    int pos;
    switch (SPUtils.getInstance().getString("profile")) {
      case "local":
        pos = 0;
        break;
      case "dev":
        pos = 1;
        break;
      case "test":
        pos = 2;
        break;
      case "demo":
        pos = 3;
        break;
      case "product":
        pos = 4;
        break;
      default:
        pos = 1;
        break;
    }

    return pos;
  }

  @OnClick(R.id.about)
  void seeAbout() {
    Intent intent = new Intent(this, AboutIndexActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.clear_cache)
  void clearCache() {
    updateUtil.reset();
    // Clearing the default preferences also removes the saved profile key, so getCurrentProfile
    // afterwards falls back to dev.
    SPUtils.getInstance().clear();
  }

  @OnClick(R.id.logout)
  void logout() {
    if (!isLogged) {
      return;
    }
    new MaterialDialog.Builder(this).content(R.string.if_sure_logout)
                                    .positiveText(R.string.title_confirm)
                                    .negativeColor(ActivityCompat.getColor(Utils.getApp(),
                                                                           R.color.color_text_gray))
                                    .negativeText(R.string.cancel)
                                    .onPositive((dialog, which) -> {
                                      // Local state is torn down first: database rows,
                                      // preferences, account, offline counts and the chat
                                      // connection. The login event then goes out before the
                                      // server request is built.
                                      new CustomerDao().deleteAll(Customer.class);
                                      new LocalMessageDao().deleteAll(LocalMessage.class);
                                      SPUtils.getInstance().clear();
                                      AccountConfig.clearAccount();
                                      OfflineMessageCache.logout();
                                      RongIMClient.getInstance().logout();
                                      EventBus.getDefault().post(new LoginEvent(5));

                                      // The request is fire-and-forget. Each callback only
                                      // disposes the observer, and finish() runs right away
                                      // without waiting for the response.
                                      BaseApiClient.getInstance(Constant.BASE_URL)
                                                   .createService(ApiService.class)
                                                   .logout()
                                                   .compose(RxSchedulers.compose())
                                                   .subscribeWith(new DisposableObserver<String>() {
                                                     @Override
                                                     public void onNext(String s) {
                                                       if (!this.isDisposed()) {
                                                         this.dispose();
                                                       }
                                                     }

                                                     @Override
                                                     public void onError(Throwable e) {
                                                       if (!this.isDisposed()) {
                                                         this.dispose();
                                                       }
                                                     }

                                                     @Override
                                                     public void onComplete() {
                                                       if (!this.isDisposed()) {
                                                         this.dispose();
                                                       }
                                                     }
                                                   });
                                      finish();
                                    })
                                    .show();
  }
}
