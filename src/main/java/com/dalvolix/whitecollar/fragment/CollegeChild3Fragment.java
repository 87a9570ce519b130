/*
 * Builds a tabbed pager of course lists plus three buttons, following the same flow as the other
 * college child screen with a different set of titles and addresses. onCreateView creates one
 * CollegePager1 per title, binds them through ContentAdapter and the indicator, and loads the
 * first page's address straight away; selecting any other page loads the address at that index.
 * mTitles and murls are parallel lists that share positions. The buttons open HotActivity, request
 * to join a fixed team and open its session, or store a preference and launch PlayActivity with a
 * stream address.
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

public class CollegeChild3Fragment extends Fragment implements View.OnClickListener{

    private TextView tv_card,tv_chat,tv_play;

    public Activity mActivity;
    /**
     * Filled with one pager per title inside onCreateView and read by the adapter, so it has to be
     * complete before the adapter is attached.
     */
    private ArrayList<CollegePager1> mPagerList = new ArrayList<>();
    private ViewPager mViewpager;
    private ViewPagerIndicator mViewPagerIndicator;
    /**
     * Parallel to murls, with 9 entries in each: position i pairs title i with address i, so
     * adding a tab means adding to both lists at the same index.
     */
    private List<String> mTitles = Arrays.asList("微博几种类型", "微博定位", "微博营销平台", "微博内容运营",
            "微博推广", "活动策划", "用户管理","广告运作","各类行业微博");

    /**
     * classid5 is fixed at 22 and classid6 is left open; murls appends 23 to 31, so the first tab
     * loads commurl followed by "23" and the last loads commurl followed by "31".
     */
    String commurl = "http://new.api.example/appapi/home/bailin/SCourselist?tagid=7805"+"?classid5=22"+"&classid6=";

    private List<String> murls = Arrays.asList(commurl+"23", commurl+"24", commurl+"25",
            commurl+"26",commurl+"27",commurl+"28",
            commurl+"29",commurl+"30",commurl+"31");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once in onCreate; the methods below call getActivity() themselves instead of
        // reading this field.
        mActivity=getActivity();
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

        // onCreateView runs again each time the view is rebuilt while this field keeps its
        // contents; without the clear, the list would hold 18 pagers after a second call while
        // only 9 titles exist.
        mPagerList.clear();
        for (int i = 0; i < mTitles.size(); i++) {
            CollegePager1 bf1 = new CollegePager1(getActivity());
            mPagerList.add(bf1);
        }

        mViewPagerIndicator.setVisibleTabCount(3);

        mViewPagerIndicator.setTabItemTitles(mTitles);
        ContentAdapter mAdapter = new ContentAdapter();
        mViewpager.setAdapter(mAdapter);
        mViewPagerIndicator.setViewPager(mViewpager, 0);
        // The page-change listener is attached only after this line, so the initial page would
        // never receive a load through it; it is loaded directly here.
        mPagerList.get(0).updateData(murls.get(0));

        mViewPagerIndicator.setViewPagerOnPageChangeListener(new ViewPagerIndicator.PageOnChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position indexes both mPagerList and murls, so each selection reloads the
                // matching address, even for a page that already shows data.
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
        switch (view.getId()){


            case R.id.tv_card:
                Intent intent2 = new Intent(getActivity(), HotActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_chat:
                // No callback is attached to the join request, so the session screen opens whether
                // or not the join succeeds.
                NIMClient.getService(TeamService.class).applyJoinTeam("17660894", "");
                SessionHelper.startTeamSession(getActivity(), "17660894");
                break;
            case R.id.tv_play:
                // The preference is written first so that it is already stored when PlayActivity
                // starts; the stream address goes in the pullurl extra.
                AppSharedPreferences.getInstance(getActivity()).set("tuisong", "WCBS");
                Intent playintent = new Intent(getActivity(),PlayActivity.class);
                playintent.putExtra("pullurl","http://flv29202182.live.126.net/live/16cf1828bf8442c381dac0c089dee619.flv?netease=flv29202182.live.126.net");
                startActivity(playintent);
                break;
        }
    }

    /**
     * Reuses the pagers kept in mPagerList: instantiateItem adds a pager's root view to the
     * container and returns it as the key, isViewFromObject checks identity, and destroyItem
     * detaches the view without discarding the pager.
     */
    class ContentAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPagerList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BasePager pager = mPagerList.get(position);
            // addView throws if this root view is still attached to a parent; destroyItem removing
            // it first keeps repeated scrolling working.
            container.addView(pager.mRootView);
            return pager.mRootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }
    }

}
