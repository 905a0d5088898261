/*
 * Holds one Gift list and an Account, filled by Gson from the JSON keys list and account, with
 * plain getters and setters.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftNewUserList {
    @SerializedName("list")
    public List<Gift> list;


    @SerializedName("account")
    public Account mAccount;

    public Account getAccount() {
        return mAccount;
    }


    public List<Gift> getList() {
        return list;
    }

    public void setAccount(Account account) {
        mAccount = account;
    }

    public void setList(List<Gift> list) {
        this.list = list;
    }
}
