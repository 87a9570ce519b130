package com.dalvolix.whitecollar.utils;

import android.content.Context;

/**
 * A divider line between the rows of a RecyclerView, drawn with the theme's list divider.
 * orientation is LinearLayoutManager.VERTICAL (1) or HORIZONTAL (0).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
