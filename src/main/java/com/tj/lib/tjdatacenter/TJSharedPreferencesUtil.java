/*
 * Wraps one private SharedPreferences file, either the default one or a named one, behind untyped
 * put and get calls. Both constructors open the file and create a single Editor that every write
 * method reuses and commits immediately. putValue picks the typed setter from the runtime type of
 * the value, and getValue picks the getter from the type of the default passed in.
 */
package com.tj.lib.tjdatacenter;

import android.content.Context;
import android.content.SharedPreferences;

public class TJSharedPreferencesUtil {

    private final String DEFAULT_NAME = "shared_data";
    private final int FINAL_MODE = Context.MODE_PRIVATE;

    // sharedPreference对象
    private SharedPreferences sharedPreferences;
    // 编辑器
    private SharedPreferences.Editor editor;

    /**
     * 构造方法，传入context，根据默认的shared name来实例化对象
     *
     * @param context 环境
     */
    public TJSharedPreferencesUtil(Context context) {
        sharedPreferences = context.getSharedPreferences(DEFAULT_NAME, FINAL_MODE);
        editor = sharedPreferences.edit();
    }

    /**
     * @param context 环境
     * @param name    shared name
     */
    public TJSharedPreferencesUtil(Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name, FINAL_MODE);
        editor = sharedPreferences.edit();
    }

    /**
     * 写入数据的方法，key为索引字段，value为具体的值
     *
     * @param key   索引字段
     * @param value 具体的值
     */
    public void putValue(String key, Object value) {
        // Only String, Boolean, Float, Integer and Long are stored. Anything else, such as the
        // Double from putValue("k", 1.5), matches no branch and is dropped, though commit still
        // runs; 1.5f would be stored as a Float.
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
     * 获取数据的方法，先判断类型，然后获取上相应的值，同时加上一个初始值，在查不到的情况下返回给调用方这个初始值
     *
     * @param key          索引字段
     * @param initialValue 初始值
     */
    public Object getValue(String key, Object initialValue) {
        // getValue("count", 0) reads an int and returns an Integer. A null default returns null,
        // and if the key holds another type the SharedPreferences getter throws
        // ClassCastException.
        if (initialValue instanceof String) {
            return sharedPreferences.getString(key, (String) initialValue);
        } else if (initialValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) initialValue);
        } else if (initialValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) initialValue);
        } else if (initialValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) initialValue);
        } else if (initialValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) initialValue);
        }
        return null;
    }

    /**
     * 判断是否存在指定的key
     *
     * @param key 索引字段
     */
    public boolean containsKey(String key) {
        return sharedPreferences.contains(key);
    }

    /**
     * 移除指定的索引字段
     *
     * @param key 索引字段
     */
    public void removeKey(String key) {
        // An absent key causes no commit.
        if (containsKey(key)) {
            editor.remove(key);
            editor.commit();
        }
    }

    /**
     * 清除子表中的所有数据
     */
    public void clear() {
        // Removes every key in this one preferences file.
        editor.clear();
        editor.commit();
    }
}
