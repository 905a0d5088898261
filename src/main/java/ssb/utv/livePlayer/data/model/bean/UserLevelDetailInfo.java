/*
 * Gson target with the same glamour and rich fields as UserLevel, minus head, name and the two int
 * levels, and with no Parcel support. The getters return the long fields, while the setters for
 * the four numeric fields take an int.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class UserLevelDetailInfo {
    /**
     * The label fields are nested LabelInfo objects that Gson fills from the glamourLabel and
     * richLabel keys. A missing key leaves them null.
     */
    @SerializedName("glamourLabel")
    public LabelInfo glamourLabel;
    @SerializedName("glamourLevelImgUrl")
    public String glamourLevelImgUrl;
    @SerializedName("glamourValue")
    public long glamourValue;
    @SerializedName("needGlamourValue")
    public long needGlamourValue;
    @SerializedName("needRichValue")
    public long needRichValue;
    @SerializedName("richLabel")
    public LabelInfo richLabel;
    @SerializedName("richLevelImgUrl")
    public String richLevelImgUrl;
    @SerializedName("richValue")
    public long richValue;

    public LabelInfo getGlamourLabel() {
        return glamourLabel;
    }

    public String getGlamourLevelImgUrl() {
        return glamourLevelImgUrl;
    }

    public long getGlamourValue() {
        return glamourValue;
    }

    public long getNeedGlamourValue() {
        return needGlamourValue;
    }

    public long getNeedRichValue() {
        return needRichValue;
    }

    public LabelInfo getRichLabel() {
        return richLabel;
    }

    public String getRichLevelImgUrl() {
        return richLevelImgUrl;
    }

    public long getRichValue() {
        return richValue;
    }

    public void setGlamourLabel(LabelInfo glamourLabel) {
        this.glamourLabel = glamourLabel;
    }

    public void setGlamourLevelImgUrl(String glamourLevelImgUrl) {
        this.glamourLevelImgUrl = glamourLevelImgUrl;
    }

    /**
     * The int argument widens to long on assignment, so values set through these setters stay
     * within the int range of about plus or minus 2.1 billion. Larger values can only arrive
     * through Gson or a direct write to the public field.
     */
    public void setGlamourValue(int glamourValue) {
        this.glamourValue = glamourValue;
    }

    public void setNeedGlamourValue(int needGlamourValue) {
        this.needGlamourValue = needGlamourValue;
    }

    public void setNeedRichValue(int needRichValue) {
        this.needRichValue = needRichValue;
    }

    public void setRichLabel(LabelInfo richLabel) {
        this.richLabel = richLabel;
    }

    public void setRichLevelImgUrl(String richLevelImgUrl) {
        this.richLevelImgUrl = richLevelImgUrl;
    }

    public void setRichValue(int richValue) {
        this.richValue = richValue;
    }
}
