package com.alteto.customer.constant;

import android.content.Context;

import com.alteto.customer.R;
import com.alteto.frameworks.network.common.SPUtils;
import com.alteto.frameworks.network.common.Utils;
import com.paypal.android.sdk.payments.PayPalConfiguration;

import java.io.File;

/**
 * App-wide settings. BASE_URL follows the server profile saved under "profile" in the default
 * preferences ("local", "dev", "test", "demo", "product"; anything else counts as "dev", as the
 * settings screen shows it); each profile's address is a string resource (res/values/config_core.xml).
 */
public final class Constant {

    /** Address of the app's server, ending with "/". Set by init. */
    public static String BASE_URL = "";

    public static final String PAYPAL_ENVIRONMENT = PayPalConfiguration.ENVIRONMENT_SANDBOX;

    public static final String PAYPAL_CONFIG_CLIENT_ID = "sandbox-client-id";

    private Constant() {
    }

    public static void init(Context context) {
        int address;
        switch (SPUtils.getInstance().getString("profile")) {
            case "local":
                address = R.string.server_local;
                break;
            case "test":
                address = R.string.server_test;
                break;
            case "demo":
                address = R.string.server_demo;
                break;
            case "product":
                address = R.string.server_product;
                break;
            default:
                address = R.string.server_dev;
                break;
        }
        BASE_URL = context.getString(address);
    }

    /** A writable folder for the app's own pictures (cropped avatars). */
    public static String getAppImgDir() {
        File dir = new File(Utils.getApp().getFilesDir(), "images");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
