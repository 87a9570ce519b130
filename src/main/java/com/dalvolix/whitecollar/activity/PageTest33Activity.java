package com.dalvolix.whitecollar.activity;

/**
 * Course categories of the women channel; the caller stamps its pid on each category as secid.
 */
public class PageTest33Activity extends PageTestActivity {

    public PageTest33Activity() {
        secid = null;
    }
}
