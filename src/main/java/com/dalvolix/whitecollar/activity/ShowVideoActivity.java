/*
 * Shows short videos grouped by category as swipeable tabs, and opens the recorder for the
 * category on screen. onCreate copies category ids and names from the application singleton into
 * local lists, creates one VideoItemPage per title, and connects a pager and tab indicator to
 * them. The first page is loaded at once, and every later page loads when it is selected, using a
 * list URL built from that category's id. The index of the last selected page is kept in pos so
 * the record button knows which category to send.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.VideoSortBean;
import com.dalvolix.whitecollar.camera.ui.record.MediaRecorderActivity;
import com.dalvolix.whitecollar.page.BasePager;
import com.dalvolix.whitecollar.page.VideoItemPage;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ShowVideoActivity extends Activity implements View.OnClickListener{
    private TextView create_group;
    private List<String> mTitles = new ArrayList<String>();
    private List<VideoSortBean> videoSortList=new ArrayList<>();
    private ArrayList<VideoItemPage> mPagerList;
    /**
     * Index of the page last reported as selected. It starts at 0 to match the page loaded in
     * onCreate, and it picks the category id sent to the recorder.
     */
    private int pos = 0;
    private TextView tv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.template_video);
        create_group =(TextView)findViewById(R.id.create_group);
        create_group.setOnClickListener(this);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        tv_back = (TextView)findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        // Titles and categories are read by the same index, so the application's videoSortList
        // must hold at least as many entries as titles. Each local bean pairs the id at i with the
        // title at i.
        for (int i=0;i<MyApplication.getInstance().titles.size();i++) {
            final VideoSortBean videoSortBean = new VideoSortBean();
            videoSortBean.setId(MyApplication.getInstance().videoSortList.get(i).getId());
            videoSortBean.setName(MyApplication.getInstance().titles.get(i));
            videoSortList.add(videoSortBean);
            mTitles.add(MyApplication.getInstance().titles.get(i));
        }
        mPagerList = new ArrayList<>();
        for (int j = 0; j < mTitles.size(); j++) {
            mPagerList.add(new VideoItemPage(this));
        }
        // Needs at least one category, otherwise get(0) throws IndexOutOfBoundsException. The URL
        // ends with an empty page= parameter and is passed to showData as it is.
        String url =  "http://api.example/appapi/home/video/videolists?num=10&tagid=7807&class="
                + videoSortList.get(0).getId() +
                "&page=";
        MyAdapter adapter = new MyAdapter();
        pager.setAdapter(adapter);
        // ViewPager raises any limit below 1 to 1, so the pages next to the current one are still
        // instantiated.
        pager.setOffscreenPageLimit(0);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        mPagerList.get(0).showData(url);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                String url =  "http://api.example/appapi/home/video/videolists?num=10&tagid=7807&class="
                        + videoSortList.get(position).getId() +
                        "&page=";
                // showData is called on every selection, including a return to a page already
                // shown. For example, selecting tab 2 builds the URL from videoSortList.get(2) and
                // calls showData on mPagerList.get(2).
                mPagerList.get(position).showData(url);
                pos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each position maps to a VideoItemPage built once in onCreate. Its root view is attached on
     * instantiate and detached on destroy, so the same view objects are reused as the user swipes
     * back and forth.
     */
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
            // position is always below the size here, so the modulo returns it unchanged; for
            // example, 3 titles and position 2 gives 2.
            return mTitles.get(position % mTitles.size());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            // Starts the recorder with request code 888 and the id of the category at pos;
            // onActivityResult only hands the result on to the superclass.
            case R.id.create_group:
                Intent intent1 = new Intent(this,MediaRecorderActivity.class);
                intent1.putExtra("id", videoSortList.get(pos).getId());
                intent1.putExtra("tagid", "7807");
                startActivityForResult(intent1, 888);
                break;
        }
    }
}
