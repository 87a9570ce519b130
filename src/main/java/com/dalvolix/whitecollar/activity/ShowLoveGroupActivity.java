/*
 * Shows eight lifestyle categories as tabs, each a ShowGroupFragment page in a ViewPager, and
 * loads their group lists from URLs that carry ids 9 to 16 as type2. onCreate fills the id and
 * title lists, initViews makes the fragments and adapter, initDatas looks up the pager and
 * indicator, and the indicator is then bound to the pager at page 0. The first page is loaded
 * directly; after that, onPageSelected saves the selected id as "cid" and loads that page. tv_back
 * finishes and create_group opens SelectSortActivity.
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

public class ShowLoveGroupActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Index-aligned with videoSortList, which onPageSelected relies on to pair each page with its
     * id.
     */
    private ArrayList<ShowGroupFragment> mPagerList = new ArrayList<ShowGroupFragment>();
    private ViewPagerIndicator mViewPagerIndicator;
    private ViewPager mViewpager;
    private FragmentPagerAdapter mAdapter;
    private TextView create_group;
    private TextView tv_back;
    /**
     * Ids here are the tab position plus nine, running from "9" to "16", not from 1.
     */
    private List<VideoSortBean> videoSortList = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private String[] titles = new String[]{"瑜伽", "舞蹈", "插花", "厨艺", "烘焙", "时尚", "美容", "其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_group);
        create_group = (TextView) findViewById(R.id.create_group);
        create_group.setOnClickListener(this);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        // Starting at 9 and reading titles[i - 9] offsets every id by nine, so the first title
        // gets "9" and the last gets "16".
        for (int i = 9; i < titles.length + 9; i++) {
            VideoSortBean videoSortBean = new VideoSortBean();
            videoSortBean.setId(i + "");
            videoSortBean.setName(titles[i - 9]);
            videoSortList.add(videoSortBean);
            mTitles.add(titles[i - 9]);
        }
        // initViews supplies mAdapter and initDatas supplies the two views; each is used by the
        // calls right after.
        initViews();
        initDatas();
        mViewPagerIndicator.setVisibleTabCount(4);
        mViewPagerIndicator.setTabItemTitles(mTitles);
        mViewpager.setAdapter(mAdapter);
        mViewPagerIndicator.setViewPager(mViewpager, 0);
        // Saves "9", the first tab's id, so "cid" matches the starting page.
        AppSharedPreferences.getInstance(ShowLoveGroupActivity.this).set("cid",videoSortList.get(0).getId());
        // Tag 7801 with type1=2 and type2=9 requests the first tab, with no page or pagenum
        // parameters.
        String url = "http://api.example/appapi/home/Group/group_list?tagid=7801&type1=2&type2=" + videoSortList.get(0).getId();
        // The selection listener is attached afterwards, so page 0 is loaded here instead.
        mPagerList.get(0).showData(url);
        mViewPagerIndicator.setViewPagerOnPageChangeListener(new ViewPagerIndicator.PageOnChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            //页面选中
            @Override
            public void onPageSelected(int position) {
                // For example, position 2 stores "11" and sends type2=11.
                AppSharedPreferences.getInstance(ShowLoveGroupActivity.this).set("cid", videoSortList.get(position).getId());
                System.out.println("cid=========================" + videoSortList.get(position).getId());
                String url = "http://api.example/appapi/home/Group/group_list?tagid=7801&type1=2&type2=" + videoSortList.get(position).getId();
                // Runs on each selection, reloading a tab's list whenever it is revisited.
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
            // Reuses fragments that the manager kept under FragmentPagerAdapter's
            // "android:switcher:<pager id>:<position>" tag after recreation, so mPagerList holds
            // the instances actually on screen.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
            // A new fragment is built only when that tag has no ShowGroupFragment.
            ShowGroupFragment fragment = restored instanceof ShowGroupFragment ? (ShowGroupFragment) restored : new ShowGroupFragment();
            mPagerList.add(fragment);
        }
        // Serves pages straight from mPagerList by position, so its count is always titles.length.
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
        // Only tv_back and create_group are registered with this listener; other ids do nothing.
        switch (v.getId()) {
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.create_group:
                Intent intent1 = new Intent(ShowLoveGroupActivity.this,SelectSortActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }
}
