/*
 * Bundles the list of UserSign entries with a flag for today, read by Gson and sent as a
 * Parcelable. The list is written first as a typed list and then the int flag, and the Parcel
 * constructor reads them in that order.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserSignBean implements Parcelable {

    public static final Parcelable.Creator<UserSignBean> CREATOR = new Parcelable.Creator<UserSignBean>() {
        public UserSignBean createFromParcel(Parcel parcel) {
            return new UserSignBean(parcel);
        }

        public UserSignBean[] newArray(int size) {
            return new UserSignBean[size];
        }
    };
    @SerializedName(value = "signList")
    public List<UserSign> signList;
    @SerializedName(value = "todaySignFlag")
    public int todaySignFlag;

    public UserSignBean(Parcel parcel) {
        // createTypedArrayList uses UserSign.CREATOR to rebuild each entry and returns null when a
        // null list was written.
        this.signList = parcel.createTypedArrayList(UserSign.CREATOR);
        this.todaySignFlag = parcel.readInt();
    }

    public static Parcelable.Creator<UserSignBean> getCREATOR() {
        return CREATOR;
    }

    public List<UserSign> getSignList() {
        return this.signList;
    }

    public int getTodaySignFlag() {
        return this.todaySignFlag;
    }

    public void setSignList(List<UserSign> signList) {
        this.signList = signList;
    }

    public void setTodaySignFlag(int todaySignFlag) {
        this.todaySignFlag = todaySignFlag;
    }

    /**
     * Appending the list calls each UserSign's toString, so the output holds every entry's fields.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UserSignBean{signList=");
        sb.append(this.signList);
        sb.append(", todaySignFlag=");
        sb.append(this.todaySignFlag);
        sb.append('}');
        return sb.toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList stores only the entries' data, which is why the reader needs UserSign.CREATOR
     * rather than a class loader.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(this.signList);
        parcel.writeInt(this.todaySignFlag);
    }
}
