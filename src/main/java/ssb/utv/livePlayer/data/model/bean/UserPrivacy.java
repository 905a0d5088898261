/*
 * Holds a user's privacy and account settings, balances and contact details, filled from JSON by
 * Gson through the @SerializedName keys and passed between Android components as a Parcelable.
 * writeToParcel flattens the fields in one fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two methods must always change
 * together. Booleans travel as single bytes, 1 for true and 0 for false, and strings may be null
 * on both sides.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserPrivacy implements Parcelable {

    /**
     * Android finds this field by reflection when it rebuilds a UserPrivacy from a Parcel, so it
     * must stay public, static and named CREATOR; newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<UserPrivacy> CREATOR = new Parcelable.Creator<UserPrivacy>() {
        public UserPrivacy createFromParcel(Parcel parcel) {
            return new UserPrivacy(parcel);
        }

        public UserPrivacy[] newArray(int size) {
            return new UserPrivacy[size];
        }
    };
    @SerializedName(value = "authStatus")
    public int authStatus;
    @SerializedName(value = "bindPhone")
    public boolean bindPhone;
    @SerializedName(value = "jewel")
    public long jewel;
    @SerializedName(value = "birthday")
    public long mBirthday;
    @SerializedName(value = "phone")
    public String phone;
    @SerializedName(value = "phoneAreaCode")
    public String phoneAreaCode;
    @SerializedName(value = "score")
    public long score;
    @SerializedName(value = "showGuild")
    public boolean showGuild;
    @SerializedName(value = "showLive")
    public boolean showLive;
    @SerializedName(value = "showLocation")
    public boolean showLocation;
    @SerializedName(value = "silver")
    public long silver;
    @SerializedName(value = "youth")
    public boolean youth;
    @SerializedName(value = "youthPassphrase")
    public String youthPassphrase;

    /**
     * Reads fields in exactly the order writeToParcel writes them: birthday, three flags, three
     * strings, two more flags, authStatus, then the three long balances. Swapping any two reads
     * would silently shift every value after them.
     */
    public UserPrivacy(Parcel parcel) {
        this.mBirthday = parcel.readLong();
        // showLive starts as true and is cleared only when its byte is 0, which gives the same
        // result as the `!= 0` tests used for the other flags: a written 1 reads back as true, a
        // written 0 as false.
        boolean showLiveValue = true;
        this.bindPhone = parcel.readByte() != (byte) 0;
        this.showLocation = parcel.readByte() != (byte) 0;
        this.youth = parcel.readByte() != (byte) 0;
        // readString returns null where writeString was given null, so these three strings can
        // come back null.
        this.youthPassphrase = parcel.readString();
        this.phoneAreaCode = parcel.readString();
        this.phone = parcel.readString();
        this.showGuild = parcel.readByte() != (byte) 0;
        if (parcel.readByte() == (byte) 0) {
            showLiveValue = false;
        }
        this.showLive = showLiveValue;
        this.authStatus = parcel.readInt();
        this.score = parcel.readLong();
        this.jewel = parcel.readLong();
        this.silver = parcel.readLong();
    }

    /**
     * Returns the same shared CREATOR instance; it exists for callers that prefer a getter over
     * the field.
     */
    public static Creator<UserPrivacy> getCREATOR() {
        return CREATOR;
    }

    public int getAuthStatus() {
        return this.authStatus;
    }

    public long getJewel() {
        return this.jewel;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getPhoneAreaCode() {
        return this.phoneAreaCode;
    }

    public long getScore() {
        return this.score;
    }

    public long getSilver() {
        return this.silver;
    }

    public String getYouthPassphrase() {
        return this.youthPassphrase;
    }

    public long getmBirthday() {
        return this.mBirthday;
    }

    public boolean isBindPhone() {
        return this.bindPhone;
    }

    public boolean isShowGuild() {
        return this.showGuild;
    }

    public boolean isShowLive() {
        return this.showLive;
    }

    public boolean isShowLocation() {
        return this.showLocation;
    }

    public boolean isYouth() {
        return this.youth;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    public void setJewel(long jewel) {
        this.jewel = jewel;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneAreaCode(String phoneAreaCode) {
        this.phoneAreaCode = phoneAreaCode;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setShowGuild(boolean showGuild) {
        this.showGuild = showGuild;
    }

    public void setShowLive(boolean showLive) {
        this.showLive = showLive;
    }

    public void setShowLocation(boolean showLocation) {
        this.showLocation = showLocation;
    }

    public void setSilver(long silver) {
        this.silver = silver;
    }

    public void setYouth(boolean youth) {
        this.youth = youth;
    }

    public void setYouthPassphrase(String youthPassphrase) {
        this.youthPassphrase = youthPassphrase;
    }

    public void setmBirthday(long mBirthday) {
        this.mBirthday = mBirthday;
    }

    /**
     * Builds a one-line dump of every field; string fields are wrapped in single quotes, so a null
     * shows as 'null'. The order follows the parcel layout, not the JSON key order.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UserPrivacy{mBirthday=");
        sb.append(this.mBirthday);
        sb.append(", bindPhone=");
        sb.append(this.bindPhone);
        sb.append(", showLocation=");
        sb.append(this.showLocation);
        sb.append(", youth=");
        sb.append(this.youth);
        sb.append(", youthPassphrase='");
        sb.append(this.youthPassphrase);
        sb.append('\'');
        sb.append(", phoneAreaCode='");
        sb.append(this.phoneAreaCode);
        sb.append('\'');
        sb.append(", phone='");
        sb.append(this.phone);
        sb.append('\'');
        sb.append(", showGuild=");
        sb.append(this.showGuild);
        sb.append(", showLive=");
        sb.append(this.showLive);
        sb.append(", authStatus=");
        sb.append(this.authStatus);
        sb.append(", score=");
        sb.append(this.score);
        sb.append(", jewel=");
        sb.append(this.jewel);
        sb.append(", silver=");
        sb.append(this.silver);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field in the order the Parcel constructor reads them; the flags argument is not
     * used because no nested Parcelable is written.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.mBirthday);
        // Each boolean becomes byte 1 or 0, matching the `!= 0` checks on the read side.
        parcel.writeByte(this.bindPhone ? (byte) 1 : 0);
        parcel.writeByte(this.showLocation ? (byte) 1 : 0);
        parcel.writeByte(this.youth ? (byte) 1 : 0);
        parcel.writeString(this.youthPassphrase);
        parcel.writeString(this.phoneAreaCode);
        parcel.writeString(this.phone);
        parcel.writeByte(this.showGuild ? (byte) 1 : 0);
        parcel.writeByte(this.showLive ? (byte) 1 : 0);
        parcel.writeInt(this.authStatus);
        parcel.writeLong(this.score);
        parcel.writeLong(this.jewel);
        parcel.writeLong(this.silver);
    }
}
