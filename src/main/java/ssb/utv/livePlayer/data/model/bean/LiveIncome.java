/*
 * Gson target for an income response: one total under "income" and one LiveIncomeRecord row per
 * element of the "liveIncomes" array.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveIncome {
    /**
     * The total is an int, and a missing key leaves it at 0. Nothing here recomputes it from the
     * record list.
     */
    @SerializedName("income")
    public int mIncome;
    @SerializedName("liveIncomes")
    public List<LiveIncomeRecord> liveIncomeRecordList;

    public List<LiveIncomeRecord> getLiveIncomeRecordList() {
        return liveIncomeRecordList;
    }

    public void setLiveIncomeRecordList(List<LiveIncomeRecord> liveIncomeRecordList) {
        this.liveIncomeRecordList = liveIncomeRecordList;
    }

    public int getmIncome() {
        return mIncome;
    }

    public void setmIncome(int mIncome) {
        this.mIncome = mIncome;
    }
}
