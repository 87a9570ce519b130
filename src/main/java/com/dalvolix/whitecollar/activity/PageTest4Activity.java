package com.dalvolix.whitecollar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.page.BasePager;
import com.dalvolix.whitecollar.page.GroupItemPage;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

/**
 * Groups of a channel by group type: one tab per type the caller put in MyApplication (from
 * Group/Gtype), each a GroupItemPage loaded from group_list when its tab is selected.
 */
public class PageTest4Activity extends PageTestActivity {

    /** The channel whose groups are listed: sports (7799) here. */
    protected String tagid = "7799";

    private TextView create_group;

    @Override
    protected void setUp() {
        setContentView(R.layout.page_test_group);
        create_group = (TextView) findViewById(R.id.create_group);
        create_group.setOnClickListener(this);
    }

    @Override
    protected BasePager newPage() {
        return new GroupItemPage(this);
    }

    @Override
    protected void showPage(int position) {
        AppSharedPreferences.getInstance(this).set("cid", videoSortList.get(position).getId());
        String url = "http://api.example/appapi/home/Group/group_list?tagid=" + tagid + "&type=" + videoSortList.get(position).getId() + "&page=1&pagenum=10";
        ((GroupItemPage) mPagerList.get(position)).showData(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_group:
                Intent i = new Intent(this, SelectSortActivity.class);
                startActivity(i);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
