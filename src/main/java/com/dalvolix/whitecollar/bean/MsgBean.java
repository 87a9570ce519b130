/*
 * Holds one message entry as strings: id, uid, newsID, update_time, img, type, group_id, app_type,
 * username, message, group_name, status and reject_msg. type, group_id, group_name, status and
 * reject_msg have only setters, so those values are stored but cannot be read back through this
 * class.
 */
package com.dalvolix.whitecollar.bean;

public class MsgBean {
    private String id;
    private String uid;
    /**
     * newsID is a separate field from id, so setting one leaves the other unchanged.
     */
    private String newsID;
    /**
     * update_time is a String kept exactly as given; no parsing happens in this class.
     */
    private String update_time;
    private String img;
    private String type;
    private String group_id;
    /**
     * app_type has a getter while type does not, so of the two only app_type can be read back.
     */
    private String app_type;
    private String username;
    private String message;
    private String group_name;
    private String status;
    private String reject_msg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNewsID() {
        return newsID;
    }

    public void setNewsID(String newsID) {
        this.newsID = newsID;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setReject_msg(String reject_msg) {
        this.reject_msg = reject_msg;
    }
}
