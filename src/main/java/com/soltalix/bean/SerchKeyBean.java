package com.soltalix.bean;

import org.litepal.crud.LitePalSupport;

/**
 * 搜索关键词: a hot word from EPGDS mHotwords (special ones jump straight to their page), and the
 * row of the local search history.
 */
public class SerchKeyBean extends LitePalSupport {

    private String name;
    /** "1": a special word */
    private String isSpecial;
    private String jumpType;
    private String specialUrl;
    /** "-1": not shown among the hot words */
    private String searchVolume;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(String isSpecial) {
        this.isSpecial = isSpecial;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getSpecialUrl() {
        return specialUrl;
    }

    public void setSpecialUrl(String specialUrl) {
        this.specialUrl = specialUrl;
    }

    public String getSearchVolume() {
        return searchVolume;
    }

    public void setSearchVolume(String searchVolume) {
        this.searchVolume = searchVolume;
    }
}
