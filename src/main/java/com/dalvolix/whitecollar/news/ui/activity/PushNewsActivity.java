/*
 * Shows a list of recommended news from a fixed, built-in set of data. onCreate injects the back
 * button and calls initView, which looks up the list, wires the callbacks and hands the adapter
 * one NewsBean from initData. Refresh and load-more have nothing to fetch, so both stop the list's
 * indicator at once.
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

/**推荐新闻
 */

public class PushNewsActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Filled by x.view().inject in onCreate. The list below is found by hand with findViewById
     * instead.
     */
    @ViewInject(R.id.push_news_back)
    RelativeLayout back;


    private XListView mListView;
    private NewsAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_news);
        x.view().inject(this);
        initView();
    }

    private void initView() {

        back.setOnClickListener(this);

        // Must run after setContentView, or the lookup finds no view.
        mListView = (XListView) findViewById(R.id.push_news_pager_list);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mAdapter = new NewsAdapter(this);
        List<NewsBean> list = initData();
        // The adapter is attached first, then given the data. notifyDataSetChanged makes the list
        // draw the new rows.
        mListView.setAdapter(mAdapter);
        mAdapter.setDatas(list);
        mAdapter.notifyDataSetChanged();


    }

    /**
     * Builds a single entry with flag 1 and mark 3. Those fields are passed to NewsAdapter as they
     * are.
     */
    private List<NewsBean> initData(){

        List<NewsBean> push_list = new ArrayList<>();
        NewsBean nb = new NewsBean();
        nb.setFlag(1);
        nb.setMark(3);
        nb.setTitle("中国每年耗资上千亿进口PX 多路资本围猎");
        nb.setDate("2016-12-03 00:43");
        nb.setAuthor_name("中国经营报");
        nb.setUrl("http://00.imgmini.eastday.com/mobile/20161213/20161213051510_b729d76dddf1c50ca6f47adcdc933a7e_1_mwpm_03200403.jpeg");
        push_list.add(nb);
        return push_list;

    }

    @Override
    public void onRefresh() {
        // Nothing to reload, so the pull-down header is closed at once.
        mListView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        mListView.stopLoadMore();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.push_news_back:
                finish();
                break;
            default:
                break;
        }
    }
}
