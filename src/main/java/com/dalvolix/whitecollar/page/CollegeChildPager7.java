/*
 * Presents four tabbed course-list pages with three buttons that launch HotActivity, a team chat
 * or PageTest20Activity. initViews inflates the layout, builds one CollegeChildItemPage per title,
 * and joins a ViewPager with MyAdapter and a TabPageIndicator. Index i links CONTENT[i], murls[i]
 * and pagerList.get(i), so those three must match in count and order. Data for a page is requested
 * on tab selection, and the first page is requested once during setup.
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

public class CollegeChildPager7 extends BasePager implements View.OnClickListener{
    private TextView tv_card;
    private TextView tv_chat;
    private TextView tv_play;
    static final  String commurl = "http://app-server.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=53&classid6=";
    /**
     * The trailing comma adds no element; the array still holds four titles, matching the four
     * entries in murls.
     */
    private static final String[] CONTENT = new String[] { "职业生态圈",  "职业发展", "职业转型", "职业兴趣",};
    /**
     * Maps tab index to address: index 0 gets suffix "54", and index 3 gets "57".
     */
    private static final String[] murls = new String[] {commurl+"54", commurl+"55", commurl+"56", commurl+"57"};

    private ArrayList<CollegeChildItemPage> pagerList;
    public CollegeChildPager7(Activity activity) {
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
        // Built before setAdapter because instantiateItem pulls pages from this list by position.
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
        // The first page has to be loaded here because ViewPager does not call onPageSelected for
        // its starting item.
        pagerList.get(0).updateData(murls[0]);
        // Registered on the indicator, which passes along page events from the pager it was bound
        // to.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CollegeChildItemPage page=pagerList.get(position);
                // Repeats the load whenever a tab is chosen; choosing index 2 loads commurl +
                // "56".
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

            // position never reaches 4, so the modulo is a no-op; for example, 3 % 4 = 3.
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
            // The page stays cached in pagerList; only its view leaves the container, so the view
            // can be added back later.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same CollegeChildItemPage and root view are handed out each time this position
            // is shown.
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
                // The request is sent and the chat screen opens at once, without waiting for the
                // request to finish.
                NIMClient.getService(TeamService.class).applyJoinTeam(teamId, "");
                SessionHelper.startTeamSession(mActivity,teamId);
            }break;
            case R.id.tv_play:{
//                观看讲座
                AppSharedPreferences.getInstance(mActivity).set("tagid","7805");
                // The activity is started after the tag value, the same as the tagid in commurl,
                // has been saved.
                Intent playintent =new Intent(mActivity, PageTest20Activity.class);
                mActivity.startActivity(playintent);
            }break;
        }
    }

}
