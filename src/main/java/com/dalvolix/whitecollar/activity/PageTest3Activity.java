package com.dalvolix.whitecollar.activity;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.page.AdviceItemPage;
import com.dalvolix.whitecollar.page.BasePager;

/**
 * Listings of a channel: one tab per entry of the channel's nav (getadlistNav/type/{type}) that
 * the caller put in MyApplication (id = cid), each an AdviceItemPage loaded when its tab is shown.
 * The "type" extra names the channel's nav.
 */
public class PageTest3Activity extends PageTestActivity {

    private String type;

    @Override
    protected void setUp() {
        setContentView(R.layout.page_test_advice);
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected BasePager newPage() {
        return new AdviceItemPage(this);
    }

    @Override
    protected void showPage(int position) {
        ((AdviceItemPage) mPagerList.get(position)).showData(getUrl(position));
    }

    private String getUrl(int position) {
        return "http://api.example/appapi/home/bailin/adlist?secid=" + type + "&threeid=" + videoSortList.get(position).getId();
    }
}
