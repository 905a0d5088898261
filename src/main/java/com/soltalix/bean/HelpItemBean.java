/*
 * Pairs a number label with the text of one help entry; both are set at construction and can be
 * changed later.
 */
package com.soltalix.bean;

public class HelpItemBean {
    private String itemNum;
    private String itemText;

    /**
     * No no-argument constructor exists, so both values must be given when the object is created.
     */
    public HelpItemBean(String itemNum, String itemText) {
        this.itemNum = itemNum;
        this.itemText = itemText;
    }

    public String getItemNum() {
        return itemNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }
}
