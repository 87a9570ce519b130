/*
 * Mutable holder of five strings for one listed person, each with a getter and a setter and no
 * checks on the values.
 */
package com.dalvolix.whitecollar.bean;

public class PartnerBean {
    private String id;
    private String imageurl;
    private String sex;
    /**
     * old is text, so any numeric comparison needs parsing by the caller; sex is likewise an
     * unchecked string.
     */
    private String old;
    private String username;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getOld() {
        return old;
    }

    public void setOld(String old) {
        this.old = old;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
