package com.dalvolix.whitecollar.activity;

import android.os.Bundle;

/**
 * 会员俱乐部：opened with no extras from the member-club rows (memberlist tagid 7806), it shows the
 * groups of tag 7806 as SingleFriendsActivity and PersonGroupActivity open them.
 */
public class GroupActivity extends ProfessionGroupActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", "http://api.example/appapi/home/group/group_list?tagid=7806");
        getIntent().putExtra("title", "会员俱乐部");
        getIntent().putExtra("type", "3");
        getIntent().putExtra("tid", "7807");
        super.onCreate(savedInstanceState);
    }
}
