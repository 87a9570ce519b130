/*
 * Read-only row of two count strings, a title and an image URL; with no setters, values stay null
 * unless written reflectively.
 */
package com.dalvolix.whitecollar.bean;

public class SportBean {
    private String cardCount;
    private String personCount;
    private String title;
    private String imageurl;

    public String getCardCount() {
        return cardCount;
    }

    public String getPersonCount() {
        return personCount;
    }

    public String getTitle() {
        return title;
    }

    public String getImageurl() {
        return imageurl;
    }
}
