/*
 * Wraps an exchange response read by Gson: the "account" object and the "list" of exchange items.
 * account has no setter, so only Gson or direct field access sets it.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExchangeInfo {
    @SerializedName("account")
    public Account account;
    @SerializedName("list")
    public List<ExchangeItemInfo> exchangeItemInfoList;

    public Account getAccount() {
        return account;
    }

    public List<ExchangeItemInfo> getExchangeItemInfoList() {
        return exchangeItemInfoList;
    }

    public void setExchangeItemInfoList(List<ExchangeItemInfo> exchangeItemInfoList) {
        this.exchangeItemInfoList = exchangeItemInfoList;
    }
}
