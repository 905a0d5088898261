/*
 * Plain bean for a banner: the id of the object it links to and a display value, both strings that
 * stay null until set.
 */
package com.soltalix.bean;

public class BannersBean {

    private String linkObjId;
    private String display;

    public String getLinkObjId() {
        return linkObjId;
    }

    public void setLinkObjId(String linkObjId) {
        this.linkObjId = linkObjId;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }
}
