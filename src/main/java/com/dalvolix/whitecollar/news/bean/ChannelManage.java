/*
 * Keeps the news channel list in the local database, split into selected channels (selected = 1)
 * and the rest (selected = 0). One lazily created instance reads each group with a where query,
 * and the save methods rewrite each item's order and selected flag from its list position before
 * storing it. Every database failure is printed and swallowed, so callers get null lists or
 * partial saves rather than exceptions.
 */
package com.dalvolix.whitecollar.news.bean;

import android.database.SQLException;

import com.dalvolix.whitecollar.news.utils.Dbutil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.Selector;
import org.xutils.ex.DbException;

public class ChannelManage {
	public static ChannelManage channelManage;

	/**
	 * Filled once by the static block; saving these lists changes their items' order and selected
	 * values in place.
	 */
	public static List<ChannelItem> defaultUserChannels = new ArrayList<ChannelItem>();
	public static List<ChannelItem> defaultOtherChannels = new ArrayList<ChannelItem>();
	
	private boolean userExist = false;
	
	static {
		// The save methods overwrite each item's order and selected values, so the fourth and
		// fifth arguments here are replaced when the lists are stored.
		defaultUserChannels.add(new ChannelItem(1, "推荐", "top", 1, 1));
		defaultUserChannels.add(new ChannelItem(2, "热点", "top", 2, 1));
		defaultUserChannels.add(new ChannelItem(3, "国内", "guonei", 3, 1));
		defaultUserChannels.add(new ChannelItem(4, "时尚", "shishang", 4, 1));
		defaultUserChannels.add(new ChannelItem(5, "科技", "keji", 5, 1));
		defaultUserChannels.add(new ChannelItem(6, "体育", "tiyu", 6, 1));
		defaultUserChannels.add(new ChannelItem(7, "军事", "junshi", 7, 1));

		defaultOtherChannels.add(new ChannelItem(8, "财经", "caijing", 1, 0));
		defaultOtherChannels.add(new ChannelItem(9, "汽车", "top", 2, 0));
		defaultOtherChannels.add(new ChannelItem(10, "房产", "top", 3, 0));
		defaultOtherChannels.add(new ChannelItem(11, "社会", "shehui", 4, 0));

		defaultOtherChannels.add(new ChannelItem(12, "情感", "top", 5, 0));
		defaultOtherChannels.add(new ChannelItem(13, "国际", "guoji", 6, 0));
		defaultOtherChannels.add(new ChannelItem(14, "旅游", "top", 7, 0));
		defaultOtherChannels.add(new ChannelItem(15, "健康", "top", 8, 0));
		defaultOtherChannels.add(new ChannelItem(16, "美女", "top", 9, 0));
		defaultOtherChannels.add(new ChannelItem(17, "游戏", "top", 10, 0));

		defaultOtherChannels.add(new ChannelItem(18, "数码", "top", 11, 0));
		defaultOtherChannels.add(new ChannelItem(19, "娱乐", "yule", 12, 0));
	}

	private ChannelManage() {
		super();

		}

	public static ChannelManage getManage() throws SQLException{
		if (channelManage == null) {
			channelManage = new ChannelManage();
		}
		return channelManage;
	}

	/**
	 * 删除所有频道
	 */
	public void deleteAllChannel() {

		try {
			// Drops the whole table rather than deleting rows, so the lists saved next start from
			// an empty store.
			Dbutil.getManger().dropTable(ChannelItem.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取用户SQLite保存的数据
	 */
	public List<ChannelItem> getUserChannel() {
		List<ChannelItem> channelItemList = null;
		try {
			// Selected channels are rows whose selected column is 1; the result stays null if the
			// query throws.
			Selector<ChannelItem> cacheList = Dbutil.getManger().selector(ChannelItem.class).where("selected", "=", 1);
			channelItemList = cacheList.findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return channelItemList;
	}

	/**
	 * 获取其他的频道
	 */
	public List<ChannelItem> getOtherChannel() {
		List<ChannelItem> channelItemList = null;
		try {
			// Unselected channels are rows whose selected column is 0.
			Selector<ChannelItem> cacheList = Dbutil.getManger().selector(ChannelItem.class).where("selected", "=", 0);
			channelItemList = cacheList.findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return channelItemList;
	}

	/**
	 * 保存用户频道到数据库
	 */
	public void saveUserChannel(List<ChannelItem> userList) {

		// List position becomes order: the seven default user channels get orderIds 0 to 6 and
		// selected 1. Each item is saved in its own try, so one failed save is printed and the
		// loop goes on.
		for (int i = 0; i < userList.size(); i++) {
			try {
				ChannelItem channelItem = userList.get(i);
				channelItem.setOrderId(i);
				channelItem.setSelected(1);
				Dbutil.getManger().save(channelItem);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 保存其他的频道数据
	 */
	public void saveOtherChannel(List<ChannelItem> otherList)  {
		// Numbering starts at 0 here too, so the twelve default others get orderIds 0 to 11
		// although built with 1 to 12.
		for (int i = 0; i < otherList.size(); i++) {
			try {
				ChannelItem channelItem = otherList.get(i);
				channelItem.setOrderId(i);
				channelItem.setSelected(0);
				Dbutil.getManger().save(channelItem);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	private void initDefaultChannel() {
		// Dropping first keeps earlier rows from staying beside the defaults.
		deleteAllChannel();
		saveUserChannel(defaultUserChannels);
		saveOtherChannel(defaultOtherChannels);
	}

}
