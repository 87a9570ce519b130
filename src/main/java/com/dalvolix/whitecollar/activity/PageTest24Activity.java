package com.dalvolix.whitecollar.activity;

/**
 * Course categories of the women channel (cate_type pid 23), as PageTestActivity.
 */
public class PageTest24Activity extends PageTestActivity {

    public PageTest24Activity() {
        secid = "23";
    }
}
