/*
 * Plain Gson-mapped record of one prop a user owns: its name, icon URL, scene code, end time and
 * whether it is in use. It has no Parcelable support, so it can't be put into a Bundle or Intent
 * as is, only built from JSON or set by hand.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class UserProp {
    @SerializedName("endTime")
    public long endTime;
    @SerializedName("iconUrl")
    public String iconUrl;
    @SerializedName("name")
    public String name;
    /**
     * Kept as a raw int; no code in this class maps it to named values.
     */
    @SerializedName("sceneCode")
    public int sceneCode;
    @SerializedName("using")
    public boolean using;

    public long getEndTime() {
        return this.endTime;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getName() {
        return this.name;
    }

    public int getSceneCode() {
        return this.sceneCode;
    }

    public boolean isUsing() {
        return this.using;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSceneCode(int sceneCode) {
        this.sceneCode = sceneCode;
    }

    public void setUsing(boolean using) {
        this.using = using;
    }

    /**
     * Quotes the two string fields and prints the rest bare; a null name or iconUrl shows as
     * 'null'.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UserProp{endTime=");
        sb.append(this.endTime);
        sb.append(", iconUrl='");
        sb.append(this.iconUrl);
        sb.append('\'');
        sb.append(", name='");
        sb.append(this.name);
        sb.append('\'');
        sb.append(", sceneCode=");
        sb.append(this.sceneCode);
        sb.append(", using=");
        sb.append(this.using);
        sb.append('}');
        return sb.toString();
    }
}
