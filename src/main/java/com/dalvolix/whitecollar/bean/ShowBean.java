/*
 * Mutable holder of one shown post, fifteen strings covering its author, image, video and
 * counters; every value is text, even the sizes and counts.
 */
package com.dalvolix.whitecollar.bean;

public class ShowBean {
    private String id;
    /**
     * uid, classid and newid can be set but have no getters, so they cannot be read back through
     * this class.
     */
    private String uid;
    private String title;
    private String tagid;
    private String classid;
    private String newid;
    private String avatar;
    private String img;
    /**
     * ctime is kept as the raw string it was set with; no date parsing happens here.
     */
    private String ctime;
    private String username;
    /**
     * width and height are strings, so sizing a view from them means parsing both; a null or
     * non-number fails in the caller, not here.
     */
    private String width;
    private String height;
    /**
     * zang and view are counters stored as text and passed through unchanged.
     */
    private String zang;
    private String video;
    private String view;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setNewid(String newid) {
        this.newid = newid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getZang() {
        return zang;
    }

    public void setZang(String zang) {
        this.zang = zang;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }
}
