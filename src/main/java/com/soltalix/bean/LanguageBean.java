/*
 * Plain holder for one entry of a language list: a value, a display text and the bCurr flag
 * string. Three constructors build an entry with no fields, with value and text, or with all
 * three.
 */
package com.soltalix.bean;

//语言列表项实体类
public class LanguageBean {
    // 语言，语言名
    private String value,text;
    /**
     * bCurr stays at "0" when the no-argument or two-argument constructor is used.
     */
    private String bCurr = "0";

    public LanguageBean() {
    }

    public LanguageBean(String value, String text) {
        this.value = value;
        this.text = text;
    }

    public LanguageBean(String value, String text, String bCurr) {
        this.value = value;
        this.text = text;
        this.bCurr = bCurr;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getbCurr() {
        return bCurr;
    }

    public void setbCurr(String bCurr) {
        this.bCurr = bCurr;
    }
}
