/*
 * Sets up process-wide services when the app starts. In the app's main process only, it
 * initializes the IM client, turns each received message into a package-scoped "incoming"
 * broadcast after counting it against the sender, and logs back in whenever the connection reports
 * DISCONNECTED. Every process then sets up shared utilities, toast styling, crash reporting and
 * the local database session. Leak watching, the activity callbacks and Constant.init run only
 * outside the leak analyzer process. Static helpers ask ActivityManager for the current process
 * name and whether the package's process is in the foreground.
 */
package com.alteto.customer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;

import com.alteto.customer.constant.Constant;
import com.alteto.customer.db.gen.DaoMaster;
import com.alteto.customer.db.gen.DaoSession;
import com.alteto.customer.ui.rongcloud.IMUtil;
import com.alteto.customer.utils.OfflineMessageCache;
import com.alteto.frameworks.network.common.ToastUtils;
import com.alteto.frameworks.network.common.Utils;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.crashreport.CrashReport;

import io.rong.imlib.RongIMClient;

import java.util.List;

public class BaseApplication extends Application {

    private RefWatcher refWatcher;
    private DaoSession mDaoSession;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoMaster.DevOpenHelper mHelper;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so installing MultiDex here makes classes in
        // secondary dex files loadable before any of the startup code below touches them.
        MultiDex.install(this);
    }

    /**
     * Casts the application context, so the app must run as BaseApplication. The result is null
     * before onCreate has finished, and in the leak analyzer process, where onCreate returns
     * before refWatcher is set.
     */
    public static RefWatcher getRefWatcher(Context context) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    private void setDatabase() {
        // The helper opens or creates the "notes-db" file. getWritableDatabase is called
        // synchronously on the main thread. The single session built from it is shared through
        // getDaoSession.
        mHelper = new DaoMaster.DevOpenHelper(this, "notes-db", null);
        db = mHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Each process of the app runs onCreate. Only the process whose name equals the package
        // name registers the IM listeners. If getCurProcessName finds no matching pid it returns
        // null, equals fails, and IM setup is skipped.
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
            RongIMClient.init(this);
            RongIMClient.setOnReceiveMessageListener((message, left) -> {
                Intent intent = new Intent("incoming");
                // setPackage limits the broadcast to receivers inside this app. The sender's count
                // is bumped before sendBroadcast, so receivers already see the new count.
                intent.setPackage(getPackageName());
                intent.putExtra("message_extra", message);
                OfflineMessageCache.addCount(message.getSenderUserId());
                sendBroadcast(intent);
                return true;
            });
            RongIMClient.setConnectionStatusListener(status -> {
                // Only DISCONNECTED triggers a new login; every other status is ignored.
                if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
                    IMUtil.IMLogin();
                }
            });
        }
        Utils.init(this);
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.setBgResource(R.drawable.toast_background);
        ToastUtils.setMsgColor(ActivityCompat.getColor(this, R.color.color_white));
        CrashReport.initCrashReport(getApplicationContext());
        setDatabase();

        // In the analyzer process everything above has already run, but the refWatcher, the
        // lifecycle callbacks and Constant.init below are skipped.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        refWatcher = LeakCanary.install(this);
        this.registerActivityLifecycleCallbacks(callbacks);
        /**Init constant declaration*/
        Constant.init(this);
    }

    /**
     * Scans the running processes for the entry named after the package. It returns true only when
     * that entry exists and its importance is anything other than IMPORTANCE_FOREGROUND. It
     * returns false if ActivityManager or the list is missing, or if no entry matches. For
     * example, importance VISIBLE yields true.
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = null;
        if (activityManager != null) {
            appProcesses = activityManager
                    .getRunningAppProcesses();
        }
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(context.getPackageName())) {
                    if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取当前进程名
     */
    public static String getCurProcessName(Context context) {

        // Matches this process's pid against the running-process list and returns the first
        // entry's name, or null when no entry has that pid.
        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    @Override
    public void onTerminate() {
        super.onTerminate();
        RongIMClient.getInstance().logout();
    }
}
