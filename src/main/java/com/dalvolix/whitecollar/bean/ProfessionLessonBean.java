/*
 * Lesson row of five strings; title, description, viewcount and count have getters and setters,
 * while imageurl has only a getter.
 */
package com.dalvolix.whitecollar.bean;

public class ProfessionLessonBean {
    private String title;
    private String description;
    private String viewcount;
    /**
     * viewcount and count are numbers held as text.
     */
    private String count;
    private String imageurl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getViewcount() {
        return viewcount;
    }

    public void setViewcount(String viewcount) {
        this.viewcount = viewcount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * With no setter, imageurl stays null unless written by means other than this class's methods.
     */
    public String getImageurl() {
        return imageurl;
    }
}
