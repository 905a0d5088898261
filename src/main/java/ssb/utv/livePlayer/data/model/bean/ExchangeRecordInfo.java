/*
 * Holds exchange history as read by Gson: an int "jewel" amount and the "list" of record items.
 * Both fields can be replaced through setters. The list is null when the JSON has no "list" key.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExchangeRecordInfo {
    @SerializedName("jewel")
    public int jewel;

    @SerializedName("list")
    public List<ExchangeRecordItemInfo> exchangeRecordItemInfoList;

    public List<ExchangeRecordItemInfo> getExchangeRecordItemInfoList() {
        return exchangeRecordItemInfoList;
    }

    public int getJewel() {
        return jewel;
    }

    public void setExchangeRecordItemInfoList(List<ExchangeRecordItemInfo> exchangeRecordItemInfoList) {
        this.exchangeRecordItemInfoList = exchangeRecordItemInfoList;
    }

    public void setJewel(int jewel) {
        this.jewel = jewel;
    }
}
