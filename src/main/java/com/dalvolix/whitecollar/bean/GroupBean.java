/*
 * Holds one group entry's strings: id, title, count, desc, gid, head_id, filename, url and type.
 * head_id and filename have only setters, so they are written but never read through this class,
 * while the other seven have both accessors.
 */
package com.dalvolix.whitecollar.bean;

public class GroupBean {
    private String id;
    private String title;
    /**
     * count is text, so it must be parsed before it can be used as a number, and a null value must
     * be handled first.
     */
    private String count;
    private String desc;
    /**
     * gid is a separate field from id, so setting one leaves the other unchanged.
     */
    private String gid;
    private String head_id;
    private String filename;
    private String url;
    private String type;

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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setHead_id(String head_id) {
        this.head_id = head_id;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getUrl() {
        return url;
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
}
