package com.dalvolix.whitecollar.bean;

public class ProfessionCultureBean {
    private String title;
    private String description;
    private String viewcount;
    private String count;
    private String imageurl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getViewcount() {
        return viewcount;
    }

    public String getCount() {
        return count;
    }

    public String getImageurl() {
        return imageurl;
    }
}
