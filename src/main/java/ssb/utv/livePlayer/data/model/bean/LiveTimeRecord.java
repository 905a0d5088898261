/*
 * One entry of the "liveTimes" list: a duration with its unit string, an int validDate and a date
 * string.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class LiveTimeRecord {
    @SerializedName("duration")
    public int mDuration;
    @SerializedName("timeUnit")
    public String mTimeUnit;
    @SerializedName("validDate")
    public int mValidDate;
    @SerializedName("date")
    public String mDate;

    public String getmDate() {
        return mDate;
    }

    public int getmDuration() {
        return mDuration;
    }

    public String getmTimeUnit() {
        return mTimeUnit;
    }

    public int getmValidDate() {
        return mValidDate;
    }

    /**
     * Takes an int and stores its decimal text, so 5 becomes "5". Gson fills mDate straight from
     * the JSON string through the field and never calls this setter.
     */
    public void setmDate(int date) {
        this.mDate = String.valueOf(date);
    }

    public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public void setmTimeUnit(String mTimeUnit) {
        this.mTimeUnit = mTimeUnit;
    }

    public void setmValidDate(int mValidDate) {
        this.mValidDate = mValidDate;
    }
}
