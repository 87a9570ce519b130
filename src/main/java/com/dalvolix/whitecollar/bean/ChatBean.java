/*
 * Holds one chat entry's title, time and picture as strings. The field and its accessors are
 * spelled tittle, so callers use getTittle and setTittle.
 */
package com.dalvolix.whitecollar.bean;

public class ChatBean {
    private String tittle;
    private String time;
    private String pic;

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
