/*
 * Read-only holder of three strings; with no setters, each stays null unless written reflectively.
 */
package com.dalvolix.whitecollar.bean;

public class OfficeBean {
    private String title;
    private String desc;
    private String imageurl;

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
