/*
 * Shows news in tabs, one per category held in MyApplication. onCreate pairs each category id with
 * its title, makes one NewsItemPage per title and binds them to a ViewPager with a
 * TabPageIndicator. The first page loads at once, and every other page loads when its tab is
 * selected, through showData with a URL from getUrl. The user id in every URL comes from the "uid"
 * preference.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.VideoSortBean;
import com.dalvolix.whitecollar.page.NewsItemPage;
import com.dalvolix.whitecollar.page.PagerListAdapter;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻：分类标签，每个分类一页新闻列表
 */
public class NewsActivity extends Activity implements View.OnClickListener {

    private List<VideoSortBean> videoSortList = new ArrayList<>();
    private ArrayList<NewsItemPage> mPagerList;
    private List<String> mTitles = new ArrayList<>();
    private TextView tv_back;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_news_tabs);
        uid = AppSharedPreferences.getInstance(this).get("uid");
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        //头部
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);

        // Titles and category ids are paired by index, so MyApplication's videoSortList needs at
        // least as many entries as titles.
        for (int i = 0; i < MyApplication.getInstance().titles.size(); i++) {
            VideoSortBean videoSortBean = new VideoSortBean();
            videoSortBean.setId(MyApplication.getInstance().videoSortList.get(i).getId());
            videoSortBean.setName(MyApplication.getInstance().titles.get(i));
            videoSortList.add(videoSortBean);
            mTitles.add(MyApplication.getInstance().titles.get(i));
        }
        mPagerList = new ArrayList<>();
        for (int i = 0; i < mTitles.size(); i++) {
            NewsItemPage item = new NewsItemPage(this);
            mPagerList.add(item);
        }
        PagerListAdapter adapter = new PagerListAdapter(mPagerList, mTitles);
        pager.setAdapter(adapter);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // With no categories, this returns before get(0) below, which would otherwise throw on an
        // empty list.
        if (mPagerList.size() == 0) {
            return;
        }
        mPagerList.get(0).showData(getUrl(0));

        // Registered on the indicator, which forwards page changes after setViewPager has taken
        // the pager's own listener.
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // showData runs on every selection, including a return to a tab already loaded.
                mPagerList.get(position).showData(getUrl(position));
            }
        });
    }

    //分类新闻列表，页码接在最后
    private String getUrl(int position) {
        // Example: uid 5 and category id 3 give ".../uid/5/type/3/page/", ready for the page
        // number.
        return "http://api.example/appapi/home/news/getList/uid/" + uid + "/type/" + videoSortList.get(position).getId() + "/page/";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back://返回
                finish();
                break;
        }
    }
}
