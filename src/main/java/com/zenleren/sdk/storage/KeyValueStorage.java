package com.zenleren.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Text values of the SDK kept in the app's shared preferences file of the given name.
 */
public class KeyValueStorage {

    private final SharedPreferences mPreferences;

    public KeyValueStorage(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored value, or null when there is none
     */
    public String getString(String key) {
        return mPreferences.getString(key, null);
    }

    public KeyValueStorage setString(String key, String value) {
        mPreferences.edit().putString(key, value).commit();
        return this;
    }

    public KeyValueStorage remove(String key) {
        mPreferences.edit().remove(key).commit();
        return this;
    }
}
