package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.page.AddFriendPager;
import com.dalvolix.whitecollar.page.BasePager;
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
        for (int i = 0; i < mPagerList.size(); i++) {
            mPagerList.get(i).initData();
        }

        pager.setAdapter(new MyAdapter());
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
    }

    class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPagerList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BasePager pager = mPagerList.get(position);
            container.addView(pager.mRootView);
            return pager.mRootView;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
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
