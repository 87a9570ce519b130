/*
 * Mutable job row of five strings (name, time, address, price and person), each with a getter and
 * setter and no checks.
 */
package com.dalvolix.whitecollar.bean;

public class WorkBean {
    private String name;
    private String time;
    private String address;
    /**
     * price and person are text, so a currency or count must be parsed by the caller, where a null
     * or non-number would fail.
     */
    private String price;
    private String person;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }
}
