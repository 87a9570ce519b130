/*
 * Shows a tabbed pager of seven course-list pages under three shortcut buttons for HotActivity, a
 * team chat and PageTest20Activity. initViews inflates the shared layout, creates one
 * CollegeChildItemPage per title, and connects a ViewPager, MyAdapter and TabPageIndicator. Each
 * tab index selects its title from CONTENT, its address from murls and its page from pagerList, so
 * the three must stay equal in length and order. A page's data is requested when its tab becomes
 * selected, and tab 0 is requested during setup.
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

public class CollegeChildPager6 extends BasePager implements View.OnClickListener{
    private TextView tv_card;
    private TextView tv_chat;
    private TextView tv_play;
    static final  String commurl = "http://app-server.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=38&classid6=";
    private static final String[] CONTENT = new String[] { "会展立项", "会展策划", "招展策划", "招商策划","会展宣传", "会展现场执行", "会展客户关系管理"};
    /**
     * Suffixes run from 46 to 52, one per title; for example, the fourth tab (index 3) uses
     * commurl + "49".
     */
    private static final String[] murls = new String[] {commurl+"46",commurl+"47",commurl+"48", commurl+"49",commurl+"50", commurl+"51", commurl+"52"};

    private ArrayList<CollegeChildItemPage> pagerList;
    public CollegeChildPager6(Activity activity) {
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
        // pagerList must be complete before setAdapter, since the adapter looks pages up by
        // position while the pager fills itself.
        pagerList=new ArrayList<>();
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
        // Needed because the pager's initial page never arrives through onPageSelected.
        pagerList.get(0).updateData(murls[0]);
        // Attached to the indicator rather than the pager, because the indicator relays the
        // pager's events after setViewPager.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CollegeChildItemPage page=pagerList.get(position);
                // Runs on every selection, so returning to an earlier tab fetches again; index 6
                // loads murls[6], ending in "52".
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

            // Since position < 7, the modulo returns position itself; for example, 6 % 7 = 6.
            return CONTENT[position % CONTENT.length];
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem hands back the page's root view as its key.
            return view == object;
        }
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Removes the root view so it has no parent when instantiateItem adds it again for the
            // same reused page.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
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
                // The session screen opens immediately after the join request is sent, without
                // waiting for its result.
                NIMClient.getService(TeamService.class).applyJoinTeam(teamId, "");
                SessionHelper.startTeamSession(mActivity,teamId);
            }break;
            case R.id.tv_play:{
//                观看讲座
                AppSharedPreferences.getInstance(mActivity).set("tagid","7805");
                // The tag saved just before matches the tagid in commurl.
                Intent playintent =new Intent(mActivity, PageTest20Activity.class);
                mActivity.startActivity(playintent);
            }break;
        }
    }

}
