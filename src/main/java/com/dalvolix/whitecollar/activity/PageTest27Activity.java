package com.dalvolix.whitecollar.activity;

/**
 * Course categories of the hometown channel (cate_type pid 57), as PageTestActivity.
 */
public class PageTest27Activity extends PageTestActivity {

    public PageTest27Activity() {
        secid = "57";
    }
}
