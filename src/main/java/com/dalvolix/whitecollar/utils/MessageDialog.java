/*
 * Builds and shows an AlertDialog in one call. Each button dismisses the dialog and then calls the
 * matching listener method: 确定 calls onSelect and 取消 calls onCancel.
 */
package com.dalvolix.whitecollar.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A question dialog with 确定 and 取消 buttons that report to a MyListener.
 */
public class MessageDialog {

    public static void showCustomMessage(Context context, String title, String message, final MyListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // If the dialog is closed some other way, such as with back, neither
                        // listener method is called, since only the two button listeners report.
                        listener.onSelect();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onCancel();
                    }
                })
                .show();
    }
}
