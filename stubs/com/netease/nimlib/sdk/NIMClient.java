// Stand-in for com.netease.nimlib.sdk.NIMClient of the NetEase IM SDK, which no registry here serves and whose
// cloud service can't be had: a plain in-memory stand-in. Written from this app's callers: only the members they use.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one service object of each kind (AuthService, TeamService), which keep what they are told in memory,
 * and keeps the notification settings.
 */
public class NIMClient {

    private static Map<Class<?>, Object> sServices = new HashMap<Class<?>, Object>();
    private static Context sContext;
    private static boolean sNotification;
    private static StatusBarNotificationConfig sStatusBarNotificationConfig;

    /** Starts the SDK; a LoginInfo signs that account in at once. options: none are needed here. */
    public static void init(Context context, LoginInfo info, Object options) {
        sContext = context;
        if (info != null) {
            getService(AuthService.class).login(info);
        }
    }

    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = sServices.get(clazz);
        if (service == null) {
            try {
                service = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no such service: " + clazz.getName(), e);
            }
            sServices.put(clazz, service);
        }
        return clazz.cast(service);
    }

    public static void toggleNotification(boolean on) {
        sNotification = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        sStatusBarNotificationConfig = config;
    }
}
