/*
 * A mutable holder for five text fields, each exposed through a plain getter and setter with no
 * validation; all fields start null.
 */
package com.dalvolix.whitecollar.bean;

public class SeeBean {

    private String vuid;
    private String vusername;
    /**
     * Both dateline and time are kept as raw strings; nothing here parses, formats or relates
     * them, so any conversion happens in callers.
     */
    private String dateline;
    private String time;
    private String img;

    public String getVuid() {
        return vuid;
    }

    public void setVuid(String vuid) {
        this.vuid = vuid;
    }

    public String getVusername() {
        return vusername;
    }

    public void setVusername(String vusername) {
        this.vusername = vusername;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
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
}
