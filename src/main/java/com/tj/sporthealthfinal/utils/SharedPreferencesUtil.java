/*
 * Wraps one SharedPreferences file, opened in private mode under a default or given name, with put
 * and get calls that choose the typed accessor at run time. The constructor creates a single
 * Editor that every write method reuses. Each put, remove or clear commits synchronously, so the
 * change is written before the call returns.
 */
package com.tj.sporthealthfinal.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

public class SharedPreferencesUtil {

    private final String DEFAULT_NAME = "shared_data";

    private final int FINAL_MODE = Context.MODE_PRIVATE;

    private SharedPreferences sharedPreferences;

    private SharedPreferences.Editor editor;

    public SharedPreferencesUtil(Context context) {
        sharedPreferences = context.getSharedPreferences(DEFAULT_NAME, FINAL_MODE);
        editor = sharedPreferences.edit();
    }

    public SharedPreferencesUtil(Context context, String shareName) {
        sharedPreferences = context.getSharedPreferences(shareName, FINAL_MODE);
        editor = sharedPreferences.edit();
    }


    /**
     * Picks the typed put by the runtime class of value. Any other type, including null and
     * Double, is skipped, but commit still runs.
     */
    public void putValue(String key, Object value) {
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        editor.commit();
    }

    /**
     * The default's runtime class chooses the getter, so the default must match the stored type;
     * for example, getValue(k, 0) reads an int. A null or unsupported default returns null.
     */
    public Object getValue(String key, Object defValue) {
        if (defValue instanceof String) {
            return sharedPreferences.getString(key, (String) defValue);
        } else if (defValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defValue);
        }
        return null;
    }


    public boolean containsKey(String key) {
        return sharedPreferences.contains(key);
    }

    public void removeKey(@Nullable String key) {
        // Checks for the key first, so a missing key causes no commit.
        if (containsKey(key)) {
            editor.remove(key);
            editor.commit();
        }
    }

    public void clear() {
        editor.clear();
        editor.commit();
    }

}
