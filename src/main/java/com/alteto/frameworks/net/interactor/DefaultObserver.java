/*
 * Base RxJava observer that turns any failure into one user message. onError picks a string by
 * exception type, and handleError hands it to the BaseView when one was given or shows a toast
 * otherwise. onComplete disposes the subscription and onNext ignores items, so subclasses override
 * it.
 */
package com.alteto.frameworks.net.interactor;

import android.accounts.NetworkErrorException;

import com.alteto.frameworks.R;
import com.alteto.frameworks.mvp.BaseView;
import com.alteto.frameworks.net.exceptions.ResponseException;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.network.common.ToastUtils;
import com.alteto.frameworks.network.common.Utils;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import timber.log.Timber;

public class DefaultObserver<T> extends DisposableObserver<T> {

    protected BaseView baseView;

    public DefaultObserver() {

    }

    public DefaultObserver(BaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e);
        // Timeouts and connection failures get fixed resource strings. ResponseException messages
        // are trimmed, which removes the trailing newline ResponseInterceptor leaves after a 409's
        // last error.
        if (e instanceof SocketTimeoutException) {
            handleError(Utils.getApp().getString(R.string.message_timeout));
        } else if (e instanceof ConnectException || e instanceof NetworkErrorException) {
            handleError(Utils.getApp().getString(R.string.message_connection_error));
        } else if (e instanceof ResponseException) {
            handleError(StringUtils.checkNull(e.getMessage()).trim());
        } else {
            handleError(StringUtils.checkNull(e.getMessage()));
        }
    }

    private void handleError(String string) {
        if (baseView != null) {
            baseView.onError(string);
        } else {
            ToastUtils.showShort(string);
        }
    }

    @Override
    public void onComplete() {
        dispose();
    }

    @Override
    public void onNext(T value) {

    }

}
