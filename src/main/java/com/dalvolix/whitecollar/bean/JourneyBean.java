/*
 * Holds a journey's title, starttime, viewnum, membernum, price and pic with getters only. There
 * are no setters or constructor arguments, so each field stays null unless it is assigned by
 * reflection.
 */
package com.dalvolix.whitecollar.bean;

public class JourneyBean {
    private String title;
    private String starttime;
    private String viewnum;
    private String membernum;
    private String price;
    private String pic;

    public String getTitle() {
        return title;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getViewnum() {
        return viewnum;
    }

    public String getMembernum() {
        return membernum;
    }

    public String getPrice() {
        return price;
    }

    public String getPic() {
        return pic;
    }
}
