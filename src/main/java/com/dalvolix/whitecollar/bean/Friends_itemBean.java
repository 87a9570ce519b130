/*
 * Holds one friend list item as strings: imageurl, company, old, origo, single, username, industry
 * and id. Each field has a getter and a setter and is null until set.
 */
package com.dalvolix.whitecollar.bean;

public class Friends_itemBean {
    private String imageurl;
    private String company;
    /**
     * old and single are text, not int or boolean, so a number or a yes/no value is stored exactly
     * as given and must be parsed or compared as a string.
     */
    private String old;
    private String origo;
    private String single;
    private String username;
    private String industry;
    /**
     * id has both a getter and a setter, so it can be read back after being set.
     */
    private String id;

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getOld() {
        return old;
    }

    public void setOld(String old) {
        this.old = old;
    }

    public String getOrigo() {
        return origo;
    }

    public void setOrigo(String origo) {
        this.origo = origo;
    }

    public String getSingle() {
        return single;
    }

    public void setSingle(String single) {
        this.single = single;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
