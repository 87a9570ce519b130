/*
 * Mutable résumé row of six strings, each with a getter and setter and no validation, so empty or
 * null values pass straight through.
 */
package com.dalvolix.whitecollar.bean;

public class ResumeBean {
    private String name;
    private String sex;
    private String address;
    /**
     * old and experience are plain text; any numeric use means parsing them, and a null or
     * non-number is not caught here.
     */
    private String old;
    private String experience;
    private String work;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOld() {
        return old;
    }

    public void setOld(String old) {
        this.old = old;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }
}
