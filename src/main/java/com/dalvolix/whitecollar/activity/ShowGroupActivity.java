/*
 * Shows eight sport categories as tabs over a ViewPager of ShowGroupFragment pages, and each page
 * loads a group list from a URL built from its tab's id. onCreate fills the matching bean and
 * title lists, initViews makes the fragments and adapter, initDatas finds the pager and indicator,
 * and only then are the three joined. Page 0 is requested directly; later pages are requested from
 * onPageSelected, which also writes the chosen id to the "cid" preference. tv_back finishes the
 * activity and create_group opens SelectSortActivity.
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
 * 运动活动
 */
public class ShowGroupActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Kept in the same order as videoSortList, so one position selects both the fragment and the
     * id it loads.
     */
    private ArrayList<ShowGroupFragment> mPagerList = new ArrayList<ShowGroupFragment>();
    private ViewPagerIndicator mViewPagerIndicator;
    private ViewPager mViewpager;
    private FragmentPagerAdapter mAdapter;
    private TextView create_group;
    private TextView tv_back;
    /**
     * Ids are "1" to "8", in tab order, and are sent as the type parameter.
     */
    private List<VideoSortBean> videoSortList = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private String[] titles = new String[]{"跑步", "登山", "羽毛球", "篮球", "骑行", "游泳", "滑冰", "其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_group);
        create_group = (TextView) findViewById(R.id.create_group);
        create_group.setOnClickListener(this);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        // Starting at 1 gives ids one above the array index, so tab 0 carries id "1".
        for (int i = 1; i < titles.length + 1; i++) {
            VideoSortBean videoSortBean = new VideoSortBean();
            videoSortBean.setId(i + "");
            videoSortBean.setName(titles[i - 1]);
            videoSortList.add(videoSortBean);
            mTitles.add(titles[i - 1]);
        }
        // This order matters: mAdapter comes from initViews and the two views come from initDatas,
        // and the calls below need all three to be non-null.
        initViews();
        initDatas();
        mViewPagerIndicator.setVisibleTabCount(4);
        mViewPagerIndicator.setTabItemTitles(mTitles);
        mViewpager.setAdapter(mAdapter);
        mViewPagerIndicator.setViewPager(mViewpager, 0);
        // Stores "1", the first tab's id, so "cid" agrees with the page visible at start.
        AppSharedPreferences.getInstance(ShowGroupActivity.this).set("cid",videoSortList.get(0).getId());
        // Tag 7799 with type=1, page=1 and pagenum=10 is the request for the first tab.
        String url = "http://api.example/appapi/home/Group/group_list?tagid=7799&type=" + videoSortList.get(0).getId() + "&page=1&pagenum=10";
        // Needed because the selection listener is added only below and does not cover the first
        // page.
        mPagerList.get(0).showData(url);
        mViewPagerIndicator.setViewPagerOnPageChangeListener(new ViewPagerIndicator.PageOnChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            //页面选中
            @Override
            public void onPageSelected(int position) {
                // For example, position 5 stores "6" and requests type=6 from the same tag 7799.
                AppSharedPreferences.getInstance(ShowGroupActivity.this).set("cid", videoSortList.get(position).getId());
                System.out.println("cid=========================" + videoSortList.get(position).getId());
                String url = "http://api.example/appapi/home/Group/group_list?tagid=7799&type=" + videoSortList.get(position).getId() + "&page=1&pagenum=10";
                // Each selection calls showData again, including a return to a tab that was
                // already loaded.
                mPagerList.get(position).showData(url);
            }

            //页面滑动
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initDatas() {
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mViewPagerIndicator = (ViewPagerIndicator) findViewById(R.id.indicator);
    }

    private void initViews() {
        for (int i = 0; i < titles.length; i++) {
            // Looks for a fragment the manager kept under FragmentPagerAdapter's
            // "android:switcher:<pager id>:<position>" tag, so after recreation the list holds the
            // fragments actually shown, not new unattached ones.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
            // Falls back to a new fragment when nothing is stored under the tag or the stored one
            // is another type.
            ShowGroupFragment fragment = restored instanceof ShowGroupFragment ? (ShowGroupFragment) restored : new ShowGroupFragment();
            mPagerList.add(fragment);
        }
        // getCount and getItem both read mPagerList, so the pager always shows exactly the
        // fragments built above.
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
        // Dispatch is by view id; only tv_back and create_group register this listener.
        switch (v.getId()) {
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.create_group:
                Intent intent1 = new Intent(ShowGroupActivity.this,SelectSortActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }
}
