/*
 * Holds one member profile as strings: imageurl, sex, old, username, university, desc, place,
 * workplace and single, each null until set.
 */
package com.dalvolix.whitecollar.bean;

public class BlindMemberBean {
    /**
     * id and sex have setters but no getters, so their values stay inside the object.
     */
    private String id;
    private String imageurl;
    private String sex;
    /**
     * old is a String, not a number, so arithmetic on it needs parsing first, and a null value
     * must be handled before parsing.
     */
    private String old;
    private String username;
    private String university;
    private String desc;
    private String place;
    private String workplace;
    /**
     * single is also a String, so a yes/no value is stored as text rather than as a boolean.
     */
    private String single;

    public void setId(String id) {
        this.id = id;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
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

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getWorkplace() {
        return workplace;
    }

    public void setWorkplace(String workplace) {
        this.workplace = workplace;
    }

    public String getSingle() {
        return single;
    }

    public void setSingle(String single) {
        this.single = single;
    }
}
