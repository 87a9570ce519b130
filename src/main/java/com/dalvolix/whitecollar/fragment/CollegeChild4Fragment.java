/*
 * Shows a row of course tabs over a swipeable set of course pages, with three action buttons.
 * onCreateView builds one CollegePager1 per title and binds a ViewPagerIndicator to the ViewPager
 * through an inner adapter that only attaches each pager's root view. Page 0 loads at once, and
 * every later tab selection loads its own URL. mTitles, murls and mPagerList are therefore
 * parallel lists that must keep the same length and order.
 */
package com.dalvolix.whitecollar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.HotActivity;
import com.dalvolix.whitecollar.activity.PlayActivity;
import com.dalvolix.whitecollar.nim.session.SessionHelper;
import com.dalvolix.whitecollar.page.BasePager;
import com.dalvolix.whitecollar.page.CollegePager1;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.dalvolix.whitecollar.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollegeChild4Fragment extends Fragment implements View.OnClickListener {
    public Activity mActivity;
    private ViewPager mViewpager;
    private ViewPagerIndicator mViewPagerIndicator;
    private TextView tv_card, tv_chat, tv_play;
    private ArrayList<CollegePager1> mPagerList = new ArrayList<>();
    /**
     * Index i here titles the pager at index i of mPagerList, which is loaded from index i of
     * murls, so a new title needs a matching URL.
     */
    private List<String> mTitles = Arrays.asList("私募产品", "投资", "融资", "风控", "营销");
    String commurl = "http://api.college-app.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=32&classid6=";
    /**
     * Each entry appends a number to commurl. Index 2, for example, becomes commurl followed by
     * "35".
     */
    private List<String> murls = Arrays.asList(
            commurl + 33,
            commurl + 34,
            commurl + 35,
            commurl + 36,
            commurl + 37);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.college_child_item, null);
        tv_card = (TextView) view.findViewById(R.id.tv_card);
        tv_chat = (TextView) view.findViewById(R.id.tv_chat);
        tv_play = (TextView) view.findViewById(R.id.tv_play);
        tv_play.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        tv_card.setOnClickListener(this);

        mViewpager = (ViewPager) view.findViewById(R.id.viewpager);
        mViewPagerIndicator = (ViewPagerIndicator) view.findViewById(R.id.indicator);
        // Field initializers run once per fragment instance, but onCreateView can run again when
        // the view is rebuilt. Clearing first keeps exactly one pager per title instead of
        // doubling the list.
        mPagerList.clear();
        for (int i = 0; i < mTitles.size(); i++) {
            CollegePager1 bf1 = new CollegePager1(getActivity());
            mPagerList.add(bf1);
        }
        //实现Indicator与ViewPager的绑定
        mViewPagerIndicator.setVisibleTabCount(3);
        mViewPagerIndicator.setTabItemTitles(mTitles);

        ContentAdapter mAdapter = new ContentAdapter();
        mViewpager.setAdapter(mAdapter);
        mViewPagerIndicator.setViewPager(mViewpager, 0);
        // Loaded by hand because setViewPager has already selected page 0 before the listener
        // below is registered, so nothing else would fill the first page.
        mPagerList.get(0).updateData(murls.get(0));
        //设置页面切换监听
        mViewPagerIndicator.setViewPagerOnPageChangeListener(new ViewPagerIndicator.PageOnChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With five titles, selecting position 3 loads commurl + 36. updateData runs again
                // on every selection, including tabs already visited.
                mPagerList.get(position).updateData(murls.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_card:
                Intent intent2 = new Intent(getActivity(), HotActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_chat:
                // The join request is issued before the session opens, and both use the same team
                // id.
                NIMClient.getService(TeamService.class).applyJoinTeam("17660894", "");
                SessionHelper.startTeamSession(getActivity(), "17660894");
                break;
            case R.id.tv_play:
                // The preference is written before PlayActivity starts, and the stream address
                // travels in the pullurl extra.
                AppSharedPreferences.getInstance(getActivity()).set("tuisong", "WCBS");
                Intent playintent = new Intent(getActivity(), PlayActivity.class);
                playintent.putExtra("pullurl", "http://flv29202182.live.126.net/live/16cf1828bf8442c381dac0c089dee619.flv?netease=flv29202182.live.126.net");
                startActivity(playintent);
                break;
        }
    }


    class ContentAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPagerList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the root view itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BasePager pager = mPagerList.get(position);

            // The same root view is reused each time the page is shown, so destroyItem must detach
            // it; a view that still has a parent cannot be added to a container again.
            View rootView = pager.mRootView;
            container.addView(rootView);
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
