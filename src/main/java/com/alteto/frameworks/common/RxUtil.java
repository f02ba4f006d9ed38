package com.alteto.frameworks.common;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * RxJava helpers.
 */
public final class RxUtil {

    private RxUtil() {
    }

    /**
     * Calls onTick on the main thread now and then every period.
     */
    public static Disposable interval(long period, TimeUnit unit, Consumer<Long> onTick) {
        return Observable.interval(0, period, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onTick);
    }
}
