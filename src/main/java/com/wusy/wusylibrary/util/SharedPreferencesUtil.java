/*
 * Stores values in one private preferences file: saveData picks the put method from the value's
 * runtime type, and getData picks the get method from the default's type. A key must therefore be
 * read with a default of the type it was saved as, since SharedPreferences throws
 * ClassCastException on a mismatch.
 */
package com.wusy.wusylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写：按默认值的类型读取，按值的类型保存
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "wusy_share_data";
    private static SharedPreferencesUtil instance;
    private final Context context;
    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        this.context = context.getApplicationContext();
        sp = this.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        // The cached instance is replaced when the application context differs by reference.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SharedPreferencesUtil(context);
        }
        return instance;
    }

    public void saveData(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Integer, Boolean, Float and Long keep their types; anything else, Double included, is
        // saved as its toString text, and null as an empty string.
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else editor.putString(key, value == null ? "" : value.toString());
        // apply writes to disk later, but the in-memory values update at once, so an immediate
        // getData sees the new value.
        editor.apply();
    }

    public Object getData(String key, Object defValue) {
        if (defValue instanceof Integer) return sp.getInt(key, (Integer) defValue);
        if (defValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defValue);
        if (defValue instanceof Float) return sp.getFloat(key, (Float) defValue);
        if (defValue instanceof Long) return sp.getLong(key, (Long) defValue);
        // A String or any other default reads a string; a null default gives null for a missing
        // key.
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }
}
