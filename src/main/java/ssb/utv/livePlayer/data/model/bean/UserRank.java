/*
 * Pairs a count with the UserBase it belongs to, forming one entry of a ranking, and makes it
 * Parcelable. writeToParcel writes the count and then the nested user, and the Parcel constructor
 * reads them back in that order. The public no-argument constructor gives Gson a plain way to
 * create instances.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserRank implements Parcelable {

    public static final Parcelable.Creator<UserRank> CREATOR = new Parcelable.Creator<UserRank>() {
        public UserRank createFromParcel(Parcel parcel) {
            return new UserRank(parcel);
        }

        public UserRank[] newArray(int size) {
            return new UserRank[size];
        }
    };
    @SerializedName(value = "count")
    public long count;
    @SerializedName(value = "user")
    public UserBase user;

    public UserRank() {
    }

    /**
     * The user is read with UserBase's class loader so the nested object can be rebuilt across
     * process boundaries; a null user written by writeToParcel reads back as null.
     */
    public UserRank(Parcel parcel) {
        this.count = parcel.readLong();
        this.user = (UserBase) parcel.readParcelable(UserBase.class.getClassLoader());
    }

    public static Creator<UserRank> getCREATOR() {
        return CREATOR;
    }

    public long getCount() {
        return this.count;
    }

    public UserBase getUser() {
        return this.user;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setUser(UserBase user) {
        this.user = user;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UserRank{count=");
        sb.append(this.count);
        sb.append(", user=");
        sb.append(this.user);
        sb.append('}');
        return sb.toString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.count);
        // Passes the caller's flags on to the nested user so it is written under the same
        // conditions as its parent.
        parcel.writeParcelable(this.user, i);
    }
}
