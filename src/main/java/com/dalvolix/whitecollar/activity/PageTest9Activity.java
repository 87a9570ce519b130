package com.dalvolix.whitecollar.activity;

/**
 * Course categories of the hometown channel (its caller names no pid), as PageTestActivity.
 */
public class PageTest9Activity extends PageTestActivity {

    public PageTest9Activity() {
        secid = null;
    }
}
