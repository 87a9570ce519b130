package com.dalvolix.whitecollar.activity;

/**
 * Course categories of a group; the caller stamps the group id on each category as secid.
 */
public class PageTest34Activity extends PageTestActivity {

    public PageTest34Activity() {
        secid = null;
    }
}
