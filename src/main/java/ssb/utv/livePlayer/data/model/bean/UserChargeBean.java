/*
 * Carries a Gson-mapped account record, a list of charge options and an int flag, and passes them
 * between Android components as a Parcel. writeToParcel and the Parcel constructor must handle the
 * three fields in the same order: account, then list, then flag. A Parcel stores no field names
 * and is read back by position, so a change to that order in only one method misreads every later
 * field.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserChargeBean implements Parcelable {
    @SerializedName("account")
    public UserAccount account;
    @SerializedName("list")
    public List<ChargeOption> list;
    @SerializedName("beExchangeHided")
    public int beExchangeHided;

    public static Parcelable.Creator<UserChargeBean> getCREATOR() {
        return CREATOR;
    }

    public UserAccount getAccount() {
        return account;
    }

    public int getBeExchangeHided() {
        return beExchangeHided;
    }

    public List<ChargeOption> getList() {
        return list;
    }

    public void setAccount(UserAccount account) {
        this.account = account;
    }

    public void setBeExchangeHided(int beExchangeHided) {
        this.beExchangeHided = beExchangeHided;
    }

    public void setList(List<ChargeOption> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "UserChargeBean{" +
                "account=" + account +
                ", list=" + list +
                ", beExchangeHided=" + beExchangeHided +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the contents, which lets readParcelable
        // rebuild the type with UserAccount's class loader. A null account is written as a null
        // marker and read back as null.
        dest.writeParcelable(this.account, flags);
        // writeTypedList writes a length prefix first, or -1 when the list is null.
        dest.writeTypedList(this.list);
        dest.writeInt(this.beExchangeHided);
    }

    public UserChargeBean(Parcel in) {
        this.account = in.readParcelable(UserAccount.class.getClassLoader());
        // Reads each element through ChargeOption.CREATOR, so ChargeOption must be Parcelable. A
        // list written as -1 comes back null, and an empty list comes back empty.
        this.list = in.createTypedArrayList(ChargeOption.CREATOR);
        this.beExchangeHided = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserChargeBean> CREATOR = new Creator<UserChargeBean>() {
        @Override
        public UserChargeBean createFromParcel(Parcel source) {
            return new UserChargeBean(source);
        }

        @Override
        public UserChargeBean[] newArray(int size) {
            return new UserChargeBean[size];
        }
    };
}
