/*
 * One income entry from the "liveIncomes" array of LiveIncome: an int amount, a date kept as the
 * raw string from the JSON, and a remark.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class LiveIncomeRecord {
    @SerializedName("income")
    public int mIncome;

    /**
     * The date stays as text. No code here parses or formats it.
     */
    @SerializedName("date")
    public String mDate;

    @SerializedName("remark")
    public String mRemark;

    public String getmDate() {
        return mDate;
    }

    public int getmIncome() {
        return mIncome;
    }

    public String getmRemark() {
        return mRemark;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public void setmIncome(int mIncome) {
        this.mIncome = mIncome;
    }

    public void setmRemark(String mRemark) {
        this.mRemark = mRemark;
    }
}
