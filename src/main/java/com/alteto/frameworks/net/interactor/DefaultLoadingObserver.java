/*
 * Wraps DefaultObserver with a loading dialog. The dialog is shown when the subscription starts
 * and dismissed on the first item, on error or on completion, while error reporting and disposal
 * stay with the parent.
 */
package com.alteto.frameworks.net.interactor;

import android.content.Context;

import com.alteto.frameworks.common.LoadingDialogUtil;
import com.alteto.frameworks.mvp.BaseView;

public class DefaultLoadingObserver<T> extends DefaultObserver<T> {

    private LoadingDialogUtil mLoadingDialog;

    /**
     * Without a BaseView, errors fall back to a toast in DefaultObserver.
     */
    public DefaultLoadingObserver(Context context) {
        this.mLoadingDialog = new LoadingDialogUtil(context);
    }

    public DefaultLoadingObserver(BaseView baseView, Context context) {
        super(baseView);
        this.mLoadingDialog = new LoadingDialogUtil(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLoadingDialog.show();
    }

    @Override
    public void onNext(T t) {
        // The dialog is dismissed before the item is delivered, so it is gone while subclass
        // onNext code runs.
        mLoadingDialog.dismiss();
        super.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        mLoadingDialog.dismiss();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        mLoadingDialog.dismiss();
    }

}
