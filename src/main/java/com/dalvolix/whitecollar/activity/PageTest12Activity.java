package com.dalvolix.whitecollar.activity;

/**
 * Groups of the open-journey channel (tagid 7798) by group type, as PageTest4Activity.
 */
public class PageTest12Activity extends PageTest4Activity {

    public PageTest12Activity() {
        tagid = "7798";
    }
}
