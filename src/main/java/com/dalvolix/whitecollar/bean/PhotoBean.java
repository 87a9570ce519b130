/*
 * Holds one Bitmap, readable only; nothing in this class sets it.
 */
package com.dalvolix.whitecollar.bean;

import android.graphics.Bitmap;

public class PhotoBean {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }
}
