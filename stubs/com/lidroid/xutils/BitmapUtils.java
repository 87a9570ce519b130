// Stand-in for com.lidroid.xutils.BitmapUtils of lidroid xUtils 2, which no registry serves. Image loading is handed
// on to the served org.xutils (xUtils 3) image manager. Written from this app's callers: they only construct it.
package com.lidroid.xutils;

import android.content.Context;

import org.xutils.ImageManager;
import org.xutils.x;

public class BitmapUtils {

    private ImageManager mImageManager;

    public BitmapUtils(Context context) {
        mImageManager = x.image();
    }
}
