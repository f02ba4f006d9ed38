/*
 * Home tab that shows a banner chosen by locale and site-wide statistics fetched from the server.
 * The overridden fetchData hook picks the banner and then loads statistics, and setUserVisibleHint
 * loads them again each time the fragment becomes visible. Only one statistics request is tracked
 * at a time, in disposable, and onDestroy cancels it. The lawyer tile posts a SimpleEvent on the
 * default EventBus, and the question tile opens AddQAActivity when logged in or LoginActivity
 * otherwise.
 */
package com.alteto.customer.ui.home;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alteto.customer.R;
import com.alteto.customer.api.ApiService;
import com.alteto.customer.constant.Constant;
import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.domain.resbean.HomeStatisticsInfo;
import com.alteto.customer.event.SimpleEvent;
import com.alteto.customer.ui.base.LazyLoadFragment;
import com.alteto.customer.ui.login.LoginActivity;
import com.alteto.customer.ui.qa.add.AddQAActivity;
import com.alteto.frameworks.net.BaseApiClient;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.common.TimeUtils;
import com.alteto.frameworks.network.util.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends LazyLoadFragment {

    @BindView(R.id.banner)
    AppCompatImageView banner;
    @BindView(R.id.tv_question_count)
    TextView tvQuestionCount;
    @BindView(R.id.tv_solve_count)
    TextView tvSolveCount;
    @BindView(R.id.tv_lawyer_count)
    TextView tvLawyerCount;
    @BindView(R.id.tv_answer_count)
    TextView tvAnswerCount;
    @BindView(R.id.tv_update_time)
    TextView tvUpdateTime;

    /**
     * Holds the latest statistics request only; loadDatas replaces it on each call.
     */
    Disposable disposable;

    @OnClick(R.id.lawyer_layout)
    void findLawyer() {
        // The event carries the values 0 and -1; whoever listens on the default bus decides what
        // they mean.
        EventBus.getDefault().post(new SimpleEvent(0, -1));
    }

    @OnClick(R.id.question_layout)
    void question() {
        // Login state is read on each tap, so logging in elsewhere takes effect without recreating
        // the fragment.
        if (DBUtils.isLoggedIn()) {
            startActivity(new Intent(_mContext, AddQAActivity.class));
        } else {
            startActivity(new Intent(_mContext, LoginActivity.class));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_home_index;
    }

    @Override
    protected void fetchData() {
        Locale locale;
        // From API 24 the configuration holds a locale list, and its first entry is the primary
        // locale; older versions expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }
        // Any English locale gets banner_en, and only zh with country CN gets banner_cn. All
        // others fall to banner_tw, for example zh-TW, zh-HK and fr-FR.
        if (locale.getLanguage().equals("en")) {
            banner.setImageResource(R.mipmap.banner_en);
        } else if (locale.getLanguage().equals("zh") && locale.getCountry().equals("CN")) {
            banner.setImageResource(R.mipmap.banner_cn);
        } else {
            banner.setImageResource(R.mipmap.banner_tw);
        }
        loadDatas();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super stores it, so every switch to visible triggers a new
        // statistics request.
        if (getUserVisibleHint()) {
            loadDatas();
        }
    }

    public void loadDatas() {
        // Each call first disposes the request before it, so onDestroy's dispose reaches the one
        // still pending.
        if (disposable != null) disposable.dispose();
        disposable = BaseApiClient.getInstance(Constant.BASE_URL)
                .createService(ApiService.class)
                .getHomeStatistics("")
                .compose(RxSchedulers.compose())
                .subscribeWith(
                        new DefaultObserver<HomeStatisticsInfo>() {
                            @Override
                            public void onNext(HomeStatisticsInfo homeStatisticsInfo) {
                                super.onNext(homeStatisticsInfo);
                                // Counts are written as plain decimal strings with no grouping,
                                // for example 12345 shows as "12345".
                                tvQuestionCount.setText(String.valueOf(homeStatisticsInfo.getQuestionAmount()));
                                tvSolveCount.setText(String.valueOf(homeStatisticsInfo.getSolvedAmount()));
                                tvLawyerCount.setText(String.valueOf(homeStatisticsInfo.getLawyerAmount()));
                                tvAnswerCount.setText(String.valueOf(homeStatisticsInfo.getAnswerAmount()));
                                tvUpdateTime.setVisibility(View.VISIBLE);
                                // getStatsDate is taken as epoch milliseconds and formatted with
                                // seconds, then inserted into the home_update_time format string.
                                tvUpdateTime.setText(String.format(getString(R.string.home_update_time), TimeUtils.millis2String(homeStatisticsInfo.getStatsDate(), TimeUtils.LONG_DEFAULT_FORMAT_WITH_SECOND)));
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Hides only the timestamp; the count views keep whatever they
                                // showed before the failed request.
                                tvUpdateTime.setVisibility(View.GONE);
                            }
                        }
                );
    }
}
