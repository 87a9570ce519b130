/*
 * Shows a row of course-category tabs over swipeable pages, with three shortcut buttons that open
 * a hot list, a group chat and a live stream. onCreateView builds one CollegePager1 per entry in
 * mTitles, gives them to ContentAdapter for the ViewPager, and ties the pager to
 * ViewPagerIndicator for the tab strip. A page loads content when it is passed the URL at the same
 * index in murls: page 0 when the view is created, and the others when they are selected. The
 * adapter and the page listener share mPagerList, so both rely on its indexes lining up with
 * mTitles and murls.
 */
package com.dalvolix.whitecollar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.HotActivity;
import com.dalvolix.whitecollar.activity.PlayActivity;
import com.dalvolix.whitecollar.nim.session.SessionHelper;
import com.dalvolix.whitecollar.page.BasePager;
import com.dalvolix.whitecollar.page.CollegePager1;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.dalvolix.whitecollar.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 择业指导Fragment
 */
public class CollegeChild8Fragment extends Fragment implements View.OnClickListener {

	public Activity mActivity;
	private ViewPagerIndicator mViewPagerIndicator;
	private ViewPager mViewpager;
	/**
	 * Pages in tab order. The list belongs to the fragment object rather than to its view, so
	 * onCreateView has to clear and refill it.
	 */
	private ArrayList<CollegePager1> mPagerList = new ArrayList<CollegePager1>();
	private List<String> mTitles = Arrays.asList("职场素养", "职场心态", "职场沟通", "职场执行力", "职场领导力", "逻辑思维", "自我管理", "职场形象", "职场礼仪", "求职技巧");
	private TextView tv_card;
	private TextView tv_chat;
	private TextView tv_play;
	/**
	 * Shared prefix for the course-list requests. Each murls entry appends a sub-category id to
	 * it.
	 */
	String commurl = "http://courses.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=58&classid6=";
	/**
	 * Entry i is the URL handed to page i. For example, tab 2 (职场沟通) gets commurl + "61".
	 */
	private List<String> murls = Arrays.asList(commurl + "59", commurl + "60", commurl + "61", commurl + "62", commurl + "63", commurl + "64", commurl + "65",
			commurl + "66", commurl + "67", commurl + "68");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mActivity = getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.college_child_item, null);
		tv_card = (TextView) view.findViewById(R.id.tv_card);
		tv_chat = (TextView) view.findViewById(R.id.tv_chat);
		tv_play = (TextView) view.findViewById(R.id.tv_play);
		tv_play.setOnClickListener(this);
		tv_chat.setOnClickListener(this);
		tv_card.setOnClickListener(this);
		mViewpager = (ViewPager) view.findViewById(R.id.viewpager);
		mViewPagerIndicator = (ViewPagerIndicator) view.findViewById(R.id.indicator);
		// onCreateView can run again on the same fragment instance, for example when it returns
		// from the back stack. Without this clear, the list would grow to 20 pagers while the tabs
		// stay at 10.
		mPagerList.clear();
		for (int i = 0; i < mTitles.size(); i++) {
			CollegePager1 bf = new CollegePager1(getActivity());
			mPagerList.add(bf);
		}
		mViewPagerIndicator.setVisibleTabCount(3);
		mViewPagerIndicator.setTabItemTitles(mTitles);
		ContentAdapter mAdapter = new ContentAdapter();
		mViewpager.setAdapter(mAdapter);
		mViewPagerIndicator.setViewPager(mViewpager, 0);
		// Page 0 is shown first, so it is loaded here directly. The listener below loads the other
		// pages only when they are selected.
		mPagerList.get(0).updateData(murls.get(0));
		mViewPagerIndicator.setViewPagerOnPageChangeListener(new ViewPagerIndicator.PageOnChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// This runs on every selection, so going back to a tab calls updateData on its
				// pager again. Position indexes both lists; for example, position 9 (求职技巧) loads
				// commurl + "68".
				mPagerList.get(position).updateData(murls.get(position));
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_card:

				Intent intent2 = new Intent(getActivity(), HotActivity.class);
				startActivity(intent2);
				break;
			case R.id.tv_chat:
				// 申请加入一个群聊
				NIMClient.getService(TeamService.class).applyJoinTeam("17660894", "");
				// The chat screen opens right after the join request is sent. The result of
				// applyJoinTeam is not waited on, and an empty string is passed as its second
				// argument.
				SessionHelper.startTeamSession(getActivity(), "17660894");

				break;
			case R.id.tv_play:
				// Writes WCBS under the key tuisong before PlayActivity starts. The stream address
				// then goes to that activity under the extra key pullurl.
				AppSharedPreferences.getInstance(getActivity()).set("tuisong","WCBS");
				Intent playintent = new Intent(getActivity(), PlayActivity.class);
				playintent.putExtra("pullurl", "http://flv29202182.live.126.net/live/16cf1828bf8442c381dac0c089dee619.flv?netease=flv29202182.live.126.net");
				startActivity(playintent);
				break;
		}
	}

	/**
	 * Exposes mPagerList to the ViewPager and uses each pager's root view as the key object for
	 * its page.
	 */
	class ContentAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mPagerList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			// Comparing by identity is enough because instantiateItem returns the page view itself
			// as the key.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			BasePager pager = mPagerList.get(position);
			// The pager and its root view were built once in onCreateView. This only attaches that
			// existing view, so its state is kept across swipes.
			container.addView(pager.mRootView);
			return pager.mRootView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
		                        Object object) {
			// Only detaches the view. The pager stays in mPagerList, so instantiateItem can attach
			// the same view again later.
			container.removeView((View) object);
		}

	}

}
