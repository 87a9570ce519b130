package com.dalvolix.whitecollar.activity;

/**
 * Course categories of the singles channel (cate_type pid 4), as PageTestActivity.
 */
public class PageTest2Activity extends PageTestActivity {

    public PageTest2Activity() {
        secid = "4";
    }
}
