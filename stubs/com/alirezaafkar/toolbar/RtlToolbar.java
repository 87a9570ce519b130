// Stand-in for com.alirezaafkar.toolbar.RtlToolbar of the RtlToolbar library, which no registry serves. Written
// from this app's callers: they inflate it from layouts and use only what a Toolbar has (navigation click,
// title, findViewById), so it is the platform Toolbar (layouts set android:navigationIcon and android:title).
package com.alirezaafkar.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toolbar;

public class RtlToolbar extends Toolbar {

    public RtlToolbar(Context context) {
        super(context);
    }

    public RtlToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
