/*
 * Shows two tabs of lectures over one base URL built from the "tagid" and "cat" preferences.
 * showPage writes that URL plus a status flag to the shared "courseurl" preference, then calls
 * initData on the chosen page. Writing first and loading second is the required order, since the
 * pages read the preference when they load. Because both tabs share one key, the preference always
 * holds the URL of the tab selected last.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.page.BasePager;
import com.dalvolix.whitecollar.page.CouseVideoPage;
import com.dalvolix.whitecollar.page.PagerListAdapter;
import com.dalvolix.whitecollar.page.PlayItemPage;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lectures of the channel the caller stored under the "tagid" preference (and of its category
 * "cat", "0" for all): live rooms (PlayItemPage) and recorded lectures (CouseVideoPage).
 */
public class PageTest20Activity extends Activity implements OnClickListener {

    private ArrayList<BasePager> mPagerList = new ArrayList<BasePager>();
    /**
     * Order must match the pages added below: index 0 is the live tab and index 1 the replay tab,
     * which showPage maps to status 1 and 0.
     */
    private List<String> mTitles = Arrays.asList("直播", "回放");
    private TextView tv_back;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.page_test_play);

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);

        String tagid = AppSharedPreferences.getInstance(this).get("tagid");
        String cat = AppSharedPreferences.getInstance(this).get("cat");
        // Example: tagid 7798 and cat 0 give "...videolist?tagid=7798&cat=0"; showPage then
        // appends "&status=1" or "&status=0".
        url = "http://app.example/appapi/home/Vcloud/videolist?tagid=" + tagid + "&cat=" + cat;

        ViewPager v = (ViewPager) findViewById(R.id.pager);
        // Added in the same order as mTitles, so tab position, title and status line up.
        mPagerList.add(new PlayItemPage(this));
        mPagerList.add(new CouseVideoPage(this));
        v.setAdapter(new PagerListAdapter(mPagerList, mTitles));

        TabPageIndicator i = (TabPageIndicator) findViewById(R.id.indicator);
        i.setViewPager(v);
        //默认显示第一页
        showPage(0);
        i.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    /**
     * Both pages read their URL from the "courseurl" preference: status 1 lists the rooms that
     * are live, status 0 the recorded ones.
     */
    private void showPage(int position) {
        AppSharedPreferences.getInstance(this).set("courseurl", url + "&status=" + (position == 0 ? "1" : "0"));
        // Called on every tab selection, so the page loads again with the URL just stored.
        mPagerList.get(position).initData();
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
