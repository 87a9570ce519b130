/*
 * Holds an HR entry's title and personCount as two strings, each with a getter and setter.
 * personCount is text, so it needs parsing before arithmetic.
 */
package com.dalvolix.whitecollar.bean;

public class HRBean {
    private String title;
    private String personCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPersonCount() {
        return personCount;
    }

    public void setPersonCount(String personCount) {
        this.personCount = personCount;
    }
}
