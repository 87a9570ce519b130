package com.dalvolix.whitecollar.activity;

/**
 * Course categories of the women channel (cate_type pid 54), as PageTestActivity.
 */
public class PageTest26Activity extends PageTestActivity {

    public PageTest26Activity() {
        secid = "54";
    }
}
