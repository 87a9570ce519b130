/*
 * Builds the tabbed child screen for one category of the application's videoSortList, chosen by
 * the current index passed to the constructor. initViews inflates the layout and creates one
 * CollegeChildItemPage per child entry. It then wires a ViewPager to a TabPageIndicator whose tab
 * titles are the children's names. A page loads its child's URL only when it is shown: the first
 * page at once, the others when selected. Three buttons above the pager store preference values
 * and open other screens or a team chat.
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
import com.dalvolix.whitecollar.activity.MyApplication;
import com.dalvolix.whitecollar.activity.PageTest20Activity;
import com.dalvolix.whitecollar.nim.session.SessionHelper;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class CollegeChildPager extends BasePager2 implements View.OnClickListener {

	/**
	 * Pre-built pages, one per child entry of videoSortList.get(current); index i here, adapter
	 * position i and child i all refer to the same entry.
	 */
	private ArrayList<CollegeChildItemPage> pagerList;
	private TextView tv_card;
	private TextView tv_chat;
	private TextView tv_play;

	public CollegeChildPager(Activity activity, int current) {
		super(activity, current);
	}

	public View initViews() {
		View view = View.inflate(mActivity, R.layout.college_child_page, null);
		tv_card = (TextView) view.findViewById(R.id.tv_card);
		tv_chat = (TextView) view.findViewById(R.id.tv_chat);
		tv_play = (TextView) view.findViewById(R.id.tv_play);
		ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
		tv_card.setOnClickListener(this);
		tv_chat.setOnClickListener(this);
		tv_play.setOnClickListener(this);
		System.out.println("current==================" + current);
		pagerList = new ArrayList<CollegeChildItemPage>();
		// The loop reads the child list size, as getCount does, so pagerList and the adapter agree
		// as long as that list keeps the size it had here.
		for (int i = 0; i < MyApplication.getInstance().videoSortList.get(current).getChlidList()
				.size(); i++) {
			pagerList.add(new CollegeChildItemPage(mActivity));
		}


		MyAdapter adapter = new MyAdapter();
		pager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		// The adapter must be set before setViewPager, because TabPageIndicator builds its tabs
		// from the pager's adapter at this point.
		indicator.setViewPager(pager);
		// The initial page 0 is not reported through onPageSelected, so it is loaded here by hand;
		// this requires the child list to be non-empty, otherwise get(0) throws
		// IndexOutOfBoundsException.
		pagerList.get(0).updateData(
				MyApplication.getInstance().videoSortList.get(current).getChlidList().get(0).getUrl());
		// The listener goes on the indicator rather than the pager, because the indicator takes
		// over as the pager's own listener and forwards page changes to this one.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// updateData runs on every selection, so returning to a page loads its URL again
				// rather than reusing the earlier result.
				pagerList.get(position).updateData(
						MyApplication.getInstance().videoSortList.get(current).getChlidList()
								.get(position).getUrl());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(
					int arg0) {

			}
		});
		return view;
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(android.view.View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.tv_card:
				// Both values are stored before startActivity, so they are already in place when
				// HotActivity is launched.
				AppSharedPreferences.getInstance(mActivity).set("tagid", "7805");
				AppSharedPreferences.getInstance(mActivity).set("aid","0");
				intent = new Intent(mActivity, HotActivity.class);
				mActivity.startActivity(intent);
				break;
			case R.id.tv_chat:
				// The join request with an empty message is sent first, and the team session opens
				// right after without waiting for the request's outcome.
				NIMClient.getService(TeamService.class).applyJoinTeam("24705596", "");
				SessionHelper.startTeamSession(mActivity, "24705596");

				break;
			case R.id.tv_play:
				AppSharedPreferences.getInstance(mActivity).set("cat", "0");
				AppSharedPreferences.getInstance(mActivity).set("tagid", "7805");

				intent = new Intent(mActivity, PageTest20Activity.class);
				mActivity.startActivity(intent);
				break;

			default:
				break;
		}
	}

	/**
	 * Serves the pre-built pages from pagerList instead of creating views per position.
	 */
	class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return MyApplication.getInstance().videoSortList.get(current).getChlidList()
					.size();
		}

		@Override
		public boolean isViewFromObject(
				View view,
				Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same root view is added back each time the position is instantiated; destroyItem
			// removes it first, so it never has two parents.
			BasePager pager = pagerList.get(position);
			container.addView(pager.mRootView);

			return pager.mRootView;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// For positions 0 to size-1 the modulo leaves the index unchanged, e.g. with 3
			// children position 2 gives child 2; an empty child list would make it divide by zero.
			return MyApplication.getInstance().videoSortList.get(current).getChlidList()
					.get(position % MyApplication.getInstance().videoSortList.get(current).getChlidList()
							.size()).getName();
		}

	}

}
