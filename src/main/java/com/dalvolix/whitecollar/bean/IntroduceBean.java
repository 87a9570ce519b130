/*
 * Holds an introduction item's img, title and id as strings, and id has only a setter. CityBean
 * keeps three of these in separate fields.
 */
package com.dalvolix.whitecollar.bean;

public class IntroduceBean {
    private String img;
    private String title;
    private String id;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }
}
