/*
 * Forwards a runnable to View.postOnAnimation, marked for API level 16.
 */
package com.dalvolix.whitecollar.photo.zoom;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable r){
        view.postOnAnimation(r);
    }
}
