package com.learning.learnphp.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the lessons' read flags and totals in the SharedPreferences file of the given name.
 */
public class DataStorage {

    SharedPreferences preferences;

    public DataStorage(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Stores a Boolean or an Integer under key.
     */
    public void write(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        }
        editor.apply();
    }

    /**
     * Type 5 reads a boolean (false when unset); any other type reads an int (0 when unset).
     */
    public Object read(String key, int type) {
        if (type == 5) {
            return preferences.getBoolean(key, false);
        }
        return preferences.getInt(key, 0);
    }
}
