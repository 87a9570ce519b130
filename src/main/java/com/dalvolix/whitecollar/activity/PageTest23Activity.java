package com.dalvolix.whitecollar.activity;

/**
 * Course categories of the profession channel (its caller names no pid), as PageTestActivity.
 */
public class PageTest23Activity extends PageTestActivity {

    public PageTest23Activity() {
        secid = null;
    }
}
