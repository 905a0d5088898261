/*
 * Gson target for a time summary: a total under "time", its unit string under "timeUnit", and one
 * LiveTimeRecord row per element of the "liveTimes" array.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveTime {
    @SerializedName("time")
    public int mTime;
    /**
     * The unit is free text from the JSON, and mTime is meaningful only when read together with
     * it. Nothing here converts between units.
     */
    @SerializedName("timeUnit")
    public String mTimeUnit;
    @SerializedName("liveTimes")
    public List<LiveTimeRecord> liveTimeRecordList;

    public List<LiveTimeRecord> getLiveTimeRecordList() {
        return liveTimeRecordList;
    }

    public int getmTime() {
        return mTime;
    }

    public String getmTimeUnit() {
        return mTimeUnit;
    }

    public void setLiveTimeRecordList(List<LiveTimeRecord> liveTimeRecordList) {
        this.liveTimeRecordList = liveTimeRecordList;
    }

    public void setmTime(int mTime) {
        this.mTime = mTime;
    }

    public void setmTimeUnit(String mTimeUnit) {
        this.mTimeUnit = mTimeUnit;
    }
}
