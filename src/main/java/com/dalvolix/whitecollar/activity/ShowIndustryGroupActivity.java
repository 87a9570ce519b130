/*
 * Shows eight job categories as tabs, each a ShowGroupFragment in a ViewPager that loads a group
 * list whose URL carries the tab's id as type2. onCreate builds the id and title lists, initViews
 * builds the fragments and adapter, initDatas finds the pager and indicator, and the indicator is
 * then bound to the pager at page 0. The first page is loaded straight away; afterwards
 * onPageSelected saves the selected id as "cid" and loads that page. tv_back closes the screen and
 * create_group opens SelectSortActivity.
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
 * 职业活动
 */
public class ShowIndustryGroupActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Position-aligned with videoSortList; onPageSelected uses one index for both lists.
     */
    private ArrayList<ShowGroupFragment> mPagerList = new ArrayList<ShowGroupFragment>();
    private ViewPagerIndicator mViewPagerIndicator;
    private ViewPager mViewpager;
    private FragmentPagerAdapter mAdapter;
    private TextView create_group;
    private TextView tv_back;
    /**
     * Each bean's id is its tab position plus one, and it becomes the type2 value in the URL.
     */
    private List<VideoSortBean> videoSortList = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private String[] titles = new String[]{"空姐", "导游", "护士", "老师", "财务", "销售", "秘书", "其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_group);
        create_group = (TextView) findViewById(R.id.create_group);
        create_group.setOnClickListener(this);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        // Loops from 1 to titles.length inclusive, reading titles[i - 1], so the eight ids are "1"
        // through "8".
        for (int i = 1; i < titles.length + 1; i++) {
            VideoSortBean videoSortBean = new VideoSortBean();
            videoSortBean.setId(i + "");
            videoSortBean.setName(titles[i - 1]);
            videoSortList.add(videoSortBean);
            mTitles.add(titles[i - 1]);
        }
        // initViews supplies mAdapter and initDatas supplies the pager and indicator; the calls
        // that follow use all three.
        initViews();
        initDatas();
        mViewPagerIndicator.setVisibleTabCount(4);
        mViewPagerIndicator.setTabItemTitles(mTitles);
        mViewpager.setAdapter(mAdapter);
        mViewPagerIndicator.setViewPager(mViewpager, 0);
        // Saves "1" as "cid" to match the first tab shown.
        AppSharedPreferences.getInstance(ShowIndustryGroupActivity.this).set("cid",videoSortList.get(0).getId());
        // This URL uses tag 7801 with type1=1 and the tab id as type2, and has no page or pagenum
        // parameters.
        String url = "http://api.example/appapi/home/Group/group_list?tagid=7801&type1=1&type2=" + videoSortList.get(0).getId();
        // The first page has to be loaded here because the listener is attached only afterwards.
        mPagerList.get(0).showData(url);
        mViewPagerIndicator.setViewPagerOnPageChangeListener(new ViewPagerIndicator.PageOnChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            //页面选中
            @Override
            public void onPageSelected(int position) {
                // For example, position 7 stores "8" and sends type2=8.
                AppSharedPreferences.getInstance(ShowIndustryGroupActivity.this).set("cid", videoSortList.get(position).getId());
                System.out.println("cid=========================" + videoSortList.get(position).getId());
                String url = "http://api.example/appapi/home/Group/group_list?tagid=7801&type1=1&type2=" + videoSortList.get(position).getId();
                // Runs on every selection, so revisiting a tab reloads its list.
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
            // After recreation FragmentPagerAdapter's fragments survive under
            // "android:switcher:<pager id>:<position>"; picking them up here keeps mPagerList and
            // the displayed pages the same objects, so showData reaches a visible fragment.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
            // Creates a fresh fragment only when no ShowGroupFragment is found under that tag.
            ShowGroupFragment fragment = restored instanceof ShowGroupFragment ? (ShowGroupFragment) restored : new ShowGroupFragment();
            mPagerList.add(fragment);
        }
        // The adapter holds no list of its own and serves mPagerList by position.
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
        // Only tv_back and create_group are registered with this listener.
        switch (v.getId()) {
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.create_group:
                Intent intent1 = new Intent(ShowIndustryGroupActivity.this,SelectSortActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }
}
