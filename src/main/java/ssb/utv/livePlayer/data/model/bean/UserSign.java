/*
 * Describes one sign-in reward entry: its id, name, description, icon, reward type, silver amount
 * and a completion flag, read from JSON by Gson and moved between components as a Parcelable. The
 * parcel order is description, finishFlag, id, name, rewardType, silverAmount, icon, which differs
 * from the alphabetical order of the field declarations. writeToParcel and the Parcel constructor
 * must keep that order in step.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserSign implements Parcelable {

    /**
     * Must remain public, static and named CREATOR; UserSignBean passes it to createTypedArrayList
     * to rebuild its list of UserSign entries.
     */
    public static final Parcelable.Creator<UserSign> CREATOR = new Parcelable.Creator<UserSign>() {
        public UserSign createFromParcel(Parcel parcel) {
            return new UserSign(parcel);
        }

        public UserSign[] newArray(int size) {
            return new UserSign[size];
        }
    };
    @SerializedName(value = "description")
    public String description;
    @SerializedName(value = "finishFlag")
    public int finishFlag;
    @SerializedName(value = "icon")
    public String icon;
    @SerializedName(value = "id")
    public long id;
    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "rewardType")
    public String rewardType;
    @SerializedName(value = "silverAmount")
    public int silverAmount;

    /**
     * icon is read last because writeToParcel writes it last; reading it in its declared position
     * would put the icon string into name.
     */
    public UserSign(Parcel parcel) {
        this.description = parcel.readString();
        // finishFlag is an int written with writeInt, so it reads back exactly; this class gives
        // its values no meaning.
        this.finishFlag = parcel.readInt();
        this.id = parcel.readLong();
        this.name = parcel.readString();
        this.rewardType = parcel.readString();
        this.silverAmount = parcel.readInt();
        this.icon = parcel.readString();
    }

    public static Parcelable.Creator<UserSign> getCREATOR() {
        return CREATOR;
    }

    public String getDescription() {
        return this.description;
    }

    public int getFinishFlag() {
        return this.finishFlag;
    }

    public String getIcon() {
        return this.icon;
    }

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getRewardType() {
        return this.rewardType;
    }

    public int getSilverAmount() {
        return this.silverAmount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFinishFlag(int finishFlag) {
        this.finishFlag = finishFlag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public void setSilverAmount(int silverAmount) {
        this.silverAmount = silverAmount;
    }

    /**
     * Prints the fields in parcel order, with the string fields in single quotes, so a null icon
     * shows as 'null'.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UserSign{description='");
        sb.append(this.description);
        sb.append('\'');
        sb.append(", finishFlag=");
        sb.append(this.finishFlag);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", name='");
        sb.append(this.name);
        sb.append('\'');
        sb.append(", rewardType='");
        sb.append(this.rewardType);
        sb.append('\'');
        sb.append(", silverAmount=");
        sb.append(this.silverAmount);
        sb.append(", icon='");
        sb.append(this.icon);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven fields in the order the Parcel constructor reads them; the flags argument
     * is not used since nothing nested is written.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.description);
        parcel.writeInt(this.finishFlag);
        parcel.writeLong(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.rewardType);
        parcel.writeInt(this.silverAmount);
        parcel.writeString(this.icon);
    }
}
