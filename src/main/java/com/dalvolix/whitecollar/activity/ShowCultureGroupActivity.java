/*
 * Shows eight culture categories as tabs, each backed by a ShowGroupFragment in a ViewPager that
 * loads a group list from a URL built from the tab's id. onCreate first builds the matching
 * category and title lists, then initViews creates the fragments and adapter, and initDatas looks
 * up the pager and indicator; only after both does it connect them. The first page is loaded
 * directly, and each later page is loaded when the indicator reports a selection, which also saves
 * that tab's id under the "cid" preference. Back closes the screen and create_group opens
 * SelectSortActivity.
 */
package com.dalvolix.whitecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.VideoSortBean;
import com.dalvolix.whitecollar.fragment.ShowGroupFragment;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.dalvolix.whitecollar.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 文娱活动
 */
public class ShowCultureGroupActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Fragments in tab order; index i here matches index i in videoSortList and mTitles, and
     * onPageSelected depends on that match.
     */
    private ArrayList<ShowGroupFragment> mPagerList = new ArrayList<ShowGroupFragment>();
    private ViewPagerIndicator mViewPagerIndicator;
    private ViewPager mViewpager;
    private FragmentPagerAdapter mAdapter;
    private TextView create_group;
    private TextView tv_back;
    /**
     * One bean per tab whose id is its position plus one (position 0 gives "1", position 7 gives
     * "8"); that id is the type value put in the request URL.
     */
    private List<VideoSortBean> videoSortList = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    /**
     * The length of this array sets how many beans, titles and fragments get created.
     */
    private String[] titles = new String[]{"摄影", "读书", "K歌", "电影", "动漫", "设计", "手工", "其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_group);
        create_group = (TextView) findViewById(R.id.create_group);
        create_group.setOnClickListener(this);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        // i runs from 1 to titles.length so that ids start at 1 while titles[i - 1] still reads
        // from index 0.
        for (int i = 1; i < titles.length + 1; i++) {
            VideoSortBean videoSortBean = new VideoSortBean();
            videoSortBean.setId(i + "");
            videoSortBean.setName(titles[i - 1]);
            videoSortList.add(videoSortBean);
            mTitles.add(titles[i - 1]);
        }
        // initViews has to run before setAdapter because it builds mAdapter, and initDatas has to
        // run before the indicator calls because it assigns mViewpager and mViewPagerIndicator.
        initViews();
        initDatas();
        mViewPagerIndicator.setVisibleTabCount(4);
        mViewPagerIndicator.setTabItemTitles(mTitles);
        mViewpager.setAdapter(mAdapter);
        mViewPagerIndicator.setViewPager(mViewpager, 0);
        // Saves the first tab's id ("1") as the current "cid", so the stored value matches the
        // page shown at start.
        AppSharedPreferences.getInstance(ShowCultureGroupActivity.this).set("cid",videoSortList.get(0).getId());
        // Tag 7800 with type=1 asks for page 1 of the first category, with pagenum set to 10.
        String url = "http://api.example/appapi/home/Group/group_list?tagid=7800&type=" + videoSortList.get(0).getId() + "&page=1&pagenum=10";
        // The listener is registered only after this call, so page 0 is loaded here instead of
        // through onPageSelected.
        mPagerList.get(0).showData(url);
        mViewPagerIndicator.setViewPagerOnPageChangeListener(new ViewPagerIndicator.PageOnChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            //页面选中
            @Override
            public void onPageSelected(int position) {
                // position indexes both lists. For example, selecting position 3 stores "4" and
                // requests type=4.
                AppSharedPreferences.getInstance(ShowCultureGroupActivity.this).set("cid", videoSortList.get(position).getId());
                System.out.println("cid=========================" + videoSortList.get(position).getId());
                String url = "http://api.example/appapi/home/Group/group_list?tagid=7800&type=" + videoSortList.get(position).getId() + "&page=1&pagenum=10";
                // showData runs on every selection, so going back to a tab requests its list
                // again.
                mPagerList.get(position).showData(url);
            }

            //页面滑动
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    private void initDatas() {
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mViewPagerIndicator = (ViewPagerIndicator) findViewById(R.id.indicator);
    }

    private void initViews() {
        for (int i = 0; i < titles.length; i++) {
            // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>".
            // After the activity is recreated, the manager already holds those fragments, and
            // reusing them keeps mPagerList pointing at the instances that are actually shown, so
            // showData reaches them.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
            // A new fragment is made only when no ShowGroupFragment is stored under that tag.
            ShowGroupFragment fragment = restored instanceof ShowGroupFragment ? (ShowGroupFragment) restored : new ShowGroupFragment();
            mPagerList.add(fragment);
        }
        // The adapter reads mPagerList directly, so its count and its items always follow that
        // list.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mPagerList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mPagerList.get(position);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Only tv_back and create_group have this listener, so the default branch does nothing.
        switch (v.getId()) {
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.create_group:
                Intent intent1 = new Intent(ShowCultureGroupActivity.this,SelectSortActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }
}
