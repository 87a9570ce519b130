/*
 * Shows a fixed set of eleven course tabs, each paired with its own list URL, in a ViewPager
 * driven by a TabPageIndicator. initViews builds one CollegeChildItemPage per title, loads the
 * first page at once, and loads each later page when its tab is selected. The CONTENT titles and
 * the murls addresses are parallel arrays indexed by page position. Three buttons above the pager
 * open HotActivity, a team chat, or PageTest20Activity.
 */
package com.dalvolix.whitecollar.page;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.HotActivity;
import com.dalvolix.whitecollar.activity.PageTest20Activity;
import com.dalvolix.whitecollar.nim.session.SessionHelper;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class CollegeChildPager2 extends BasePager implements View.OnClickListener {

    /**
     * Tab titles; CONTENT.length sets both the page count and the number of pre-built pages, so
     * murls must have at least as many entries (here 11 and 11).
     */
    private static final String[] CONTENT = { "公众号类型", "公众号定位", "申请流程",
            "营销平台", "内容运营", "推广渠道", "活动策划", "用户管理", "广告运作",
            "公众号综合运用", "各类行业公众号" };

    /**
     * Each murls entry is this prefix followed by a trailing number.
     */
    static final String commurl = "http://courses.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=10&classid6=";

    /**
     * Entry i ends in 11 + i, so position 0 ends in 11 and position 10 ends in 21.
     */
    private static final String[] murls =
            { "http://courses.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=10&classid6=11",
                    "http://courses.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=10&classid6=12",
                    "http://courses.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=10&classid6=13",
                    "http://courses.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=10&classid6=14",
                    "http://courses.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=10&classid6=15",
                    "http://courses.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=10&classid6=16",
                    "http://courses.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=10&classid6=17",
                    "http://courses.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=10&classid6=18",
                    "http://courses.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=10&classid6=19",
                    "http://courses.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=10&classid6=20",
                    "http://courses.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=10&classid6=21"};
    /**
     * Filled once in initViews; entry i is the page shown at adapter position i.
     */
    private ArrayList<CollegeChildItemPage> pagerList;
    private TextView tv_card;
    private TextView tv_chat;
    private TextView tv_play;

    public CollegeChildPager2(Activity activity) {
        super(activity);
    }

    public View initViews() {
        View view = View.inflate(mActivity, R.layout.college_child_page, null);
        tv_card = (TextView) view.findViewById(R.id.tv_card);
        tv_chat = (TextView) view.findViewById(R.id.tv_chat);
        tv_play = (TextView) view.findViewById(R.id.tv_play);
        tv_card.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        tv_play.setOnClickListener(this);
        pagerList = new ArrayList<CollegeChildItemPage>();
        // One page per title, so pagerList.get(position) is valid for every position the adapter
        // reports.
        for (int i = 0; i < CONTENT.length; i++) {
            pagerList.add(new CollegeChildItemPage(mActivity));
        }
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        MyAdapter adapter = new MyAdapter();
        pager.setAdapter(adapter);
        TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        // setViewPager needs the adapter already set on the pager, because the tabs are built from
        // it here.
        indicator.setViewPager(pager);
        // The first page is loaded explicitly, since showing position 0 initially does not call
        // onPageSelected.
        pagerList.get(0).updateData(murls[0]);
        // Registered on the indicator, which forwards the pager's page changes to this listener.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The URL is looked up by the same position as the page, e.g. selecting position 3
                // loads the entry ending in 14 into pagerList.get(3); it reloads on every
                // selection.
                pagerList.get(position).updateData(murls[position]);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        return view;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(android.view.View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_card:
                // Unlike the other buttons, this one opens HotActivity without storing any
                // preference first.
                intent = new Intent(mActivity, HotActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.tv_chat:
                // The join request is sent and the team session is opened straight after, with no
                // wait for the request's result.
                NIMClient.getService(TeamService.class).applyJoinTeam("24705596", "");
                SessionHelper.startTeamSession(mActivity, "24705596");

                break;
            case R.id.tv_play:
                // Stored before the launch, so the value is already saved when PageTest20Activity
                // is started.
                AppSharedPreferences.getInstance(mActivity).set("tagid", "7805");

                intent = new Intent(mActivity, PageTest20Activity.class);
                mActivity.startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Returns the pre-built page views instead of inflating new ones.
     */
    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Taken from the titles array, so the page count changes only when CONTENT changes.
            return CONTENT.length;
        }

        @Override
        public boolean isViewFromObject(
                View view,
                Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page's existing root view is reused; destroyItem removes it, so it can be added
            // to the container again later.
            BasePager pager = pagerList.get(position);
            container.addView(pager.mRootView);

            return pager.mRootView;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions stay within 0 to CONTENT.length-1, so the modulo returns CONTENT[position]
            // unchanged.
            return CONTENT[position % CONTENT.length];
        }

    }

}
