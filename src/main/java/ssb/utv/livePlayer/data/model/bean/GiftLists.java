/*
 * Holds a gift catalog split into columns. Gson fills a list of GiftColumnList, each holding its
 * own Gift list, plus an Account and an int vip value, all exposed through plain getters and
 * setters.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftLists {

    @SerializedName("account")
    public Account account;

    @SerializedName("giftColumnList")
    public List<GiftColumnList> giftColumnList;

    @SerializedName("vip")
    public int vip;

    public Account getAccount() {
        return account;
    }

    public List<GiftColumnList> getGiftColumnList() {
        return giftColumnList;
    }

    public int getVip() {
        return vip;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setGiftColumnList(List<GiftColumnList> giftColumnList) {
        this.giftColumnList = giftColumnList;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
