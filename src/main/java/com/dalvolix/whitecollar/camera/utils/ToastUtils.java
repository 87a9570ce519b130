package com.dalvolix.whitecollar.camera.utils;

import android.content.Context;
import android.widget.Toast;

import com.dalvolix.whitecollar.activity.MyApplication;

/**
 * Short and long toasts; the forms without a context show on the application's context.
 */
public class ToastUtils {

    public static void showToast(String text) {
        showToast(MyApplication.getContext(), text);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String text) {
        Toast.makeText(MyApplication.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
