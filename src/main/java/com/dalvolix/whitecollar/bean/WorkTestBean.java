/*
 * Mutable row of five strings (title, img, num, view and url), each with a getter and setter.
 */
package com.dalvolix.whitecollar.bean;

public class WorkTestBean {
    private String title;
    private String img;
    private String num;
    private String view;
    /**
     * url is stored as given; nothing here checks that it is a valid address, so callers opening
     * it must handle bad input.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
