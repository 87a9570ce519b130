/*
 * Holds one HR person's details as strings: name, old, company, foucsPerson and friends. Each
 * field has a getter and a setter and is null until set.
 */
package com.dalvolix.whitecollar.bean;

public class HRDetailBean {
    private String name;
    private String old;
    private String company;
    /**
     * The field and its accessors keep the spelling foucsPerson, so callers use getFoucsPerson and
     * setFoucsPerson.
     */
    private String foucsPerson;
    private String friends;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOld() {
        return old;
    }

    public void setOld(String old) {
        this.old = old;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getFoucsPerson() {
        return foucsPerson;
    }

    public void setFoucsPerson(String foucsPerson) {
        this.foucsPerson = foucsPerson;
    }

    public String getFriends() {
        return friends;
    }

    public void setFriends(String friends) {
        this.friends = friends;
    }
}
