/*
 * Shows the user's friends and friend requests as two swipeable tabs. Two pagers are built and
 * each is initialised, then they go with the tab titles to a shared list adapter, and the tab
 * indicator is bound to the pager so taps and swipes stay in step.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.page.AddFriendPager;
import com.dalvolix.whitecollar.page.BasePager;
import com.dalvolix.whitecollar.page.PagerListAdapter;
import com.dalvolix.whitecollar.page.ReqFriendPager;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的好友：好友列表和好友请求
 */
public class FriendListActivity extends Activity implements View.OnClickListener {

    private ArrayList<BasePager> mPagerList = new ArrayList<BasePager>();
    /**
     * Titles are matched to pagers by position, so this order must follow the order the pagers are
     * added below: the first title goes with AddFriendPager, the second with ReqFriendPager.
     */
    private List<String> mTitles = Arrays.asList("我的好友", "好友请求");
    private TextView tv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_friend_tabs);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);

        mPagerList.add(new AddFriendPager(this));
        mPagerList.add(new ReqFriendPager(this));
        // Each pager's data is set up before the adapter is attached, so both pages are ready when
        // first shown.
        for (int i = 0; i < mPagerList.size(); i++) {
            mPagerList.get(i).initData();
        }

        pager.setAdapter(new PagerListAdapter(mPagerList, mTitles));
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back://返回
                finish();
                break;
        }
    }
}
