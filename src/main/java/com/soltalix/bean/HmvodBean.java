/*
 * Declares six private String fields and no accessors or constructor beyond the default.
 */
package com.soltalix.bean;

public class HmvodBean {
    private String programClassify;
    private String title;
    private String vodType;
    private String detailURL;
    private String imageURL;
    private String programGuid;
}
