/*
 * Holds a sub-category's id, name and url as strings. id has a setter but no getter, so only name
 * and url can be read back.
 */
package com.dalvolix.whitecollar.bean;

public class ChildSortBean {
    private String id;
    private String name;
    private String url;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
