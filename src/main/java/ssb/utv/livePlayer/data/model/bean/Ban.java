/*
 * Gson-mapped record of uid, time, reason, remark and title; it is not Parcelable, and time is the
 * only field with a setter.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class Ban {

    /**
     * The time is kept as the raw JSON string; nothing in this class parses it.
     */
    @SerializedName("time")
    public String mTime;
    @SerializedName("uid")
    public long uid;
    @SerializedName("reason")
    public String reason;
    @SerializedName("remark")
    public String remark;
    @SerializedName("title")
    public String title;

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return mTime;
    }

    public String getTitle() {
        return title;
    }

    public long getUid() {
        return uid;
    }

    public void setTime(String time) {
        mTime = time;
    }

    @Override
    public String toString() {
        return "Ban{" +
                "mTime='" + mTime + '\'' +
                ", uid=" + uid +
                ", reason='" + reason + '\'' +
                ", remark='" + remark + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    /**
     * Period values whose name() strings are the uppercase constants, such as "LAST_WEEKLY".
     */
    public enum RankPeriod {
        DAILY, WEEKLY, MONTHLY, LAST_WEEKLY, ALL
    }
}
