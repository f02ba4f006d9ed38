/*
 * Presenter base that gives each presenter an ApiService built from the shared client for
 * Constant.BASE_URL and tracks one in-flight request. detachView disposes that request before the
 * parent detaches the view, so its callbacks stop.
 */
package com.alteto.customer.ui.base;

import android.content.Context;

import com.alteto.customer.api.ApiService;
import com.alteto.customer.constant.Constant;
import com.alteto.frameworks.mvp.BasePresenter;
import com.alteto.frameworks.mvp.BaseView;
import com.alteto.frameworks.net.BaseApiClient;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class BaseCustomerPresenter<T extends BaseView> extends BasePresenter<T> {
    protected final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd",
            Locale.getDefault());
    protected final ApiService apiService = BaseApiClient.getInstance(Constant.BASE_URL).createService(ApiService.class);
    /**
     * Holds only the most recent request. cancel disposes just that one and does nothing when none
     * has started.
     */
    protected Disposable mCurrDisposable;

    public BaseCustomerPresenter(Context context) {
        super(context);
    }

    public void cancel() {
        if (mCurrDisposable != null) mCurrDisposable.dispose();
    }

    @Override public void detachView() {
        cancel();
        super.detachView();
    }
}
