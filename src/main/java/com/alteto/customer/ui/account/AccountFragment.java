/*
 * Shows the account page: the signed-in user's avatar, nickname, accept rate and unread-message
 * badge, or a sign-up prompt when nobody is signed in, plus menu rows leading to other account
 * screens. fetchData, the LazyLoadFragment hook, fills the header from DBUtils.getCurrUser and
 * OfflineMessageCache. setUserVisibleHint asks MineInfoPresenter for a rate, and refreshAcceptRate
 * is the MineInfoView callback that displays one. An IMReceiver registered in onCreate refreshes
 * the badge on each "incoming" broadcast. The badge exists between fetchData and onDestroyView,
 * and the receiver between onCreate and onDestroy.
 */
package com.alteto.customer.ui.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alteto.customer.R;
import com.alteto.customer.db.bean.Customer;
import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.ui.account.advisory.AdvisoryIndexActivity;
import com.alteto.customer.ui.account.follow.FollowActivity;
import com.alteto.customer.ui.account.information.InformationActivity;
import com.alteto.customer.ui.archive.ArchiveActivity;
import com.alteto.customer.ui.base.LazyLoadFragment;
import com.alteto.customer.ui.base.MineInfoPresenter;
import com.alteto.customer.ui.base.MineInfoView;
import com.alteto.customer.ui.login.LoginActivity;
import com.alteto.customer.ui.security.SecurityActivity;
import com.alteto.customer.ui.setting.SettingIndexActivity;
import com.alteto.customer.utils.OfflineMessageCache;
import com.alteto.frameworks.common.ImageLoaderUtil;
import com.alteto.frameworks.network.common.SizeUtils;
import com.alteto.frameworks.network.common.SpanUtils;

