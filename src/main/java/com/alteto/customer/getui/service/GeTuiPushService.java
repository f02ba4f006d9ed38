package com.alteto.customer.getui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push service the push SDK is started with; the SDK's own work happens in the SDK, and the
 * results reach GeTuiReceiveIntentService.
 */
public class GeTuiPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
