/*
 * Wraps three Gift lists from JSON, luck, normal and vip, together with an Account and an int vip
 * value. Only the account has a setter; the lists and vip are set by Gson or through the public
 * fields.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftList {
    @SerializedName("luckList")
    public List<Gift> luckList;
    @SerializedName("normalList")
    public List<Gift> normalList;
    @SerializedName("vipList")
    public List<Gift> vipList;
    @SerializedName("account")
    public Account mAccount;
    @SerializedName("vip")
    public int vip;

    public Account getAccount() {
        return mAccount;
    }

    public List<Gift> getLuckList() {
        return luckList;
    }

    public List<Gift> getNormalList() {
        return normalList;
    }

    public int getVip() {
        return vip;
    }

    public List<Gift> getVipList() {
        return vipList;
    }

    /**
     * The one setter here, replacing the account reference that getAccount returns.
     */
    public void setAccount(Account account) {
        mAccount = account;
    }
}
