package com.dalvolix.whitecollar.activity;

/**
 * Course categories of the hometown channel (its caller names no pid), as PageTestActivity.
 */
public class PageTest8Activity extends PageTestActivity {

    public PageTest8Activity() {
        secid = null;
    }
}
