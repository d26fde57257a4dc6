/*
 * Stores and reads strings in a private SharedPreferences file named SHARED_CACHE, through one
 * lazily created static instance.
 */
package com.dralafen.lib.shared;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedCacheUtils {

    SharedPreferences preferences;

    public SharedCacheUtils(Context context) {
        preferences = context.getSharedPreferences("SHARED_CACHE", Context.MODE_PRIVATE);
    }

    static SharedCacheUtils instance;

    /**
     * The first caller's context is the one kept; contexts passed on later calls are ignored.
     */
    public static SharedCacheUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SharedCacheUtils(context);
        }
        return instance;
    }

    public void putString(String tag, String values) {
        if (preferences == null || preferences.edit() == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(tag, values);
        // commit writes synchronously before it returns.
        editor.commit();
    }


    public String getString(String tag) {
        if (preferences == null) {
            return "";
        }
        // A missing key, like a null preferences object, yields an empty string rather than null.
        return preferences.getString(tag, "");
    }

}
