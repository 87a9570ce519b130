package com.dalvolix.whitecollar.nim;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * What the chat part keeps while the app runs: the signed-in IM account and the default
 * status bar notification settings.
 */
public class DemoCache {

    private static String account;
    private static StatusBarNotificationConfig notificationConfig;

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static synchronized StatusBarNotificationConfig getNotificationConfig() {
        if (notificationConfig == null) {
            notificationConfig = new StatusBarNotificationConfig();
        }
        return notificationConfig;
    }
}
