/*
 * A mutable holder for nine text fields describing a club, each read and written through a plain
 * getter and setter pair. No setter validates, trims or converts its argument, and every field
 * stays null until set, so callers must handle null from any getter.
 */
package com.dalvolix.whitecollar.bean;

public class ClubBean {
    private String clubtitle;
    private String id;
    private String clubtype;
    private String clubdesc;
    /**
     * Like every other field, this is stored as text, so callers that treat it as a number must
     * parse it and handle a null or non-numeric value.
     */
    private String num;
    private String clubclass;
    private String clubgid;
    private String clubtagid;
    private String clubimage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClubtitle() {
        return clubtitle;
    }

    public void setClubtitle(String clubtitle) {
        this.clubtitle = clubtitle;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getClubdesc() {
        return clubdesc;
    }

    public void setClubdesc(String clubdesc) {
        this.clubdesc = clubdesc;
    }

    public String getClubtype() {
        return clubtype;
    }

    public void setClubtype(String clubtype) {
        this.clubtype = clubtype;
    }

    public String getClubclass() {
        return clubclass;
    }

    public void setClubclass(String clubclass) {
        this.clubclass = clubclass;
    }

    public String getClubgid() {
        return clubgid;
    }

    public void setClubgid(String clubgid) {
        this.clubgid = clubgid;
    }

    public String getClubtagid() {
        return clubtagid;
    }

    public void setClubtagid(String clubtagid) {
        this.clubtagid = clubtagid;
    }

    public String getClubimage() {
        return clubimage;
    }

    public void setClubimage(String clubimage) {
        this.clubimage = clubimage;
    }
}
