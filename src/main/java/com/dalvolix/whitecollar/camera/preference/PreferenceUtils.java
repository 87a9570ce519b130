package com.dalvolix.whitecollar.camera.preference;

import android.preference.PreferenceManager;

import com.dalvolix.whitecollar.activity.MyApplication;

/**
 * Settings of the video tools, in the application's default SharedPreferences.
 */
public class PreferenceUtils {

    public static int getInt(String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext()).getInt(key, defValue);
    }
}
