/*
 * Keeps a server name, host and port together in the xmppConfig preferences file. initOpenFire
 * writes all three values and clearOpenFire empties that file.
 */
package com.alteto.frameworks.net.configs;

import com.alteto.frameworks.network.common.SPUtils;

public class ConfigManager {
    public static final String KEY_HOST = "_HOST";
    public static final String KEY_PORT = "_PORT";
    public static final String KEY_SERVER_NAME = "_SERVER_NAME";
    public static final String SP_OPEN_FIRE_CONFIG = "xmppConfig";
    public static final String SP_LOCAL_LANGUAGE = "sp_language";
    public static final String KEY_LOCAL_LANGUAGE = "key_language";

    public static void initOpenFire(String serverName, String host, int port) {
        SPUtils spUtils = SPUtils.getInstance(SP_OPEN_FIRE_CONFIG);
        spUtils.put(KEY_SERVER_NAME, serverName);
        spUtils.put(KEY_HOST, host);
        spUtils.put(KEY_PORT, port);
    }

    /**
     * Clears only xmppConfig; the account and cookie files are left untouched.
     */
    public static void clearOpenFire() {
        SPUtils spUtils = SPUtils.getInstance(SP_OPEN_FIRE_CONFIG);
        spUtils.clear(true);
    }


}
