package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.VideoSortBean;
import com.dalvolix.whitecollar.page.BasePager;
import com.dalvolix.whitecollar.page.CouseItemPage;
import com.dalvolix.whitecollar.page.PagerListAdapter;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Course categories of a channel: one tab per title the caller put in MyApplication (id =
 * threeid), each a CouseItemPage that loads the category's threecourselist when its tab is shown.
 * Subclasses show other pages per tab through setUp, newPage and showPage.
 */
public class PageTestActivity extends Activity implements OnClickListener {

    /**
     * The caller's category group (the pid of its cate_type request), used as secid when the
     * caller stamped none on the categories. Null when the caller's pid is not known.
     */
    protected String secid = "1";

    protected ArrayList<BasePager> mPagerList;
    protected List<VideoSortBean> videoSortList = new ArrayList<VideoSortBean>();
    private List<String> mTitles = new ArrayList<String>();
    private TextView tv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setUp();

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);

        ViewPager v = (ViewPager) findViewById(R.id.pager);

        videoSortList.addAll(MyApplication.getInstance().videoSortList);
        mTitles.addAll(MyApplication.getInstance().titles);
        mPagerList = new ArrayList<BasePager>();
        for (int i = 0; i < mTitles.size(); i++) {
            mPagerList.add(newPage());
        }

        PagerListAdapter adapter = new PagerListAdapter(mPagerList, mTitles);
        v.setAdapter(adapter);

        TabPageIndicator i = (TabPageIndicator) findViewById(R.id.indicator);
        i.setViewPager(v);
        //默认显示第一页
        showPage(0);
        i.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    /**
     * Lays out the screen and binds the views of its own.
     */
    protected void setUp() {
        setContentView(R.layout.page_test_course);
    }

    /**
     * The page of one tab.
     */
    protected BasePager newPage() {
        return new CouseItemPage(this);
    }

    /**
     * CouseItemPage reads its URL from the "courseurl" preference, so it is stored right before
     * the page loads.
     */
    protected void showPage(int position) {
        String sec = videoSortList.get(position).getSecid();
        if (sec == null) {
            sec = secid;
        }
        String url = "http://api.example/appapi/home/bailin/threecourselist?threeid=" + videoSortList.get(position).getId();
        if (sec != null) {
            url = url + "&secid=" + sec;
        }
        AppSharedPreferences.getInstance(this).set("courseurl", url);
        mPagerList.get(position).initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
