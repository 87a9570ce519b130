package com.dalvolix.whitecollar.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvolix.whitecollar.activity.MyApplication;

/**
 * The app's key/value settings (uid, username, img, is_vip, ...), kept as strings in one
 * SharedPreferences file of the application context. Many screens call getInstance from field
 * initialisers, before their own context is attached, so the application's context is used
 * whatever context is passed in. A key never set reads as "".
 */
public class AppSharedPreferences {

    private static final String FILE_NAME = "app_settings";
    private static AppSharedPreferences instance;

    private Context mContext;
    private SharedPreferences mPreferences;

    private AppSharedPreferences(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppSharedPreferences getInstance(Context context) {
        Context app = MyApplication.getContext();
        if (app == null && context != null) {
            app = context.getApplicationContext();
        }
        if (instance == null || (app != null && instance.mContext != app)) {
            instance = new AppSharedPreferences(app);
        }
        return instance;
    }

    public String get(String key) {
        return mPreferences.getString(key, "");
    }

    public void set(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
