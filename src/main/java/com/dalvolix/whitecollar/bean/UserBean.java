/*
 * Holds one user record as 39 String fields, each read and written only through its own getter and
 * setter, with no validation, conversion or derived values. The class declares no constructor, so
 * a new instance starts with every field null and is filled one field at a time by the code that
 * builds it. No field depends on another, so setters may be called in any order and any number of
 * times, and the last call wins.
 */
package com.dalvolix.whitecollar.bean;

/**
 * Every field is private and mutable, and no method reads more than one field, so changing one
 * property never affects the others.
 */
public class UserBean {

    /**
     * All fields are Strings, including those whose names end in num. A caller that needs a number
     * must parse the text itself and must handle null or non-numeric values.
     */
    private String username;
    private String old;
    private String uid;
    private String groupid;
    private String credit;
    private String experience;
    private String namestatus;
    private String videostatus;
    private String domain;
    private String friendnum;
    private String viewnum;
    private String notenum;
    private String addfriendnum;
    private String mtaginvitenum;
    private String eventinvitenum;
    private String myinvitenum;
    private String pokenum;
    private String doingnum;
    private String blognum;
    private String albumnum;
    private String threadnum;
    private String pollnum;
    private String eventnum;
    private String sharenum;
    /**
     * dateline through lastsend are text as well. No format is checked, so each getter returns
     * exactly what its setter stored.
     */
    private String dateline;
    private String updatetime;
    private String lastsearch;
    private String lastpost;
    private String lastlogin;
    private String lastsend;
    private String attachsize;
    private String addsize;
    private String addfriend;
    private String newpm;
    private String avatar;
    private String mood;
    private String schooling;
    /**
     * Kept as plain text behind the same unchecked getter and setter as every other field.
     */
    private String token;
    private String img;

    /**
     * Each getter returns the stored reference, which is null until its setter has run. Strings
     * are immutable, so a caller cannot change the bean through the returned value.
     */
    public String getUsername() {
        return username;
    }

    /**
     * Each setter accepts any value, including null and empty text, and overwrites the previous
     * value without any check.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getOld() {
        return old;
    }

    public void setOld(String old) {
        this.old = old;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getNamestatus() {
        return namestatus;
    }

    public void setNamestatus(String namestatus) {
        this.namestatus = namestatus;
    }

    public String getVideostatus() {
        return videostatus;
    }

    public void setVideostatus(String videostatus) {
        this.videostatus = videostatus;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * The value is text, so comparing two such values as Strings orders "10" before "9". Parse
     * them first when order or size matters.
     */
    public String getFriendnum() {
        return friendnum;
    }

    public void setFriendnum(String friendnum) {
        this.friendnum = friendnum;
    }

    public String getViewnum() {
        return viewnum;
    }

    public void setViewnum(String viewnum) {
        this.viewnum = viewnum;
    }

    public String getNotenum() {
        return notenum;
    }

    public void setNotenum(String notenum) {
        this.notenum = notenum;
    }

    public String getAddfriendnum() {
        return addfriendnum;
    }

    /**
     * Like the other counters, the stored value is never incremented here; a caller must read it,
     * parse it and set it back to change it.
     */
    public void setAddfriendnum(String addfriendnum) {
        this.addfriendnum = addfriendnum;
    }

    public String getMtaginvitenum() {
        return mtaginvitenum;
    }

    public void setMtaginvitenum(String mtaginvitenum) {
        this.mtaginvitenum = mtaginvitenum;
    }

    public String getEventinvitenum() {
        return eventinvitenum;
    }

    public void setEventinvitenum(String eventinvitenum) {
        this.eventinvitenum = eventinvitenum;
    }

    public String getMyinvitenum() {
        return myinvitenum;
    }

    public void setMyinvitenum(String myinvitenum) {
        this.myinvitenum = myinvitenum;
    }

    public String getPokenum() {
        return pokenum;
    }

    public void setPokenum(String pokenum) {
        this.pokenum = pokenum;
    }

    public String getDoingnum() {
        return doingnum;
    }

    public void setDoingnum(String doingnum) {
        this.doingnum = doingnum;
    }

    public String getBlognum() {
        return blognum;
    }

    public void setBlognum(String blognum) {
        this.blognum = blognum;
    }

    public String getAlbumnum() {
        return albumnum;
    }

    public void setAlbumnum(String albumnum) {
        this.albumnum = albumnum;
    }

    public String getThreadnum() {
        return threadnum;
    }

    public void setThreadnum(String threadnum) {
        this.threadnum = threadnum;
    }

    public String getPollnum() {
        return pollnum;
    }

    public void setPollnum(String pollnum) {
        this.pollnum = pollnum;
    }

    public String getEventnum() {
        return eventnum;
    }

    public void setEventnum(String eventnum) {
        this.eventnum = eventnum;
    }

    public String getSharenum() {
        return sharenum;
    }

    public void setSharenum(String sharenum) {
        this.sharenum = sharenum;
    }

    /**
     * No conversion is done between this text and any date or time type.
     */
    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getLastsearch() {
        return lastsearch;
    }

    public void setLastsearch(String lastsearch) {
        this.lastsearch = lastsearch;
    }

    public String getLastpost() {
        return lastpost;
    }

    public void setLastpost(String lastpost) {
        this.lastpost = lastpost;
    }

    public String getLastlogin() {
        return lastlogin;
    }

    public void setLastlogin(String lastlogin) {
        this.lastlogin = lastlogin;
    }

    public String getLastsend() {
        return lastsend;
    }

    public void setLastsend(String lastsend) {
        this.lastsend = lastsend;
    }

    public String getAttachsize() {
        return attachsize;
    }

    public void setAttachsize(String attachsize) {
        this.attachsize = attachsize;
    }

    public String getAddsize() {
        return addsize;
    }

    public void setAddsize(String addsize) {
        this.addsize = addsize;
    }

    public String getAddfriend() {
        return addfriend;
    }

    public void setAddfriend(String addfriend) {
        this.addfriend = addfriend;
    }

    public String getNewpm() {
        return newpm;
    }

    public void setNewpm(String newpm) {
        this.newpm = newpm;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public String getSchooling() {
        return schooling;
    }

    public void setSchooling(String schooling) {
        this.schooling = schooling;
    }

    /**
     * Returned exactly as set, with no copying, masking or expiry.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImg() {
        return img;
    }

    /**
     * Like every setter here it returns void, so calls cannot be chained.
     */
    public void setImg(String img) {
        this.img = img;
    }
}
