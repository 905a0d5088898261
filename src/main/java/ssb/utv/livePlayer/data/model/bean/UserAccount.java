/*
 * Holds three long balances (jewel, score and silver) that Gson maps from JSON keys of the same
 * names. It is Parcelable for passing between components, and writeToParcel and the Parcel
 * constructor both use the order jewel, score, silver.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 用户资金账户信息
 */
public class UserAccount implements Parcelable {
    @SerializedName("jewel")
    public long jewel;  //钻石

    @SerializedName("score")
    public long score; //积分

    @SerializedName("silver")
    public long silver; //银饼

    /**
     * Exposes the static CREATOR through a method; the framework itself reads the field directly.
     */
    public static Creator<UserAccount> getCREATOR() {
        return CREATOR;
    }

    public long getJewel() {
        return jewel;
    }

    public long getScore() {
        return score;
    }

    public long getSilver() {
        return silver;
    }

    public void setJewel(long jewel) {
        this.jewel = jewel;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setSilver(long silver) {
        this.silver = silver;
    }

    @Override
    public String toString() {
        return "UserAccount{" + "jewel=" + jewel + ", score=" + score + ", silver=" + silver + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All three slots are longs, so swapping two of them here without the same swap in the
        // constructor would exchange the balances silently, with no error.
        dest.writeLong(this.jewel);
        dest.writeLong(this.score);
        dest.writeLong(this.silver);
    }

    public UserAccount(Parcel in) {
        this.jewel = in.readLong();
        this.score = in.readLong();
        this.silver = in.readLong();
    }

    public static final Creator<UserAccount> CREATOR = new Creator<UserAccount>() {
        @Override
        public UserAccount createFromParcel(Parcel source) {
            return new UserAccount(source);
        }

        @Override
        public UserAccount[] newArray(int size) {
            return new UserAccount[size];
        }
    };
}
