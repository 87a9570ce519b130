// Stand-in for com.yixia.camera.util.DeviceUtils of the yixia camera SDK, which no registry serves. Written from this
// app's callers: only the members they use.
package com.yixia.camera.util;

import android.content.Context;

public class DeviceUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
