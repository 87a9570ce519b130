/*
 * Keeps the user's chat settings in the private "nim_user" preferences file: a notification on/off
 * flag and the status bar notification settings. The settings object is stored as a JSON string
 * through fastjson.
 */
package com.dalvolix.whitecollar.nim.config.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dalvolix.whitecollar.activity.MyApplication;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The user's chat settings: whether new messages are notified (on unless turned off) and the
 * status bar notification settings (none until first set).
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "status_bar_notification_config";

    public static boolean getNotificationToggle() {
        // With no value saved, notifications count as on.
        return getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        // Both a missing key and an empty string give null, so callers must supply their own
        // default, e.g. one from DemoCache.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // fastjson rebuilds the object from the saved JSON; a key missing from that JSON leaves
        // its field at the class's default.
        return JSON.parseObject(json, StatusBarNotificationConfig.class);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        getSharedPreferences().edit()
                .putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, JSON.toJSONString(config))
                .apply();
    }

    private static SharedPreferences getSharedPreferences() {
        // This file is separate from Preferences' "nim_login", so clearing the sign-in data leaves
        // these settings in place.
        return MyApplication.getContext().getSharedPreferences("nim_user", Context.MODE_PRIVATE);
    }
}
