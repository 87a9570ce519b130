/*
 * Displays a history list in an XListView with pull-to-load-more enabled, and registers this
 * activity as the list's refresh and load-more listener. initView wires up the back button and the
 * list. It then fills a NewsAdapter from initData, which builds its entries locally rather than
 * loading them.
 */
package com.dalvolix.whitecollar.news.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.news.bean.NewsBean;
import com.dalvolix.whitecollar.news.common.BaseActivity;
import com.dalvolix.whitecollar.news.ui.adapter.NewsAdapter;
import com.dalvolix.whitecollar.news.ui.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 历史
 */

public class HistoryActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

    @ViewInject(R.id.history_news_back)
    RelativeLayout mBack;

    private XListView mListView;

    private NewsAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        mBack.setOnClickListener(this);

        // Looked up directly rather than injected, so this is only valid after setContentView in
        // onCreate.
        mListView = (XListView) findViewById(R.id.history_news_pager_list);
        //允许加载更多
        mListView.setPullLoadEnable(true);
        //设置监听
        mListView.setXListViewListener(this);
        mAdapter = new NewsAdapter(this);
        List<NewsBean> mDataLists = initData();
        // The adapter is attached first and given its data afterwards. notifyDataSetChanged makes
        // the list redraw with entries that were set after attachment.
        mListView.setAdapter(mAdapter);
        mAdapter.setDatas(mDataLists);
        mAdapter.notifyDataSetChanged();
    }

    private List<NewsBean> initData() {
        // Returns a new list holding a single NewsBean whose flag, mark, title, date, author and
        // preview-image values are all hard-coded here.
        List<NewsBean> mDataLists = new ArrayList<>();
        NewsBean newsBean1 = new NewsBean();
        newsBean1.setFlag(1);
        newsBean1.setMark(3);//文章类型
        newsBean1.setTitle("中国每年耗资上千亿进口PX 多路资本围猎");
        newsBean1.setDate("2016-12-03 00:43");
        newsBean1.setAuthor_name("中国经营报");
        //文章预览图Url
        newsBean1.setUrl("http://00.imgmini.eastday.com/mobile/20161213/20161213051510_b729d76dddf1c50ca6f47adcdc933a7e_1_mwpm_03200403.jpeg");
        mDataLists.add(newsBean1);
        return mDataLists;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.history_news_back:
                finish();
                break;
            default:
                break;
        }
    }
}
