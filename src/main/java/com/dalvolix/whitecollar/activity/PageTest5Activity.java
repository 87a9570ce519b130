package com.dalvolix.whitecollar.activity;

/**
 * Groups of the culture channel (tagid 7800) by group type, as PageTest4Activity.
 */
public class PageTest5Activity extends PageTest4Activity {

    public PageTest5Activity() {
        tagid = "7800";
    }
}
