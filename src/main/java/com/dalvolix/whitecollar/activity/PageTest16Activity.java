package com.dalvolix.whitecollar.activity;

/**
 * Course categories of the jobs channel (cate_type pid 63), as PageTestActivity.
 */
public class PageTest16Activity extends PageTestActivity {

    public PageTest16Activity() {
        secid = "63";
    }
}
