/*
 * Holds a teacher's name, introduce, field and imageurl with getters only. There are no setters or
 * constructor arguments, so each field stays null unless it is assigned by reflection.
 */
package com.dalvolix.whitecollar.bean;

public class College_TeacherBean {
    private String name;
    private String introduce;
    private String field;
    private String imageurl;

    public String getName() {
        return name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getField() {
        return field;
    }

    public String getImageurl() {
        return imageurl;
    }
}
