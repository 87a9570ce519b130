/*
 * Mutable profile card of twelve strings; every value, age and birth included, is text.
 */
package com.dalvolix.whitecollar.bean;

public class WallBean {
    private String id;
    private String name;
    private String single;
    private String headpic;
    /**
     * old and born are text, not numbers or dates.
     */
    private String old;
    private String industry;
    private String born;
    private String desc;
    /**
     * template is an unchecked string; code that branches on it must handle unknown and null
     * values itself.
     */
    private String template;
    private String sex;
    private String uid;
    private String work;

    /**
     * id and sex have setters but no getters, so they are stored but not readable through this
     * class.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSingle() {
        return single;
    }

    public void setSingle(String single) {
        this.single = single;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getOld() {
        return old;
    }

    public void setOld(String old) {
        this.old = old;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getBorn() {
        return born;
    }

    public void setBorn(String born) {
        this.born = born;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * work has a getter but no setter, so it stays null unless written by means other than this
     * class's methods.
     */
    public String getWork() {
        return work;
    }
}
