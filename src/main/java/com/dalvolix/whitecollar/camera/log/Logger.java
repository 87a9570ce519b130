package com.dalvolix.whitecollar.camera.log;

import android.util.Log;

/**
 * Log output of the video recording and preview code, under one tag.
 */
public class Logger {

    private static final String TAG = "camera";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
