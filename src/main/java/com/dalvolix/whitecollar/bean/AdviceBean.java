/*
 * Holds one advice entry as strings, with a getter and setter per field except img, which has only
 * a setter. Every field is null until it is set.
 */
package com.dalvolix.whitecollar.bean;

public class AdviceBean {
    private String id;
    private String title;
    private String browse;
    private String introduce;
    private String images;
    private String img;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrowse() {
        return browse;
    }

    public void setBrowse(String browse) {
        this.browse = browse;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    /**
     * img and images are separate fields, so setting img does not change what getImages returns.
     */
    public void setImg(String img) {
        this.img = img;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
