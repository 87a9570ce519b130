/*
 * Holds one entry as strings: the ids tid, p_id, chatid, tagid, aid and newsid, plus title, url,
 * type, times, img and need_vip. tid, p_id, title, url and times have only setters, so those
 * values cannot be read back here. type, img, need_vip, chatid, tagid, aid and newsid have getters
 * as well.
 */
package com.dalvolix.whitecollar.bean;

public class HuaBean {
    private String tid;
    private String p_id;
    private String title;
    private String url;
    /**
     * type is a String, so any branching on it compares text, and it is null until set.
     */
    private String type;
    private String times;
    private String img;
    /**
     * need_vip is text, not a boolean, so a check of it is a string comparison that must allow for
     * null.
     */
    private String need_vip;
    private String chatid;
    private String tagid;
    private String aid;
    private String newsid;

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNeed_vip() {
        return need_vip;
    }

    public void setNeed_vip(String need_vip) {
        this.need_vip = need_vip;
    }

    public String getChatid() {
        return chatid;
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }
}
