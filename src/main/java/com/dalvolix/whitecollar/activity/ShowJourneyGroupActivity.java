/*
 * Shows seven trip categories as tabs over a ViewPager of ShowGroupFragment pages, each loading a
 * group list whose type parameter is that tab's id. onCreate builds the bean and title lists,
 * initViews creates the fragments and adapter, initDatas fetches the pager and indicator, and the
 * pieces are joined only after both have run. Page 0 is loaded directly; later selections store
 * the tab's id as "cid" and load that page. create_group is the only view given a click listener
 * here, and it opens SelectSortActivity.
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
 * 行程活动
 */
public class ShowJourneyGroupActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Same order as videoSortList; one position picks both the fragment and the id it requests.
     */
    private ArrayList<ShowGroupFragment> mPagerList = new ArrayList<ShowGroupFragment>();
    private ViewPagerIndicator mViewPagerIndicator;
    private ViewPager mViewpager;
    private FragmentPagerAdapter mAdapter;
    private TextView create_group;
    /**
     * Seven beans with ids "1" to "7", one per title.
     */
    private List<VideoSortBean> videoSortList = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    /**
     * This array has seven entries, so every loop and list here has seven items.
     */
    private String[] titles = new String[]{"穿越", "攀岩", "潜水", "蹦极", "滑翔伞", "骑马", "其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_group);
        create_group = (TextView) findViewById(R.id.create_group);
        create_group.setOnClickListener(this);
        // Counting from 1 with titles[i - 1] makes each id one above its index: index 6 gets "7".
        for (int i = 1; i < titles.length + 1; i++) {
            VideoSortBean videoSortBean = new VideoSortBean();
            videoSortBean.setId(i + "");
            videoSortBean.setName(titles[i - 1]);
            videoSortList.add(videoSortBean);
            mTitles.add(titles[i - 1]);
        }
        // Both init methods must finish before the lines below, which dereference
        // mViewPagerIndicator, mViewpager and mAdapter.
        initViews();
        initDatas();
        mViewPagerIndicator.setVisibleTabCount(4);
        mViewPagerIndicator.setTabItemTitles(mTitles);
        mViewpager.setAdapter(mAdapter);
        mViewPagerIndicator.setViewPager(mViewpager, 0);
        // The first tab's id, "1", is saved so "cid" matches the starting page.
        AppSharedPreferences.getInstance(ShowJourneyGroupActivity.this).set("cid",videoSortList.get(0).getId());
        // Tag 7798 with type=1, page=1 and pagenum=10 is the request for the first trip category.
        String url = "http://api.example/appapi/home/Group/group_list?tagid=7798&type=" + videoSortList.get(0).getId() + "&page=1&pagenum=10";
        // The page listener is attached only below, so page 0 is loaded here explicitly.
        mPagerList.get(0).showData(url);
        mViewPagerIndicator.setViewPagerOnPageChangeListener(new ViewPagerIndicator.PageOnChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            //页面选中
            @Override
            public void onPageSelected(int position) {
                // For example, position 4 stores "5" and requests type=5.
                AppSharedPreferences.getInstance(ShowJourneyGroupActivity.this).set("cid", videoSortList.get(position).getId());
                System.out.println("cid=========================" + videoSortList.get(position).getId());
                String url = "http://api.example/appapi/home/Group/group_list?tagid=7798&type=" + videoSortList.get(position).getId() + "&page=1&pagenum=10";
                // Called on every selection, so each visit to a tab requests its list again.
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
            // FragmentPagerAdapter stores its pages under "android:switcher:<pager
            // id>:<position>", so after recreation this finds the surviving fragments and keeps
            // showData calls aimed at the ones displayed.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
            // Only when the tag lookup finds no ShowGroupFragment is a new one created.
            ShowGroupFragment fragment = restored instanceof ShowGroupFragment ? (ShowGroupFragment) restored : new ShowGroupFragment();
            mPagerList.add(fragment);
        }
        // Count and items come straight from mPagerList, so it has to be filled before the pager
        // asks for pages.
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
        // Only create_group is registered with this listener, so any other id falls to the empty
        // default branch.
        switch (v.getId()) {
            case R.id.create_group:
                Intent intent1 = new Intent(ShowJourneyGroupActivity.this,SelectSortActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }
}
