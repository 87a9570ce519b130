/*
 * One selectable option holding only a name string.
 */
package com.dalvolix.whitecollar.bean;

public class SelectBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
