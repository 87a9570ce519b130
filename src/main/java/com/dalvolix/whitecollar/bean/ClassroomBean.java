/*
 * Holds one classroom course's strings: pic_class, order_status, id, desc, title, picurl, time,
 * viewnum, price and videourl, each with a getter and setter and null until set.
 */
package com.dalvolix.whitecollar.bean;

public class ClassroomBean {
    private String pic_class;
    /**
     * order_status is kept as a String, so any test of it is a string comparison, and a null check
     * comes first if it may be unset.
     */
    private String order_status;
    private String id;
    private String desc;
    private String title;
    private String picurl;
    private String time;
    private String viewnum;
    /**
     * price is text, so comparing or summing prices needs parsing first; a null or non-numeric
     * value makes that parse fail.
     */
    private String price;
    private String videourl;

    public String getPic_class() {
        return pic_class;
    }

    public void setPic_class(String pic_class) {
        this.pic_class = pic_class;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getViewnum() {
        return viewnum;
    }

    public void setViewnum(String viewnum) {
        this.viewnum = viewnum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }
}
