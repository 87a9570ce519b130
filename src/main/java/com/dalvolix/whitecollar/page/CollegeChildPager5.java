/*
 * Builds a course screen with six tabbed list pages and three shortcut buttons that open
 * HotActivity, a team chat or PageTest20Activity. initViews inflates the layout, makes one
 * CollegeChildItemPage per tab title, and links a ViewPager through MyAdapter to a
 * TabPageIndicator. Tab position i ties together CONTENT[i], murls[i] and pagerList.get(i), so the
 * three must keep the same length and order. A page loads its list when its tab is selected, and
 * the first tab is loaded up front.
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

public class CollegeChildPager5 extends BasePager implements View.OnClickListener{
    private TextView tv_card;
    private TextView tv_chat;
    private TextView tv_play;
    static final  String commurl = "http://app-server.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=38&classid6=";
    private static final String[] CONTENT = new String[] { "顾问式销售", "电话销售", "大客户销售", "销售渠道拓展","私募销售", "汽车销售"};
    /**
     * Each entry is commurl plus a two-digit suffix, so tab 3 maps to commurl + "42"; it must line
     * up one-to-one with CONTENT.
     */
    private static final String[] murls = new String[] {commurl+"39",commurl+"40",commurl+"41", commurl+"42",commurl+"43", commurl+"44"};

    private ArrayList<CollegeChildItemPage> pagerList;
    public CollegeChildPager5(Activity activity) {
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
        // The list is filled before the adapter is attached, because instantiateItem reads from it
        // as soon as the pager populates.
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
        //加载第一页
        pagerList.get(0).updateData(murls[0]);
        // The listener goes on the indicator, which forwards the pager's page events to it once
        // setViewPager has run.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CollegeChildItemPage page=pagerList.get(position);
                // Each selection calls updateData again, even for a tab already shown; selecting
                // tab 5 loads murls[5], which ends in "44".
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

            // position is always below getCount(), so the modulo leaves it unchanged, e.g. 4 % 6 =
            // 4.
            return CONTENT[position % CONTENT.length];
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Only the view is detached; the page object stays in pagerList, so instantiateItem
            // can add the same root view back later.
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
                // The join request is sent, and the team session is opened right after it without
                // waiting for its outcome.
                NIMClient.getService(TeamService.class).applyJoinTeam(teamId, "");
                SessionHelper.startTeamSession(mActivity,teamId);
            }break;
            case R.id.tv_play:{
//                观看讲座
                AppSharedPreferences.getInstance(mActivity).set("tagid","7805");
                // The saved tag value matches the tagid inside commurl and is stored before the
                // activity starts.
                Intent playintent =new Intent(mActivity, PageTest20Activity.class);
                mActivity.startActivity(playintent);
            }break;
        }
    }
}
