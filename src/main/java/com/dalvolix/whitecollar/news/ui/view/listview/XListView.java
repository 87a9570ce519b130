package com.dalvolix.whitecollar.news.ui.view.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.dalvolix.whitecollar.view.RefreshListView;

/**
 * The news lists' pull-to-refresh / load-more ListView: each of the two can be switched on or
 * off, and each is ended on its own with stopRefresh() or stopLoadMore().
 */
public class XListView extends RefreshListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnable(boolean enable) {
        setRefreshEnabled(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        setLoadMoreEnabled(enable);
    }

    public void setXListViewListener(final IXListViewListener listener) {
        setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }

            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }
        });
    }

    public void stopRefresh() {
        finishRefresh(true);
    }

    public void stopLoadMore() {
        finishLoadMore();
    }
}
