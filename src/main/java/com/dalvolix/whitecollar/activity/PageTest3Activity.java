package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.VideoSortBean;
import com.dalvolix.whitecollar.page.AdviceItemPage;
import com.dalvolix.whitecollar.page.BasePager;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Listings of a channel: one tab per entry of the channel's nav (getadlistNav/type/{type}) that
 * the caller put in MyApplication (id = cid), each an AdviceItemPage loaded when its tab is shown.
 * The "type" extra names the channel's nav.
 */
public class PageTest3Activity extends Activity implements OnClickListener {

    private ArrayList<AdviceItemPage> mPagerList;
    private List<VideoSortBean> videoSortList = new ArrayList<VideoSortBean>();
    private List<String> mTitles = new ArrayList<String>();
    private TextView tv_back;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.page_test_advice);

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        type = getIntent().getStringExtra("type");

        ViewPager v = (ViewPager) findViewById(R.id.pager);

        videoSortList.addAll(MyApplication.getInstance().videoSortList);
        mTitles.addAll(MyApplication.getInstance().titles);
        mPagerList = new ArrayList<AdviceItemPage>();
        for (int i = 0; i < mTitles.size(); i++) {
            mPagerList.add(new AdviceItemPage(this));
        }

        MyAdapter adapter = new MyAdapter();
        v.setAdapter(adapter);

        TabPageIndicator i = (TabPageIndicator) findViewById(R.id.indicator);
        i.setViewPager(v);
        //默认显示第一页
        mPagerList.get(0).showData(getUrl(0));
        i.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mPagerList.get(position).showData(getUrl(position));
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    private String getUrl(int position) {
        return "http://api.example/appapi/home/bailin/adlist?secid=" + type + "&threeid=" + videoSortList.get(position).getId();
    }

    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mTitles.size();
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
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
