package com.dalvolix.whitecollar.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A RefreshListView without pull-to-refresh, for lists topped by their own header views: only
 * scrolling to the last row loads more, until onRefreshComplete(boolean).
 */
public class RefreshListView2 extends RefreshListView {

    public interface OnRefreshListener {
        void onLoadMore();
    }

    public RefreshListView2(Context context) {
        this(context, null);
    }

    public RefreshListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRefreshEnabled(false);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }
        });
    }
}
