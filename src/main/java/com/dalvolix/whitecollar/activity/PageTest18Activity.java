package com.dalvolix.whitecollar.activity;

/**
 * Events of the culture channel (tagid 7800), as PageTest22Activity.
 */
public class PageTest18Activity extends PageTest22Activity {

    public PageTest18Activity() {
        tagid = "7800";
    }
}
