/*
 * Holds one material's id and four address strings: url, plus three video addresses distinguished
 * by the sd, hd and fhd suffixes. The class only stores them; it does not choose among them or
 * fall back when one is null.
 */
package com.soltalix.bean.fengshow;

public class FengshowMaterialBean {

    private String _id;
    private String url;
    private String url_video_sd;
    private String url_video_hd;
    private String url_video_fhd;

    /**
     * The accessor names keep the leading underscore, as get_id and set_id.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_video_sd() {
        return url_video_sd;
    }

    public void setUrl_video_sd(String url_video_sd) {
        this.url_video_sd = url_video_sd;
    }

    public String getUrl_video_hd() {
        return url_video_hd;
    }

    public void setUrl_video_hd(String url_video_hd) {
        this.url_video_hd = url_video_hd;
    }

    public String getUrl_video_fhd() {
        return url_video_fhd;
    }

    public void setUrl_video_fhd(String url_video_fhd) {
        this.url_video_fhd = url_video_fhd;
    }
}
