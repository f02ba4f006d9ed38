package com.alteto.customer.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.event.LoginEvent;
import com.alteto.customer.ui.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A tab of the home screen: fetchData runs once the tab is shown and its views exist, and again
 * after a LoginEvent asking for a refresh. The fragment is on the event bus for its whole life.
 */
public abstract class LazyLoadFragment extends BaseFragment {

    protected boolean isLogged;
    private boolean isViewReady;
    private boolean isDataFetched;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLogged = DBUtils.isLoggedIn();
        EventBus.getDefault().register(this);
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewReady = true;
        lazyFetch();
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyFetch();
    }

    private void lazyFetch() {
        if (isViewReady && getUserVisibleHint() && !isDataFetched) {
            isDataFetched = true;
            fetchData();
        }
    }

    /** Loads what the tab shows. */
    protected abstract void fetchData();

    /**
     * Returns true when logged in; otherwise opens the login screen and returns false.
     */
    protected boolean checkLogged() {
        if (!isLogged) {
            startActivity(new Intent(_mContext, LoginActivity.class));
        }
        return isLogged;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        isLogged = DBUtils.isLoggedIn();
        if (event.isNeedRefresh()) {
            isDataFetched = false;
            lazyFetch();
        }
    }

    @Override public void onDestroyView() {
        isViewReady = false;
        isDataFetched = false;
        super.onDestroyView();
    }

    @Override public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
