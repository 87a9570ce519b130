/*
 * Presents a set of emotion and relationship course tabs above a ViewPager, plus three buttons
 * leading to a hot list, a team chat and a live stream. When the view is created, one
 * CollegePager1 is made per title and handed to ContentAdapter, and ViewPagerIndicator is bound to
 * the pager to draw the tabs. Content is loaded by giving a pager the murls entry at its own
 * position: the first page immediately, the rest on selection. mPagerList is the state shared by
 * the adapter and the selection listener, so positions must agree across it, mTitles and murls.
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
 * 职场情感fragment
 */

public class CollegeChild9Fragment extends Fragment implements View.OnClickListener {

	public Activity mActivity;
	private ViewPagerIndicator mViewPagerIndicator;
	private ViewPager mViewpager;
	/**
	 * Holds one pager per title, in tab order. It survives view recreation, which is why
	 * onCreateView clears it first.
	 */
	private ArrayList<CollegePager1> mPagerList = new ArrayList<CollegePager1>();
	private List<String> mTitles = Arrays.asList("单身课堂", "恋爱课堂", "婚姻课堂", "恋爱心理学", "IT专题","女性专题");
	private TextView tv_card;
	private TextView tv_chat;
	private TextView tv_play;
	/**
	 * Common request prefix. The murls entries differ only in the id appended after classid6=.
	 */
	String commurl ="http://courses.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=69&classid6=";
	/**
	 * Looked up by page position; for example, position 1 (恋爱课堂) uses commurl + "71".
	 */
	private List<String> murls = Arrays.asList(commurl+"70",commurl+"71",commurl+"72",
			commurl+"73",commurl+"74",commurl+"75",commurl+"76");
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
		// The fragment can build its view more than once while keeping its fields. Without this
		// clear, a second pass would leave 12 pagers behind 6 tab titles.
		mPagerList.clear();
		// The number of titles decides the number of pages, and so the count that ContentAdapter
		// reports.
		for (int i = 0; i < mTitles.size(); i++) {
			CollegePager1 bf = new CollegePager1(getActivity());
			mPagerList.add(bf);
		}
		mViewPagerIndicator.setVisibleTabCount(3);
		mViewPagerIndicator.setTabItemTitles(mTitles);
		ContentAdapter mAdapter = new ContentAdapter();
		mViewpager.setAdapter(mAdapter);
		mViewPagerIndicator.setViewPager(mViewpager, 0);
		// The first page is loaded here because it is visible straight away. The others wait for
		// the selection listener below.
		mPagerList.get(0).updateData(murls.get(0));
		mViewPagerIndicator.setViewPagerOnPageChangeListener(new ViewPagerIndicator.PageOnChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Runs on each selection, including revisits, so a tab's pager is asked to update
				// every time it is chosen. For example, position 4 (IT专题) loads commurl + "74".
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
				// Opens the team session immediately after the join request. The code does not
				// wait for applyJoinTeam to report a result.
				SessionHelper.startTeamSession(getActivity(), "17660894");

				break;
			case R.id.tv_play:
				// Stores WCBS under tuisong, then launches PlayActivity with the fixed stream
				// address in the pullurl extra.
				AppSharedPreferences.getInstance(getActivity()).set("tuisong","WCBS");
				Intent playintent = new Intent(getActivity(), PlayActivity.class);
				playintent.putExtra("pullurl", "http://flv29202182.live.126.net/live/16cf1828bf8442c381dac0c089dee619.flv?netease=flv29202182.live.126.net");
				startActivity(playintent);
				break;
		}
	}

	/**
	 * Adapter over mPagerList whose page keys are the pagers' root views rather than separate
	 * objects.
	 */
	class ContentAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mPagerList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			// Works because the key returned from instantiateItem is the view that was added.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			BasePager pager = mPagerList.get(position);
			// Reuses the view that was created along with the pager in onCreateView; nothing is
			// inflated here.
			container.addView(pager.mRootView);
			return pager.mRootView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
		                        Object object) {
			// Detaches only the view. The pager object stays in the list, ready to be attached
			// again when the user swipes back.
			container.removeView((View) object);
		}

	}

}
