/*
 * Mutable holder of one reply row, twelve strings whose snake_case names carry over to the
 * accessors (getCreate_date, getReply_num), so any code that matches by name must use them
 * exactly.
 */
package com.dalvolix.whitecollar.bean;

public class NewsReplyBean {
    private String cid;
    private String nid;
    private String content;
    private String id;
    /**
     * iszan is kept as a string, so a flag check must compare text rather than test a boolean.
     */
    private String iszan;
    private String img;
    private String create_date;
    /**
     * praises and reply_num are counts held as strings; a null or non-numeric value reaches
     * whoever parses them unchanged.
     */
    private String praises;
    private String reply_num;
    private String name;
    private String create_by;
    private String uid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * id and uid have setters but no getters, so they can be stored here but not read back through
     * this class.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getIszan() {
        return iszan;
    }

    public void setIszan(String iszan) {
        this.iszan = iszan;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getPraises() {
        return praises;
    }

    public void setPraises(String praises) {
        this.praises = praises;
    }

    public String getReply_num() {
        return reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreate_by() {
        return create_by;
    }

    public void setCreate_by(String create_by) {
        this.create_by = create_by;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
