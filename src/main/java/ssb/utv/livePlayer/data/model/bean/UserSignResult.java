/*
 * Holds the outcome of a sign-in: an image URL, a name, a target id and value, and a type code,
 * filled by Gson and sent as a Parcelable. writeToParcel writes imgUrl, name, targetId,
 * targetValue, type, and the Parcel constructor reads them back in that same order. targetValue is
 * a string while targetId is a long, so each reads back with its own type.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserSignResult implements Parcelable {

    public static final Parcelable.Creator<UserSignResult> CREATOR = new Parcelable.Creator<UserSignResult>() {
        public UserSignResult createFromParcel(Parcel parcel) {
            return new UserSignResult(parcel);
        }

        public UserSignResult[] newArray(int size) {
            return new UserSignResult[size];
        }
    };
    @SerializedName(value = "imgUrl")
    public String imgUrl;
    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "targetId")
    public long targetId;
    @SerializedName(value = "targetValue")
    public String targetValue;
    @SerializedName(value = "type")
    public int type;

    /**
     * Reads imgUrl, name, targetId, targetValue and type in write order; a string written as null
     * comes back as null.
     */
    public UserSignResult(Parcel parcel) {
        this.imgUrl = parcel.readString();
        this.name = parcel.readString();
        this.targetId = parcel.readLong();
        this.targetValue = parcel.readString();
        // type is a plain int code; this class attaches no meaning to its values.
        this.type = parcel.readInt();
    }

    public static Parcelable.Creator<UserSignResult> getCREATOR() {
        return CREATOR;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getName() {
        return this.name;
    }

    public long getTargetId() {
        return this.targetId;
    }

    public String getTargetValue() {
        return this.targetValue;
    }

    public int getType() {
        return this.type;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Quotes the three string fields and prints targetId and type bare, so a null name appears as
     * 'null'.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UserSignResult{imgUrl='");
        sb.append(this.imgUrl);
        sb.append('\'');
        sb.append(", name='");
        sb.append(this.name);
        sb.append('\'');
        sb.append(", targetId=");
        sb.append(this.targetId);
        sb.append(", targetValue='");
        sb.append(this.targetValue);
        sb.append('\'');
        sb.append(", type=");
        sb.append(this.type);
        sb.append('}');
        return sb.toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same five fields in the order the constructor reads them; the flags argument is
     * unused because nothing nested is written.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.imgUrl);
        parcel.writeString(this.name);
        parcel.writeLong(this.targetId);
        parcel.writeString(this.targetValue);
        parcel.writeInt(this.type);
    }
}
