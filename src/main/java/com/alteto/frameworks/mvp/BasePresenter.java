package com.alteto.frameworks.mvp;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the attached view and every request started through subscribe, so that detachView can
 * cancel them all.
 */
public class BasePresenter<T extends BaseView> {

    protected T mView;
    protected Context mContext;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public BasePresenter(Context context) {
        this.mContext = context;
    }

    public void attachView(T view) {
        this.mView = view;
    }

    /**
     * Disposes every subscription, then drops the view.
     */
    public void detachView() {
        mDisposables.clear();
        mView = null;
    }

    protected void subscribe(Disposable disposable) {
        mDisposables.add(disposable);
    }
}
