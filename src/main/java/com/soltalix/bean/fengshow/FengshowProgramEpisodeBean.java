/*
 * Holds an episode's id, its text fields, two image strings, a material_id and a list of labels;
 * values are stored and returned unchanged, with no checks.
 */
package com.soltalix.bean.fengshow;

import java.util.List;

public class FengshowProgramEpisodeBean {

    private String _id;
    private String title;
    private String brief;
    private String content;
    /**
     * cover and icon are separate strings; neither stands in for the other when it is null.
     */
    private String cover;
    private String icon;
    /**
     * A plain String; nothing here looks it up or checks it against a material bean.
     */
    private String material_id;
    /**
     * Null until set; getLabels returns the same list that was passed in, so edits to that list
     * change the bean.
     */
    private List<String> labels;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMaterial_id() {
        return material_id;
    }

    public void setMaterial_id(String material_id) {
        this.material_id = material_id;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }
}
