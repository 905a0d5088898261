/*
 * Carries per-category strings (ad entries and Ptime values for series, movie, news and column)
 * plus a rolling message. getAdByLayout picks one ad string by page layout name and trims it down
 * to a single comma-separated field.
 */
package com.soltalix.bean;

import android.text.TextUtils;

public class MessageBean {

    /**
     * Besides its own getter, each Ad field is also looked up by getAdByLayout. The Ptime fields
     * and rollingMessage have no other logic.
     */
    private String columnAd;
    private String moviePtime;
    private String columnPtime;
    private String seriesPtime;
    private String rollingMessage;
    private String seriesAd;
    private String newsPtime;
    private String movieAd;
    private String newsAd;

    public MessageBean() {
    }

    public String getNewsPtime() {
        return newsPtime;
    }

    public void setNewsPtime(String newsPtime) {
        this.newsPtime = newsPtime;
    }

    public String getRollingMessage() {
        return rollingMessage;
    }

    public void setRollingMessage(String rollingMessage) {
        this.rollingMessage = rollingMessage;
    }

    public String getMoviePtime() {
        return moviePtime;
    }

    public void setMoviePtime(String moviePtime) {
        this.moviePtime = moviePtime;
    }

    public String getColumnPtime() {
        return columnPtime;
    }

    public void setColumnPtime(String columnPtime) {
        this.columnPtime = columnPtime;
    }

    public String getSeriesPtime() {
        return seriesPtime;
    }

    public void setSeriesPtime(String seriesPtime) {
        this.seriesPtime = seriesPtime;
    }

    public String getMovieAd() {
        return movieAd;
    }

    public void setMovieAd(String movieAd) {
        this.movieAd = movieAd;
    }

    public String getSeriesAd() {
        return seriesAd;
    }

    public void setSeriesAd(String seriesAd) {
        this.seriesAd = seriesAd;
    }

    public String getNewsAd() {
        return newsAd;
    }

    public void setNewsAd(String newsAd) {
        this.newsAd = newsAd;
    }

    public String getColumnAd() {
        return columnAd;
    }

    public void setColumnAd(String columnAd) {
        this.columnAd = columnAd;
    }

    /**
     * Returns null for a null or empty layout, and for any layout other than the four listed,
     * because str starts as null and there is no default case to set it.
     */
    public String getAdByLayout(String layout) {
        if (TextUtils.isEmpty(layout)) {
            return null;
        }
        String str = null;
        switch (layout) {
            case "UTV_App_Page_Detail_Series":
                str = seriesAd;
                break;
            case "UTV_App_Page_Detail_Movie":
                str = movieAd;
                break;
            case "UTV_App_Page_Detail_ShortVideo":
                str = newsAd;
                break;
            case "UTV_App_Page_Detail_Variety":
                str = columnAd;
                break;
        }
        // the ad entry is comma-separated; the second field is the one returned
        if (!TextUtils.isEmpty(str)) {
            // String.split drops trailing empty strings, so "A," yields one field and the method
            // returns "A," unchanged.
            String[] strings = str.split(",");
            // With fewer than two fields the whole string is returned as stored. For example,
            // "A,B,C" gives "B" while "A" gives "A".
            if (strings.length > 1) {
                str = strings[1];
            }
        }
        return str;
    }
}
