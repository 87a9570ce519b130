/*
 * Drives a ten-tab course browser with three shortcut buttons that go to HotActivity, a team chat
 * or PageTest20Activity. initViews inflates the layout, creates a CollegeChildItemPage for each
 * title, and ties a ViewPager through MyAdapter to a TabPageIndicator. Titles, addresses and pages
 * are matched only by index across CONTENT, murls and pagerList, so the three must stay aligned.
 * Each page is asked to load when its tab is selected, and the first page is loaded during setup.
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

public class CollegeChildPager8 extends BasePager implements View.OnClickListener{
    private TextView tv_card;
    private TextView tv_chat;
    private TextView tv_play;
    static final  String commurl = "http://app-server.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=58&classid6=";
    private static final String[] CONTENT = new String[] { "职场素养", "职场心态", "职场沟通", "职场执行力","职场领导力", "逻辑思维", "自我管理","职场形象","职场礼仪","求职技巧"};
    /**
     * Ten suffixes, 59 through 68, in title order; index 9 maps to commurl + "68".
     */
    private static final String[] murls = new String[] {commurl+"59",commurl+"60", commurl+"61", commurl+"62", commurl+"63", commurl+"64", commurl+"65", commurl+"66", commurl+"67",  commurl+"68"};

    private ArrayList<CollegeChildItemPage> pagerList;
    public CollegeChildPager8(Activity activity) {
        super(activity);
    }

    @Override
    public View initViews() {
        View view = View.inflate(mActivity, R.layout.college_child_page,null);
        tv_card= (TextView) view.findViewById(R.id.tv_card);
        tv_chat= (TextView) view.findViewById(R.id.tv_chat);
        tv_play = (TextView) view.findViewById(R.id.tv_play);
        tv_card.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        tv_play.setOnClickListener(this);
        pagerList=new ArrayList<>();
        // Every tab gets its page created up front, before the adapter can ask for one by
        // position.
        for( int i=0;i<CONTENT.length;i++){
            CollegeChildItemPage collegeChildItemPage=new CollegeChildItemPage(mActivity);
            pagerList.add(collegeChildItemPage);
        }
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        MyAdapter adapter = new MyAdapter();
        pager.setAdapter(adapter);
        TabPageIndicator indicator = (TabPageIndicator) view
                .findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // Loads tab 0 directly because the pager's initial page is not announced through
        // onPageSelected.
        pagerList.get(0).updateData(murls[0]);
        // Set on the indicator because it relays the pager's callbacks after setViewPager has been
        // called.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CollegeChildItemPage page=pagerList.get(position);
                // Each selection fetches again, even on a revisit; for example, index 4 fetches
                // the address ending in "63".
                page.updateData(murls[position]);
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    @Override
    public void initData() {

    }
    //    ViewPagerAdapater
    class MyAdapter extends PagerAdapter {
        @Override
        public CharSequence getPageTitle(int position) {

            // With ten tabs, position is 0 to 9, so the modulo returns it as is; for example, 9 %
            // 10 = 9.
            return CONTENT[position % CONTENT.length];
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // True only for the root view that instantiateItem returned for that position.
            return view == object;
        }
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Detaches the reused root view so it can be added again later without already having
            // a parent.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are taken from pagerList rather than built here, so a position always reuses
            // its one page object.
            CollegeChildItemPage pager = pagerList.get(position);
            container.addView(pager.mRootView);
            return pager.mRootView;
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_card:{
//                会议名片
                Intent intent =new Intent(mActivity, HotActivity.class);
                mActivity.startActivity(intent);
            }break;
            case R.id.tv_chat:{
//                聊天
                String teamId="24705596";
                // The team session starts right after the join request is sent, without waiting
                // for any reply.
                NIMClient.getService(TeamService.class).applyJoinTeam(teamId, "");
                SessionHelper.startTeamSession(mActivity,teamId);
            }break;
            case R.id.tv_play:{
//                观看讲座
                AppSharedPreferences.getInstance(mActivity).set("tagid","7805");
                // The tag value saved beforehand equals the tagid found in commurl.
                Intent playintent =new Intent(mActivity, PageTest20Activity.class);
                mActivity.startActivity(playintent);
            }break;
        }
    }

}
