/*
 * A mutable holder for four text fields of a reply, each exposed through a plain getter and setter
 * that store and return the value unchanged. It extends nothing and is not Serializable, and all
 * fields start null.
 */
package com.dalvolix.whitecollar.bean;

public class ReplyBean {
    private String uid;
    private String pid;
    private String relpycontent;
    private String relpyname;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRelpyname() {
        return relpyname;
    }

    public void setRelpyname(String relpyname) {
        this.relpyname = relpyname;
    }

    public String getRelpycontent() {
        return relpycontent;
    }

    public void setRelpycontent(String relpycontent) {
        this.relpycontent = relpycontent;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
