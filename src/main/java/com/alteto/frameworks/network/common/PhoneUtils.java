package com.alteto.frameworks.network.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device identity.
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    /**
     * @return the IMEI, or the Android id where the platform refuses the IMEI (API 29 and later)
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI() {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) Utils.getApp()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) imei = tm.getDeviceId();
        } catch (SecurityException | UnsupportedOperationException ignored) {
            // Refused: fall back below.
        }
        if (StringUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(Utils.getApp().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return StringUtils.checkNull(imei);
    }
}
