package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Stand-in for the RxPermissions library (not obtainable here). request asks the user for the
 * permissions not granted yet (through a headless fragment of the activity, which gets the
 * answer) and emits once: true when every one of them is granted. Call it on the main thread.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Activity activity;
    private boolean logging;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            if (granted(activity, permissions)) {
                emit(emitter, true);
                return;
            }
            FragmentManager manager = activity.getFragmentManager();
            Asker asker = (Asker) manager.findFragmentByTag(TAG);
            if (asker == null) {
                asker = new Asker();
                manager.beginTransaction().add(asker, TAG).commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
            int code = asker.nextCode++ & 0xff;
            asker.waiting.put(code, emitter);
            if (logging) {
                Log.d(TAG, "requesting " + TextUtils.join(", ", permissions));
            }
            asker.requestPermissions(permissions, code);
        });
    }

    private static boolean granted(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void emit(ObservableEmitter<Boolean> emitter, boolean granted) {
        emitter.onNext(granted);
        emitter.onComplete();
    }

    /** The headless fragment that receives the answers to the permission requests. */
    public static class Asker extends Fragment {
        final SparseArray<ObservableEmitter<Boolean>> waiting = new SparseArray<>();
        int nextCode;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ObservableEmitter<Boolean> emitter = waiting.get(requestCode);
            waiting.remove(requestCode);
            if (emitter != null) {
                boolean all = grantResults.length > 0;
                for (int result : grantResults) {
                    all &= result == PackageManager.PERMISSION_GRANTED;
                }
                emit(emitter, all);
            }
        }
    }
}
