/*
 * Wraps an Observable so each item is checked before it reaches subscribers: if the device reports
 * no connection, or the item is null, a NetworkErrorException error is emitted instead. Upstream
 * work runs on the io scheduler and results arrive on the Android main thread.
 */
package com.alteto.frameworks.network.util;

import android.accounts.NetworkErrorException;

import com.alteto.frameworks.network.common.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> compose() {
        return observable -> observable.flatMap(t -> {
            if (!NetworkUtils.isConnected() || t == null) {
                return Observable.error(new NetworkErrorException());
            }
            return Observable.just(t);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
