/*
 * Holds one entry's id, title, personCount, cardCount and imageurl as strings. The two counts are
 * text, so they must be parsed before any arithmetic, and id has only a setter.
 */
package com.dalvolix.whitecollar.bean;

public class FriendBean {
    private String id;
    private String title;
    private String personCount;
    private String cardCount;
    private String imageurl;

    public void setId(String id) {
        this.id = id;
    }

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

    public String getCardCount() {
        return cardCount;
    }

    public void setCardCount(String cardCount) {
        this.cardCount = cardCount;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
}
