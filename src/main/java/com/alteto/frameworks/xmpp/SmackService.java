/*
 * Android Service that owns one SmackConnection and runs it on its own looper thread, so the
 * blocking connect and login stay off the main thread. onStartCommand copies credentials and
 * server settings from the start intent and calls start(), which creates the thread once. stop(),
 * called from onDestroy, posts the disconnect and the looper quit onto that same thread. Host,
 * service name and port are static fields that initConnection reads when it builds the connection.
 */
package com.alteto.frameworks.xmpp;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import timber.log.Timber;

public class SmackService extends Service {
    private static String OPEN_FIRE_HOST;
    private static String OPEN_FIRE_SERVICE_NAME;
    private static int OPEN_FIRE_PORT;
    /**
     * getState() maps null to DISCONNECTED. It reads this field, not
     * SmackConnection.sConnectionState.
     */
    public static SmackConnection.ConnectionState sConnectionState;
    private static SmackService mInstance;
    private String username;
    private String password;
    private SmackConnection mConnection;
    private Thread mThread;
    private Handler mTHandler;
    private boolean mActive;

    public static SmackConnection.ConnectionState getState() {
        return sConnectionState == null ? SmackConnection.ConnectionState.DISCONNECTED : sConnectionState;
    }

    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static SmackService getInstance() {
        return mInstance;
    }

    /**
     * A null intent arrives when the system restarts the sticky service, and then nothing
     * reconnects. A missing port defaults to 5222.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_STICKY_COMPATIBILITY;
        } else {
            this.username = intent.getStringExtra("username");
            this.password = intent.getStringExtra("password");
            OPEN_FIRE_HOST = intent.getStringExtra(SmackConst.BUNDLE_OPEN_FIRE_HOST);
            OPEN_FIRE_SERVICE_NAME = intent.getStringExtra(SmackConst.BUNDLE_OPEN_FIRE_SERVICE_NAME);
            OPEN_FIRE_PORT = intent.getIntExtra(SmackConst.BUNDLE_OPEN_FIRE_PORT, 5222);
            this.start();
            return START_STICKY;
        }
    }

    public void onDestroy() {
        super.onDestroy();
        Timber.i("onDestroy");
        this.stop();
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void start() {
        // mActive stops repeated start commands from creating a second thread. A later start still
        // overwrites the credentials but does not reconnect.
        if (!this.mActive) {
            this.mActive = true;
            if (this.mThread == null || !this.mThread.isAlive()) {
                this.mThread = new Thread(() -> {
                    // prepare() must come before new Handler() so the handler binds to this
                    // thread, which lets stop() post work onto it.
                    Looper.prepare();
                    this.mTHandler = new Handler();
                    this.initConnection();
                    Looper.loop();
                });
                this.mThread.start();
            }

        }
    }

    public void stop() {
        this.mActive = false;
        // If the thread has not created its handler yet, nothing is posted.
        if (this.mTHandler != null) {
            this.mTHandler.post(() ->{
                    if (this.mConnection != null) {
                        this.mConnection.disconnect();
                    }
                    Looper.myLooper().quit();
            });
        }
    }

    private void initConnection() {
        // Reuses the existing SmackConnection on later starts, while its connect() builds a new
        // XMPP connection each time.
        if (this.mConnection == null) {
            this.mConnection = new SmackConnection(mInstance, OPEN_FIRE_HOST, OPEN_FIRE_SERVICE_NAME, OPEN_FIRE_PORT, this.username, this.password);
        }

        this.mConnection.connect();
    }
}
