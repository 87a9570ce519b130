/*
 * Mutable holder of one news row whose eight values, counts and time included, are all kept as
 * strings, so callers parse any number themselves.
 */
package com.dalvolix.whitecollar.bean;

public class NewsBean {
    private String id;
    private String title;
    private String time;
    private String desc;
    private String praise;
    private String comment;
    private String img;
    private String zan;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * desc has a setter but no getter, as does zan below, so these two values can be stored but
     * not read back through this class.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }
}