import java.math.BigDecimal;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class AccountFragment extends LazyLoadFragment implements MineInfoView {
    @BindView(R.id.iv_avator) AppCompatImageView ivAvator;
    @BindView(R.id.nick_name) AppCompatTextView tvNickName;
    @BindView(R.id.adopt_rate) AppCompatTextView tvAcceptRatio;
    @BindView(R.id.sign_up) AppCompatTextView signUp;
    @BindView(R.id.id_count) AppCompatTextView tvCount;
    private Badge mQbadge;
    private IMReceiver imReceiver;
    private MineInfoPresenter mPresenter;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new MineInfoPresenter(_mContext);
        mPresenter.attachView(this);
        imReceiver = new IMReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("incoming");
        // From API 33 a receiver registered at runtime must state whether it is exported;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            _mContext.registerReceiver(this.imReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            _mContext.registerReceiver(this.imReceiver, filter);
        }
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override protected void fetchData() {
        // The badge attaches to tvCount, so it is built once per view and rebuilt after
        // onDestroyView has cleared it.
        if (mQbadge == null) {
            mQbadge = new QBadgeView(_mContext)
                    .setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL)
                    .setGravityOffset(0, 0, true)
                    .bindTarget(tvCount);
        }
        Customer currUser = DBUtils.getCurrUser();
        // Both the login flag and a stored user are required; with only one of them the signed-out
        // layout is shown.
        if (isLogged && currUser != null) {
            int badgeNumTmp = OfflineMessageCache.getTotal();
            // A count of 0 hides the badge rather than showing a zero.
            if (badgeNumTmp == 0) {
                mQbadge.hide(false);
            } else {
                mQbadge.setBadgeNumber(badgeNumTmp);
            }

            tvAcceptRatio.setVisibility(View.VISIBLE);

            tvNickName.setVisibility(View.VISIBLE);
            signUp.setVisibility(View.GONE);

            ImageLoaderUtil
                    .with(_mContext)
                    .load(currUser.getImageUrl())
                    .error(R.mipmap.ic_default_avator)
                    .into(ivAvator)
                    .showRound(12);

            tvNickName.setText(currUser.getNickname());
            // For example, a rate of 0.756 gives Math.floor(75.6) = 75.0, shown as "75.0%" after
            // the label, because floor returns a double.
            if (currUser.getAcceptRate() > 0) {
                tvAcceptRatio.setText(new SpanUtils()
                        .append(getString(R.string.text_accept_ratio))
                        .append(" ")
                        .append(Math.floor(currUser.getAcceptRate() * 100f) + "%")
                        .setFontSize(SizeUtils.dp2px(14))
                        .setForegroundColor(ActivityCompat.getColor(_mContext, R.color.adopt_bg))
                        .create());
            } else {
                // A rate of 0 or below reaches this branch, so it shows "0.0%" ahead of the label,
                // with the number and the label each given their own sp size.
                tvAcceptRatio.setText(new SpanUtils()
                        .append(Math.floor(currUser.getAcceptRate() * 100f) + "%")
                        .setFontSize(SizeUtils.sp2px(16))
                        .append(getString(R.string.text_accept_ratio))
                        .setFontSize(SizeUtils.sp2px(10))
                        .create());
            }

        } else {
            // When signed out, the avatar is reset to the default image and the badge is hidden
            // whatever the cache holds.
            tvAcceptRatio.setVisibility(View.GONE);
            ImageLoaderUtil
                    .with(_mContext)
                    .load(ImageLoaderUtil.parse(R.mipmap.ic_default_avator))
                    .into(ivAvator)
                    .showRound(12);
            tvNickName.setVisibility(View.GONE);
            signUp.setVisibility(View.VISIBLE);
            mQbadge.hide(false);
        }
    }

    @OnClick({R.id.iv_avator, R.id.nick_name, R.id.sign_up}) void login() {
        Intent intent = new Intent();
        // Avatar, nickname and sign-up share this handler, and the login flag alone picks between
        // the profile screen and login.
        if (isLogged) {
            intent.setClass(_mContext, InformationActivity.class);
        } else {
            intent.setClass(_mContext, LoginActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Presenter errors are ignored, so the rate already on screen stays.
     */
    @Override public void onError(String msg) {}

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super and requests a rate only when the page is visible and
        // the user is logged in.
        if (getUserVisibleHint() && isLogged) {
            mPresenter.getAcceptRate();
        }
    }

    @OnClick(R.id.item_settings) void settings() {
        startActivity(new Intent(_mContext, SettingIndexActivity.class));
    }
    @OnClick({R.id.item_advisory, R.id.item_case, R.id.item_follower, R.id.item_information, R.id.item_security}) void onItemClick(View view) {
        // Every row here needs a login; when checkLogged returns false, no screen opens.
        if (!checkLogged()) return;
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.item_advisory:
                intent.setClass(_mContext, AdvisoryIndexActivity.class);
                break;
            case R.id.item_case:
                intent.setClass(_mContext, ArchiveActivity.class);
                break;
            case R.id.item_follower:
                intent.setClass(_mContext, FollowActivity.class);
                break;
            case R.id.item_information:
                intent.setClass(_mContext, InformationActivity.class);
                break;
            case R.id.item_security:
                intent.setClass(_mContext, SecurityActivity.class);
                break;
        }
        startActivity(intent);
    }

    @Override protected int getLayoutId() {
        return R.layout.frg_account_index;
    }

    /**
     * Unlike fetchData, this keeps the BigDecimal's scale instead of flooring: a rate of 0.75 with
     * scale 2, times 100, prints as "75.00%".
     */
    @Override public void refreshAcceptRate(BigDecimal rate) {
        tvAcceptRatio.setText(new SpanUtils()
                .append(getString(R.string.text_accept_ratio))
                .append(" ")
                .append(rate.multiply(BigDecimal.valueOf(100)) + "%")
                .setFontSize(SizeUtils.dp2px(14))
                .setForegroundColor(ActivityCompat.getColor(_mContext, R.color.adopt_bg))
                .create());
    }

    /**
     * Each "incoming" broadcast rereads the total from OfflineMessageCache rather than reading a
     * count from the intent.
     */
    public class IMReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The badge is null before the first fetchData and after onDestroyView, when there is
            // no view to badge.
            if (AccountFragment.this.mQbadge == null) {
                return;
            }
            final int total = OfflineMessageCache.getTotal();
            if (total == 0) {
                AccountFragment.this.mQbadge.hide(false);
            } else {
                AccountFragment.this.mQbadge.setBadgeNumber(total);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // These steps run before super, so the presenter is cancelled while the views still exist;
        // the badge is dropped because it is attached to this view's tvCount, and fetchData
        // rebuilds it.
        mPresenter.cancel();
        mQbadge = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The presenter was attached in onCreate, so it is detached in the matching onDestroy
        // rather than together with the view.
        mPresenter.detachView();
        if (imReceiver != null) {
            try {
                _mContext.unregisterReceiver(imReceiver);
            } catch (final IllegalArgumentException e) {
                // Only the "Receiver not registered" case is tolerated and logged; any other
                // IllegalArgumentException is rethrown.
                if (e.getMessage().contains("Receiver not registered")) {
                    e.printStackTrace();
                } else {
                    throw e;
                }
            }
            // Nulling the field makes a repeated onDestroy skip unregistering.
            imReceiver = null;
        }
        super.onDestroy();
    }
}
