/*
 * Lays out one tab per category title from MyApplication above a ViewPager of GroupItemPage views,
 * fetching the selected category's group list into its page. onCreate fills local id and title
 * lists from the application singleton, creates a page per title, hooks up MyAdapter and the
 * TabPageIndicator, and loads page 0 itself. Every tab change saves that category id as "cid" in
 * AppSharedPreferences and reloads the chosen page through showData. Tapping back finishes the
 * activity, while create_group starts SelectSortActivity.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.dalvolix.whitecollar.page.BasePager;
import com.dalvolix.whitecollar.page.GroupItemPage;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class PageTest7Activity extends Activity implements OnClickListener{


	/**
	 * One GroupItemPage per title, sharing indices with mTitles and videoSortList; the adapter
	 * reuses these instances rather than creating new ones.
	 */
	private ArrayList<GroupItemPage> mPagerList;
	private TextView create_group;
	private List<VideoSortBean> videoSortList = new ArrayList<VideoSortBean>();
	private List<String> mTitles = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_test2);
		
		create_group = (TextView)findViewById(R.id.create_group);
		create_group.setOnClickListener(this);
		
		ViewPager v = (ViewPager)findViewById(R.id.pager);
		
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		
		// Reads the id from the application's videoSortList and the name from titles at index i,
		// so the former must be at least as long as titles.
		for (int i = 0; i < MyApplication.getInstance().titles.size(); i++) {
			VideoSortBean information = new VideoSortBean();
			information.setId(MyApplication.getInstance().videoSortList.get(i).getId());
			information.setName(MyApplication.getInstance().titles.get(i));
			videoSortList.add(information);
			mTitles.add(MyApplication.getInstance().titles.get(i));
		}
		mPagerList = new ArrayList<GroupItemPage>();
		int mtitleSize = mTitles.size();
		for (int i = 0; i < mtitleSize; i++) {
			mPagerList.add(new GroupItemPage(this));
		}
		
		// With an empty title list, get(0) throws here.
		AppSharedPreferences.getInstance(this).set("cid", videoSortList.get(0).getId());
		String url = "http://api.example/appapi/home/Group/group_list?tagid=7801&type1=2&type2="+videoSortList.get(0).getId();
		
		MyAdapter adapter = new MyAdapter();
		v.setAdapter(adapter);
		
		TabPageIndicator i = (TabPageIndicator)findViewById(R.id.indicator);
		i.setViewPager(v);
		//默认显示第一页
		mPagerList.get(0).showData(url);
		// The first page gets no onPageSelected call from ViewPager, hence the direct load just
		// above; the listener is registered through the indicator, which is bound to the pager.
		i.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
				// Called on each selection, so revisiting a tab reloads its list; the "cid" value
				// is stored before loading.
				AppSharedPreferences.getInstance(PageTest7Activity.this).set("cid", videoSortList.get(position).getId());
				String url = "http://api.example/appapi/home/Group/group_list?tagid=7801&type1=2&type2="+videoSortList.get(position).getId();
			
				mPagerList.get(position).showData(url);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}

class MyAdapter extends PagerAdapter{

	@Override
	public int getCount() {
		return mTitles.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The key returned by instantiateItem is the root view, so reference equality identifies
		// it.
		return arg0 == arg1;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes only the view from the container; the page object remains in mPagerList and its
		// root view is re-added on the next instantiateItem for that position.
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

		// Positions stay below the size, so the modulo does not change them, e.g. 4 % 6 = 4.
		return mTitles.get(position % mTitles.size());
	}
	
}

private TextView tv_back;

@Override
public void onClick(View v) {
	// Clicks on any other view id match no case and do nothing.
	switch (v.getId()) {
	case R.id.tv_back:
		finish();
		break;
	case R.id.create_group:
		
		Intent i = new Intent(this,SelectSortActivity.class);
		startActivity(i);
		break;
	}
}
}
