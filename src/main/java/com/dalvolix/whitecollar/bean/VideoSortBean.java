/*
 * Video category of an id, secid and tagid plus a list of ChildSortBean entries nested under it;
 * name can be set but not read.
 */
package com.dalvolix.whitecollar.bean;

import java.util.List;

public class VideoSortBean {
    private String name;
    private String id;
    /**
     * chlidList is null until set and keeps the reference it is given, so later changes to the
     * caller's list show through here.
     */
    private List<ChildSortBean> chlidList;
    private String secid;
    private String tagid;

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ChildSortBean> getChlidList() {
        return chlidList;
    }

    public void setChlidList(List<ChildSortBean> chlidList) {
        this.chlidList = chlidList;
    }

    public String getSecid() {
        return secid;
    }

    public void setSecid(String secid) {
        this.secid = secid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }
}
