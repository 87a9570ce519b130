/*
 * Shows a fixed set of nine course categories as fragment tabs under a tab indicator. Each title
 * is paired by index with a list URL. The URL for the page being loaded is written to shared
 * preferences under courseurl just before that page's initData is called: first for page 0 in
 * onCreate, then on each selection. Fragments are created or recovered before the adapter is set,
 * and the views are looked up before the indicator is configured, so the calls in onCreate must
 * stay in that order.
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

public class SingleCourseActivity extends AppCompatActivity implements View.OnClickListener {
    private FragmentPagerAdapter mAdapter;
    private TextView tv_back;
    private ArrayList<BaseFragment> mPagerList = new ArrayList<BaseFragment>();
    private ViewPagerIndicator mViewPagerIndicator;
    private ViewPager mViewpager;

    /**
     * Parallel to mUrls: title i labels the page whose URL is entry i, so both lists must keep the
     * same length and order.
     */
    private List<String> mTitles = Arrays.asList("相亲技巧", "相亲礼仪", "相亲心理", "单身课堂", "恋爱课堂", "婚姻课堂", "恋爱心理学", "IT专题","女性专题");
    private List<String> mUrls = Arrays.asList("http://api.example/appapi/home/bailin/threecourselist?secid=4&threeid=15",
            "http://api.example/appapi/home/bailin/threecourselist?secid=4&threeid=16",
            "http://api.example/appapi/home/bailin/threecourselist?secid=4&threeid=17",
            "http://api.example/appapi/home/bailin/threecourselist?secid=4&threeid=69",
            "http://api.example/appapi/home/bailin/threecourselist?secid=4&threeid=70",
            "http://api.example/appapi/home/bailin/threecourselist?secid=4&threeid=71",
            "http://api.example/appapi/home/bailin/threecourselist?secid=4&threeid=72",
            "http://api.example/appapi/home/bailin/threecourselist?secid=4&threeid=73",
            "http://api.example/appapi/home/bailin/threecourselist?secid=4&threeid=74");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_course);
        tv_back = (TextView)findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        AppSharedPreferences.getInstance(this).set("courseurl",mUrls.get(0));
        initViews();
        initDatas();

        mViewPagerIndicator.setVisibleTabCount(4);
        mViewPagerIndicator.setTabItemTitles(mTitles);
        mViewpager.setAdapter(mAdapter);
        mViewPagerIndicator.setViewPager(mViewpager, 0);
        // Page 0 is not reported through onPageSelected, since the listener is added afterwards,
        // so its data is started here directly.
        mPagerList.get(0).initData();
        mViewPagerIndicator.setViewPagerOnPageChangeListener(new ViewPagerIndicator.PageOnChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Writes the selected page's URL before calling initData, keeping the stored value
                // in step with the page being loaded; for example, position 3 stores the
                // threeid=69 URL.
                AppSharedPreferences.getInstance(SingleCourseActivity.this).set("courseurl",mUrls.get(position));
                mPagerList.get(position).initData();
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Only looks up the pager and indicator; it must run before onCreate configures them.
     */
    private void initDatas() {
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mViewPagerIndicator = (ViewPagerIndicator) findViewById(R.id.indicator);
    }

    private void initViews() {
        for (int i = 0; i < mTitles.size(); i++) {
            // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so
            // after the activity is recreated the fragment manager already holds them. Reusing
            // those keeps mPagerList pointing at the fragments actually shown instead of new,
            // unattached ones.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
            BaseFragment bf = restored instanceof BaseFragment ? (BaseFragment) restored : new CourseItemFragment();
            mPagerList.add(bf);
        }
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // The count follows mPagerList, which holds one fragment per title.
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
