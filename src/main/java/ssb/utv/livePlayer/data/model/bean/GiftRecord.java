/*
 * Holds one account record, with type, amount, creation time and remark, that Gson reads from JSON
 * and Android can pass around as a Parcelable. writeToParcel and the Parcel constructor copy the
 * four fields in the same order.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GiftRecord implements Parcelable {
    @SerializedName("accountType")
    public String accountType;
    @SerializedName("amount")
    public long amount;
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("remark")
    public String remark;

    /**
     * Android uses this factory to rebuild records from a Parcel through the Parcel constructor,
     * or to allocate arrays of them.
     */
    public static final Parcelable.Creator<GiftRecord> CREATOR = new Parcelable.Creator<GiftRecord>() {
        @Override
        public GiftRecord createFromParcel(Parcel source) {
            return new GiftRecord(source);
        }

        @Override
        public GiftRecord[] newArray(int size) {
            return new GiftRecord[size];
        }
    };

    /**
     * Static accessor that returns the same CREATOR instance.
     */
    public static Parcelable.Creator<GiftRecord> getCREATOR() {
        return CREATOR;
    }

    /**
     * Zero means the parcelled form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccountType() {
        return accountType;
    }

    public long getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        return "GiftRecord{" +
                "accountType='" + accountType + '\'' +
                ", amount=" + amount +
                ", createTime=" + createTime +
                ", remark='" + remark + '\'' +
                '}';
    }

    /**
     * The order is String, long, long, String and must match the Parcel constructor exactly; a
     * null String is written as a null marker.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountType);
        dest.writeLong(this.amount);
        dest.writeLong(this.createTime);
        dest.writeString(this.remark);
    }

    /**
     * The only constructor; it reads back in the order writeToParcel wrote, and two adjacent longs
     * swapped here would load silently into the wrong fields.
     */
    public GiftRecord(Parcel in) {
        this.accountType = in.readString();
        this.amount = in.readLong();
        this.createTime = in.readLong();
        this.remark = in.readString();
    }

}
