/*
 * Holds a training entry's title, introduce, viewcount and imageurl with getters only. There are
 * no setters or constructor arguments, so each field stays null unless it is assigned by
 * reflection.
 */
package com.dalvolix.whitecollar.bean;

public class College_TrainBean {
    private String title;
    private String introduce;
    private String viewcount;
    private String imageurl;

    public String getTitle() {
        return title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getViewcount() {
        return viewcount;
    }

    public String getImageurl() {
        return imageurl;
    }
}
