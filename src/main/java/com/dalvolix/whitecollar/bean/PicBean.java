/*
 * Picture row of an id and a URL string; id can be set but not read back.
 */
package com.dalvolix.whitecollar.bean;

public class PicBean {
    private String id;
    private String url;

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
