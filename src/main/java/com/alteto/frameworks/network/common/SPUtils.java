/*
 * Wraps one private SharedPreferences file per name. Each getInstance call builds a new wrapper,
 * and writes go through apply, so they return before reaching disk.
 */
package com.alteto.frameworks.network.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * SharedPreferences by file name. getString defaults to "" and getInt to -1.
 */
public final class SPUtils {

    private static final String DEFAULT_NAME = "spUtils";

    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return new SPUtils(DEFAULT_NAME);
    }

    public static SPUtils getInstance(String name) {
        // Null or empty names fall back to the default file, so getInstance("") and getInstance()
        // read the same data.
        return new SPUtils(StringUtils.isEmpty(name) ? DEFAULT_NAME : name);
    }

    public void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, Set<String> values) {
        sp.edit().putStringSet(key, values).apply();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public int getInt(String key) {
        // A stored -1 looks the same as a missing key; use the two-argument form to pick another
        // default.
        return getInt(key, -1);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValues) {
        return sp.getStringSet(key, defValues);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void clear() {
        // Defaults to the background clear.
        clear(false);
    }

    /**
     * @param commit true writes synchronously, false in the background
     */
    public void clear(boolean commit) {
        if (commit) {
            sp.edit().clear().commit();
        } else {
            sp.edit().clear().apply();
        }
    }
}
