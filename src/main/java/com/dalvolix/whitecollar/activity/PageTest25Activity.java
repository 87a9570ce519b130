package com.dalvolix.whitecollar.activity;

/**
 * Course categories of the women channel (cate_type pid 120), as PageTestActivity.
 */
public class PageTest25Activity extends PageTestActivity {

    public PageTest25Activity() {
        secid = "120";
    }
}
