/*
 * Holds one comment's id, username, time, img and content as strings. id has no getter, so it is
 * stored but cannot be read back here, while the other four each have a getter and a setter.
 */
package com.dalvolix.whitecollar.bean;

public class CommentBean {
    private String id;
    private String username;
    /**
     * time is a String kept exactly as given; no parsing or formatting happens in this class.
     */
    private String time;
    private String img;
    private String content;

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
