package com.dalvolix.whitecollar.activity;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

/**
 * 帖子：the posts of the group stored in the prefs "tagid" and "aid", of the kind in "stype".
 */
public class HotCardActivity extends HotActivity {

    @Override
    protected String setUp() {
        setContentView(R.layout.activity_hot_card);
        String tagid = AppSharedPreferences.getInstance(this).get("tagid");
        String aid = AppSharedPreferences.getInstance(this).get("aid");
        String stype = AppSharedPreferences.getInstance(this).get("stype");
        return "http://api.example/appapi/home/thread/threadList?tagid=" + tagid + "&aid=" + aid + "&stype=" + stype + "&pageSize=10&page=";
    }
}
