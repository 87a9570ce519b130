/*
 * Read-only row of five strings (name, old, title, desc, imageurl); with no setters, each stays
 * null unless written reflectively.
 */
package com.dalvolix.whitecollar.bean;

public class RecommendBean {
    private String name;
    private String old;
    private String title;
    private String desc;
    private String imageurl;

    public String getName() {
        return name;
    }

    public String getOld() {
        return old;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageurl() {
        return imageurl;
    }
}
