package com.dalvolix.whitecollar.activity;

/**
 * Course categories of the profession channel (cate_type pid 60), as PageTestActivity.
 */
public class PageTest10Activity extends PageTestActivity {

    public PageTest10Activity() {
        secid = "60";
    }
}
