/*
 * Two-tab course screen, one tab of video courses and one of offline salons, each shown by a
 * fragment with its own list URL. The active tab's URL goes under "courseurl" in shared
 * preferences just before that tab's fragment initData runs, for tab 0 at startup and then on
 * every selection. initViews creates the fragments and adapter, initDatas looks up the pager and
 * indicator, and onCreate calls both before linking them.
 */
package com.dalvolix.whitecollar.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.fragment.BaseFragment;
import com.dalvolix.whitecollar.fragment.CourseItemFragment;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.dalvolix.whitecollar.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WomenCourseThreeActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_back;
    private ViewPager mViewpager;
    private FragmentPagerAdapter mAdapter;
    private ArrayList<BaseFragment> mPagerList = new ArrayList<>();
    private ViewPagerIndicator mViewPagerIndicator;
    private List<String> mTitles = Arrays.asList("视频课程", "线下沙龙");
    /**
     * Parallel to mTitles; the URLs differ only in threeid, 18 for the first tab and 19 for the
     * second.
     */
    private List<String> mUrls = Arrays.asList("http://api.example/appapi/home/bailin/lxqlistFriend?&secid=23&threeid=18", "http://api.example/appapi/home/bailin/lxqlistFriend?&secid=23&threeid=19");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_course);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);

        // Written before tab 0's initData so the stored URL is the first tab's.
        AppSharedPreferences.getInstance(this).set("courseurl", mUrls.get(0));
        initViews();
        initDatas();
        mViewPagerIndicator.setVisibleTabCount(2);
        mViewPagerIndicator.setTabItemTitles(mTitles);
        mViewpager.setAdapter(mAdapter);
        mViewPagerIndicator.setViewPager(mViewpager, 0);
        // The pager raises no selection event for the page it opens on, so the first fragment is
        // loaded explicitly.
        mPagerList.get(0).initData();
        mViewPagerIndicator.setViewPagerOnPageChangeListener(new ViewPagerIndicator.PageOnChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Updated before initData so the stored URL belongs to the tab being shown.
                AppSharedPreferences.getInstance(WomenCourseThreeActivity.this).set("courseurl", mUrls.get(position));
                mPagerList.get(position).initData();
            }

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
        // After recreation the FragmentManager brings back the adapter's fragments under tags of
        // the form "android:switcher:<pager id>:<position>" and the adapter reuses them; picking
        // them up here keeps initData aimed at the visible instances, not at new ones never
        // attached.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        BaseFragment bf = restored instanceof BaseFragment ? (BaseFragment) restored : new CourseItemFragment();
        mPagerList.add(bf);
        Fragment restored2 = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
        // Falls back to a new CourseItemFragment when nothing was restored under that tag or it is
        // not a BaseFragment.
        BaseFragment bf2 = restored2 instanceof BaseFragment ? (BaseFragment) restored2 : new CourseItemFragment();
        mPagerList.add(bf2);
        // Positions map straight onto mPagerList, which holds the two fragments added above.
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
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
