/*
 * Mutable holder of nine strings for one playable entry, each with a getter and a setter and no
 * checks.
 */
package com.dalvolix.whitecollar.bean;

public class PlayBean {
    private String id;
    /**
     * headurl, playurl and videoUrl are three independent fields; setting one never fills the
     * others, so callers must read the one their source wrote.
     */
    private String headurl;
    private String playurl;
    private String name;
    /**
     * time is text, left unformatted and unparsed here.
     */
    private String time;
    private String title;
    private String videoUrl;
    /**
     * The accessor names keep this spelling, getFoucs and setFoucs, so renaming the field means
     * changing every caller and any name-based mapping.
     */
    private String foucs;
    private String work;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getFoucs() {
        return foucs;
    }

    public void setFoucs(String foucs) {
        this.foucs = foucs;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }
}
