package com.dalvolix.whitecollar.activity;

/**
 * Course categories of the profession channel; the caller stamps its pid on each category as secid.
 */
public class PageTest29Activity extends PageTestActivity {

    public PageTest29Activity() {
        secid = null;
    }
}
