/*
 * Process-wide application object that keeps static handles to itself and its context, and sets up
 * the Fresco image library and the NIM messaging client at start.
 */
package com.dalvolix.whitecollar.activity;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.netease.nimlib.sdk.NIMClient;
import com.dalvolix.whitecollar.bean.VideoSortBean;
import com.dalvolix.whitecollar.news.common.NewsApplication;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends NewsApplication {

    public static Context mContext;
    private static MyApplication instance;

    //分类列表，由打开分类页的页面填入
    public List<VideoSortBean> videoSortList = new ArrayList<VideoSortBean>();
    public List<String> titles = new ArrayList<String>();

    @Override
    public void onCreate() {
        // Both statics are set before super.onCreate, so getInstance and getContext already work
        // while NewsApplication starts.
        instance = this;
        mContext = getApplicationContext();
        super.onCreate();
        Fresco.initialize(this);
        NIMClient.init(this, null, null);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return mContext;
    }
}
