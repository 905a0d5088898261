/*
 * Holds a VIP entry with a name, icon URL, price, start and end times and a validity code, filled
 * by Gson from JSON and sent as a Parcelable. writeToParcel writes endTime, iconUrl, name, price,
 * startTime and valid, and the Parcel constructor reads them in that same order, so the two must
 * change together.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Vip implements Parcelable {

    public static final Parcelable.Creator<Vip> CREATOR = new Parcelable.Creator<Vip>() {
        public Vip createFromParcel(Parcel parcel) {
            return new Vip(parcel);
        }

        public Vip[] newArray(int size) {
            return new Vip[size];
        }
    };
    /**
     * endTime and startTime are longs carried unchanged through both JSON and the parcel; this
     * class never compares them or checks that start comes before end.
     */
    @SerializedName(value = "endTime")
    public long endTime;
    @SerializedName(value = "iconUrl")
    public String iconUrl;
    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "price")
    public int price;
    @SerializedName(value = "startTime")
    public long startTime;
    /**
     * valid is an int, not a boolean, so any value the JSON holds is kept as is.
     */
    @SerializedName(value = "valid")
    public int valid;

    /**
     * Each read pairs with the write at the same position in writeToParcel: two longs, two
     * strings, two ints, arranged long, string, string, int, long, int.
     */
    public Vip(Parcel parcel) {
        this.endTime = parcel.readLong();
        this.iconUrl = parcel.readString();
        this.name = parcel.readString();
        this.price = parcel.readInt();
        this.startTime = parcel.readLong();
        this.valid = parcel.readInt();
    }

    public static Parcelable.Creator<Vip> getCREATOR() {
        return CREATOR;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getName() {
        return this.name;
    }

    public int getPrice() {
        return this.price;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public int getValid() {
        return this.valid;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    /**
     * Lists fields in parcel order, with iconUrl and name in single quotes; a null name shows as
     * 'null'.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Vip{endTime=");
        sb.append(this.endTime);
        sb.append(", iconUrl='");
        sb.append(this.iconUrl);
        sb.append('\'');
        sb.append(", name='");
        sb.append(this.name);
        sb.append('\'');
        sb.append(", price=");
        sb.append(this.price);
        sb.append(", startTime=");
        sb.append(this.startTime);
        sb.append(", valid=");
        sb.append(this.valid);
        sb.append('}');
        return sb.toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six fields in the order the Parcel constructor reads them; adding a field means
     * adding the matching read at the same position.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.endTime);
        parcel.writeString(this.iconUrl);
        parcel.writeString(this.name);
        parcel.writeInt(this.price);
        parcel.writeLong(this.startTime);
        parcel.writeInt(this.valid);
    }
}
