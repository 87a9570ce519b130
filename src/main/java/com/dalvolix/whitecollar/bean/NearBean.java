/*
 * Read-only holder of six string values: the class has no setters and only the default
 * constructor, so each field stays null unless written by means other than its own methods, such
 * as reflection.
 */
package com.dalvolix.whitecollar.bean;

public class NearBean {
    private String username;
    private String old;
    private String single;
    private String university;
    private String origo;
    private String workplace;

    public String getUsername() {
        return username;
    }

    public String getOld() {
        return old;
    }

    public String getSingle() {
        return single;
    }

    public String getUniversity() {
        return university;
    }

    public String getOrigo() {
        return origo;
    }

    public String getWorkplace() {
        return workplace;
    }
}
