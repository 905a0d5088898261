/*
 * Holds one exchange record entry as Gson fills it from the JSON keys amount, remark and time,
 * with plain getters and setters over public fields.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class ExchangeRecordItemInfo {
    @SerializedName("amount")
    public long amount;

    @SerializedName("remark")
    public String remark;

    @SerializedName("time")
    public String time;


    public long getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }

    /**
     * Takes an int that widens into the long field, so this setter only reaches values within int
     * range.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
