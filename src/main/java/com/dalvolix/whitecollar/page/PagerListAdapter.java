/*
 * Adapts a list of already built pagers to a ViewPager: creating a page adds that pager's root
 * view to the container, and destroying it removes the view again. The root view itself is
 * returned as the page key, which is why isViewFromObject compares by identity.
 */
package com.dalvolix.whitecollar.page;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows each pager's root view as one page of a ViewPager, with the given tab titles (none when null).
 */
public class PagerListAdapter extends PagerAdapter {

    private List<? extends BasePager> mPagerList;
    private List<String> mTitles;

    public PagerListAdapter(List<? extends BasePager> pagerList, List<String> titles) {
        mPagerList = pagerList;
        mTitles = titles;
    }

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
        // Titles are looked up by the same position as pagers, so a non-null title list needs at
        // least as many entries as there are pagers.
        return mTitles == null ? null : mTitles.get(position);
    }
}
