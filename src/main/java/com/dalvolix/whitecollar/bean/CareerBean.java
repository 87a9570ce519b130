/*
 * Holds a career entry's title and introduce text as two strings, each with a getter and setter;
 * both are null until set.
 */
package com.dalvolix.whitecollar.bean;

public class CareerBean {
    private String title;
    private String introduce;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
