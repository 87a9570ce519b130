package com.dalvolix.whitecollar.activity;

/**
 * Course categories of the journey channel; the caller stamps its pid on each category as secid.
 */
public class PageTest32Activity extends PageTestActivity {

    public PageTest32Activity() {
        secid = null;
    }
}
