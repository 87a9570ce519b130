/*
 * Application entry point: starts xUtils with debug logs off and, when the channel table has no
 * rows, seeds it with seven selected and twelve other default channels. init comes after
 * x.Ext.init, which xUtils needs before its database API is used. The two save methods number
 * items by list position and set the selected flag before each save, the same rule as in
 * ChannelManage.
 */
package com.dalvolix.whitecollar.news.common;

import android.app.Application;

import com.dalvolix.whitecollar.news.bean.ChannelItem;
import com.dalvolix.whitecollar.news.utils.Dbutil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.x;

public class NewsApplication extends Application {
	/**
	 * Public static mode string, starting as "DAY" on each process start.
	 */
	public static String isNight = "DAY";
	@Override
	public void onCreate() {
		super.onCreate();
		x.Ext.init(this);
		x.Ext.setDebug(false); // 关闭debug日志
		init();
	}

	private void init() {
		try {
			// count() <= 0 means an empty table, so seeding happens only when no channel rows
			// exist; a DbException here skips seeding and is printed.
			if(Dbutil.getManger().selector(ChannelItem.class).count() <= 0) {
				List<ChannelItem> defaultUserChannels = new ArrayList<>();
				List<ChannelItem> defaultOtherChannels = new ArrayList<>();
				// The save methods replace the fourth and fifth arguments, e.g. the first other
				// channel, built with 1, is stored with orderId 0.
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

				saveUserChannel(defaultUserChannels);
				saveOtherChannel(defaultOtherChannels);
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 保存用户频道到数据库
	 */
	public void saveUserChannel(List<ChannelItem> userList) {

		// Each save has its own try, so a failure on one item keeps earlier rows and continues
		// with later ones.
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
		// Items are stored with selected 0, and the twelve defaults get orderIds 0 to 11.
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
}
