/*
 * User built once from id, name and headUrl; there are no setters, and headUrl has no getter, so
 * only id and name can be read.
 */
package com.dalvolix.whitecollar.bean;

public class User {
    private String id;
    private String name;
    private String headUrl;

    public User(String id, String name, String headUrl) {
        this.id = id;
        this.name = name;
        this.headUrl = headUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
