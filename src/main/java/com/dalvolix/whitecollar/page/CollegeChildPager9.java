/*
 * Shows a tab strip over a ViewPager whose pages are CollegeChildItemPage objects, one per title
 * in CONTENT, above three action buttons. initViews builds every page up front, attaches the
 * adapter and indicator, and loads the first page. Each later tab selection calls updateData on
 * that page with the URL at the same index in murls. The buttons open HotActivity, join and open a
 * team chat, or store a tag id and open PageTest20Activity.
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

public class CollegeChildPager9  extends BasePager implements View.OnClickListener{

    static final String commurl="http://app.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=69&classid6=";
    private TextView tv_card,tv_chat,tv_play;
    /**
     * One page per tab, built once and kept for the life of this pager; the adapter only attaches
     * and detaches their root views, so a page's loaded content survives being swiped away.
     */
    private ArrayList<CollegeChildItemPage> pagerList;
    /**
     * The length of this array sets the tab count, the page count and the size of pagerList; index
     * i here pairs with pagerList index i and murls index i.
     */
    private static final String[] CONTENT = new String[] { "单身课堂", "恋爱课堂", "婚姻课堂","恋爱心理学",
            "IT专题", "女性专题" };
    /**
     * Read by selected position in onPageSelected, so it needs at least as many entries as CONTENT
     * has titles.
     */
    private static final String[] murls = new String[] {
            "http://app.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=69&classid6=70",
            "http://app.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=69&classid6=71","http://app.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=69&classid6=72",
            "http://app.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=69&classid6=73","http://app.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=69&classid6=74",
            "http://app.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=69&classid6=75","http://app.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=69&classid6=76"
    };
    class MyAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return CONTENT.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page's root view itself as the key object, so an
            // identity check is enough.
            return arg0 == arg1;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed; the CollegeChildItemPage stays in pagerList and its same
            // root view is added back on the next instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the prebuilt page rather than creating one, so pagerList must be filled
            // before the adapter is set.
            BasePager page = pagerList.get(position);
            container.addView(page.mRootView);
            return page.mRootView;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the array; with six titles, position 7 would give
            // 7 % 6 = 1.
            return CONTENT[position % CONTENT.length];
        }
    }
    public CollegeChildPager9(Activity activity) {
        super(activity);
    }
    @Override
    public View initViews() {
        View view = View.inflate(mActivity, R.layout.college_child_page, null);
        tv_card=(TextView)view.findViewById(R.id.tv_card);
        tv_chat=(TextView)view.findViewById(R.id.tv_chat);
        tv_play=(TextView)view.findViewById(R.id.tv_play);
        tv_card.setOnClickListener(this);
        tv_chat.setOnClickListener(this);tv_play.setOnClickListener(this);
        // Pages are created before setAdapter below because instantiateItem reads pagerList as
        // soon as the adapter is attached.
        pagerList = new ArrayList<CollegeChildItemPage>();
        for(int i=0;i<CONTENT.length;i++) {
            pagerList.add(new CollegeChildItemPage(mActivity));
        }
        ViewPager pager = (ViewPager)view.findViewById(R.id.pager);
        MyAdapter adapter = new MyAdapter();
        pager.setAdapter(adapter);
        TabPageIndicator indicator = (TabPageIndicator)view.findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // The page shown at start is loaded directly here; the listener below only reacts to later
        // selections.
        pagerList.get(0).updateData(murls[0]);
        // The listener is set on the indicator, which is bound to the pager. Every selection
        // reloads that page, including a return to one already loaded.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pagerList.get(position).updateData(murls[position]);
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });

        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.tv_card:
                Intent intent2=new Intent(mActivity,HotActivity.class);

                mActivity.startActivity(intent2);
                break;
            case R.id.tv_chat:
                // Sends a join request for the fixed team id with an empty message, then opens the
                // team session at once. The join result is not observed, so the session opens
                // whatever that result is.
                NIMClient.getService(TeamService.class).applyJoinTeam("24705596","");
                SessionHelper.startTeamSession(mActivity, "24705596");
                break;
            case R.id.tv_play:

                // The tag is written before the activity is started, so the preference already
                // holds it when PageTest20Activity launches.
                AppSharedPreferences.getInstance(mActivity).set("tagid","7805"); //设置单身课程为当前课程

                Intent playintent=new Intent(mActivity,PageTest20Activity.class);
                mActivity.startActivity(playintent);
                break;
        }
    }



}
