/*
 * Holds one city place as strings: title, address, site and tel, plus three IntroduceBean slots
 * and a list of picture strings. id, images, uid and browse have only setters, so their values
 * cannot be read back through this class.
 */
package com.dalvolix.whitecollar.bean;

import java.util.List;

public class CityBean {
    private String id;
    private String title;
    private String address;
    private String site;
    private String images;
    private String tel;
    private String uid;
    private String browse;
    /**
     * These are three separate IntroduceBean fields, not a list. Each starts null, and its getter
     * returns null until its own setter has been called.
     */
    private IntroduceBean introduceBean;
    private IntroduceBean introduceBean2;
    private IntroduceBean introduceBean3;
    /**
     * setPics stores the list it is given and getPics returns that same object, with no copy.
     * Changes made through either side are therefore shared, and the field is null until set.
     */
    private List<String> pics;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setBrowse(String browse) {
        this.browse = browse;
    }

    public IntroduceBean getIntroduceBean() {
        return introduceBean;
    }

    public void setIntroduceBean(IntroduceBean introduceBean) {
        this.introduceBean = introduceBean;
    }

    public IntroduceBean getIntroduceBean2() {
        return introduceBean2;
    }

    public void setIntroduceBean2(IntroduceBean introduceBean2) {
        this.introduceBean2 = introduceBean2;
    }

    public IntroduceBean getIntroduceBean3() {
        return introduceBean3;
    }

    public void setIntroduceBean3(IntroduceBean introduceBean3) {
        this.introduceBean3 = introduceBean3;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
