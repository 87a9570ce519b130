/*
 * Holds one activity entry's id, pushurl, title and tag as strings. Only title has a getter, so
 * the other three values can be set but not read back here.
 */
package com.dalvolix.whitecollar.bean;

public class ActivityBean {
    private String id;
    private String pushurl;
    private String title;
    private String tag;

    public void setId(String id) {
        this.id = id;
    }

    public void setPushurl(String pushurl) {
        this.pushurl = pushurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
