/*
 * Supplies a FragmentPagerAdapter with one NewsFragment per user channel. Channel names, used as
 * tab titles, and channel types are kept in two parallel lists filled from
 * ChannelManage.getManage().getUserChannel(). refreshData reloads both lists. getItemId and
 * POSITION_NONE together make the pager rebuild any page whose channel changed.
 */
package com.dalvolix.whitecollar.news.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvolix.whitecollar.news.bean.ChannelItem;
import com.dalvolix.whitecollar.news.bean.ChannelManage;
import com.dalvolix.whitecollar.news.ui.fragment.NewsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容分页的FragmentAdapter适配器
 */
public class TabStripAdapter extends FragmentPagerAdapter {
    /**
     * Parallel to types: index i of both lists comes from the same ChannelItem.
     */
    private List<String> catalogs;
    private List<String> types;

    public TabStripAdapter(FragmentManager fm) {
        super(fm);

        catalogs = new ArrayList<String>();
        types = new ArrayList<String>();
        // Filled in the constructor so getCount and titles are right at the first layout.
        init();
    }

    private void init() {

        List<ChannelItem> list = ChannelManage.getManage()
                .getUserChannel();
        for (int i = 0; i < list.size(); i++) {
            catalogs.add(list.get(i).getName());
            types.add(list.get(i).getType());
        }
    }

    /**
     * Clears and refills both lists. The pager only sees the change once notifyDataSetChanged is
     * called on this adapter.
     */
    public void refreshData() {

        List<ChannelItem> list = ChannelManage.getManage()
                .getUserChannel();
        catalogs.clear();
        types.clear();
        for (int i = 0; i < list.size(); i++) {
            catalogs.add(list.get(i).getName());
            types.add(list.get(i).getType());
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return catalogs.get(position);
    }

    // 获取总页数
    @Override
    public int getCount() {
        return catalogs.size();
    }

    // 获取相应的Fragment
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment is cached under getItemId for the
        // position.
        return NewsFragment.newInstance(position, types.get(position));
    }

    // Fragments are cached by this id, so it follows the channel type shown at each position.
    @Override
    public long getItemId(int position) {
        // The high 32 bits hold the type's hash and the low 32 bits the position. With hash h at
        // position 3, for example, the id is (h << 32) | 3, so a different type at the same
        // position gets a new id.
        return ((long) types.get(position).hashCode() << 32) | position;
    }

    // Let the pager look up every page again after the channels change.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
