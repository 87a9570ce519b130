package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.VideoSortBean;
import com.dalvolix.whitecollar.page.BasePager;
import com.dalvolix.whitecollar.page.GroupItemPage;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups of a channel by group type: one tab per type the caller put in MyApplication (from
 * Group/Gtype), each a GroupItemPage loaded from group_list when its tab is selected.
 */
public class PageTest4Activity extends Activity implements OnClickListener {

    /** The channel whose groups are listed: sports (7799) here. */
    protected String tagid = "7799";

    private ArrayList<GroupItemPage> mPagerList;
    private TextView create_group;
    private TextView tv_back;
    private List<VideoSortBean> videoSortList = new ArrayList<VideoSortBean>();
    private List<String> mTitles = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.page_test_group);

        create_group = (TextView) findViewById(R.id.create_group);
        create_group.setOnClickListener(this);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);

        ViewPager v = (ViewPager) findViewById(R.id.pager);

        videoSortList.addAll(MyApplication.getInstance().videoSortList);
        mTitles.addAll(MyApplication.getInstance().titles);
        mPagerList = new ArrayList<GroupItemPage>();
        for (int i = 0; i < mTitles.size(); i++) {
            mPagerList.add(new GroupItemPage(this));
        }

        MyAdapter adapter = new MyAdapter();
        v.setAdapter(adapter);

        TabPageIndicator i = (TabPageIndicator) findViewById(R.id.indicator);
        i.setViewPager(v);
        //默认显示第一页
        showPage(0);
        i.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    private void showPage(int position) {
        AppSharedPreferences.getInstance(this).set("cid", videoSortList.get(position).getId());
        String url = "http://api.example/appapi/home/Group/group_list?tagid=" + tagid + "&type=" + videoSortList.get(position).getId() + "&page=1&pagenum=10";
        mPagerList.get(position).showData(url);
    }

    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BasePager pager = mPagerList.get(position);
            container.addView(pager.mRootView);
            return pager.mRootView;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.create_group:
                Intent i = new Intent(this, SelectSortActivity.class);
                startActivity(i);
                break;
        }
    }
}
