/*
 * Drives a marketing-course screen: a tab strip of topics over swipeable course lists, and three
 * buttons for a hot list, a group chat and a live stream. onCreateView makes one CollegePager1 per
 * title, lets ContentAdapter serve their root views to the ViewPager, and hands the pager to
 * ViewPagerIndicator for the tabs. Each pager fetches its content from the murls entry at its own
 * position, the first at creation and the rest when chosen. The adapter and the page listener both
 * read mPagerList, which keeps its indexes in line with mTitles and murls.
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
 * 营销学堂
 */
public class CollegeChildFragment extends Fragment implements View.OnClickListener {

	public Activity mActivity;
	private ViewPagerIndicator mViewPagerIndicator;
	private ViewPager mViewpager;
	/**
	 * Pagers in the same order as mTitles. The list outlives the fragment's view, so it is
	 * refilled on every onCreateView.
	 */
	private ArrayList<CollegePager1> mPagerList = new ArrayList<CollegePager1>();
	private List<String> mTitles = Arrays.asList( "网站策划", "SEM", "SEO",
			"微博营销", "微信营销", "视频营销", "QQ空间营销", "网盟联盟", "软文营销");
	private TextView tv_card;
	private TextView tv_chat;
	private TextView tv_play;
	/**
	 * Fixed request prefix, including its uid parameter. Each page's URL adds a category id at the
	 * end.
	 */
	String commurl ="http://courses.example/appapi/home/bailin/SCourselist?tagid=7805?classid5=1&uid=5788&classid6=";
	/**
	 * The ids here do not run strictly in sequence: position 7 (网盟联盟) gets commurl + "75", and
	 * position 8 (软文营销) gets commurl + "9".
	 */
	private List<String> murls = Arrays.asList(commurl+"2",commurl+"3",commurl+"4",
			commurl+"5",commurl+"6",commurl+"7",commurl+"8",commurl+"75",commurl+"9");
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
		// Needed because the fragment's fields persist if its view is rebuilt. Skipping it would
		// leave 18 pagers for 9 tabs after a second pass.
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
		// The page shown first is loaded at once. Other pages load only when the listener below
		// sees them selected.
		mPagerList.get(0).updateData(murls.get(0));
		mViewPagerIndicator.setViewPagerOnPageChangeListener(new ViewPagerIndicator.PageOnChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Fires on each selection, so a pager is reloaded whenever its tab is revisited.
				// For example, position 3 (微博营销) loads commurl + "5".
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
				// The team session is started right after the join request, without waiting for
				// applyJoinTeam to finish.
				SessionHelper.startTeamSession(getActivity(), "17660894");

				break;
			case R.id.tv_play:
				// Saves WCBS under the key tuisong, then opens PlayActivity with the stream
				// address in the pullurl extra.
				AppSharedPreferences.getInstance(getActivity()).set("tuisong","WCBS");
				Intent playintent = new Intent(getActivity(), PlayActivity.class);
				playintent.putExtra("pullurl", "http://flv29202182.live.126.net/live/16cf1828bf8442c381dac0c089dee619.flv?netease=flv29202182.live.126.net");
				startActivity(playintent);
				break;
		}
	}

	/**
	 * Serves the prebuilt pagers in mPagerList to the ViewPager, with each page's root view
	 * doubling as its key.
	 */
	class ContentAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mPagerList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			// Identity comparison suffices because instantiateItem hands back the very view it
			// added.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			BasePager pager = mPagerList.get(position);
			// Attaches the root view built together with the pager in onCreateView; no new view is
			// made here.
			container.addView(pager.mRootView);
			return pager.mRootView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
		                        Object object) {
			// Removes the view from the container but keeps the pager in mPagerList, so the same
			// view can be added back later.
			container.removeView((View) object);
		}

	}

}
