/*
 * Holds two parallel level tracks, glamour and rich, plus the user's head and name. Each track has
 * a label object, a level image URL, a current value, a needed value and an int level. Gson fills
 * the public fields from the annotated JSON keys, and the class travels between components as a
 * Parcel. writeToParcel and the Parcel constructor share one fixed order in which glamour and rich
 * fields interleave and the two levels come last. Copy that order exactly rather than regrouping
 * it. The only declared constructor takes a Parcel.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserLevel implements Parcelable {

    /**
     * glamourLabel and richLabel are nested LabelInfo objects written with writeParcelable, so
     * LabelInfo must be Parcelable.
     */
    @SerializedName("glamourLabel")
    public LabelInfo glamourLabel;
    @SerializedName("glamourLevelImgUrl")
    public String glamourLevelImgUrl;
    @SerializedName("glamourValue")
    public long glamourValue;
    @SerializedName("head")
    public String head;
    @SerializedName("name")
    public String name;
    @SerializedName("needGlamourValue")
    public long needGlamourValue;
    @SerializedName("needRichValue")
    public long needRichValue;
    @SerializedName("richLabel")
    public LabelInfo richLabel;
    @SerializedName("richLevelImgUrl")
    public String richLevelImgUrl;
    @SerializedName("richValue")
    public long richValue;
    /**
     * The two int levels are declared after the long values, and they are also written and read
     * last, after richValue.
     */
    @SerializedName("glamourLevel")
    public int glamourLevel;
    @SerializedName("richLevel")
    public int richLevel;

    public static Parcelable.Creator<UserLevel> getCREATOR() {
        return CREATOR;
    }

    public LabelInfo getGlamourLabel() {
        return glamourLabel;
    }

    public int getGlamourLevel() {
        return glamourLevel;
    }

    public String getGlamourLevelImgUrl() {
        return glamourLevelImgUrl;
    }

    public long getGlamourValue() {
        return glamourValue;
    }

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    public long getNeedGlamourValue() {
        return needGlamourValue;
    }

    public long getNeedRichValue() {
        return needRichValue;
    }

    public LabelInfo getRichLabel() {
        return richLabel;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public String getRichLevelImgUrl() {
        return richLevelImgUrl;
    }

    public long getRichValue() {
        return richValue;
    }

    public void setGlamourLabel(LabelInfo glamourLabel) {
        this.glamourLabel = glamourLabel;
    }

    public void setGlamourLevel(int glamourLevel) {
        this.glamourLevel = glamourLevel;
    }

    public void setGlamourLevelImgUrl(String glamourLevelImgUrl) {
        this.glamourLevelImgUrl = glamourLevelImgUrl;
    }

    public void setGlamourValue(long glamourValue) {
        this.glamourValue = glamourValue;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedGlamourValue(long needGlamourValue) {
        this.needGlamourValue = needGlamourValue;
    }

    public void setNeedRichValue(long needRichValue) {
        this.needRichValue = needRichValue;
    }

    public void setRichLabel(LabelInfo richLabel) {
        this.richLabel = richLabel;
    }

    public void setRichLevel(int richLevel) {
        this.richLevel = richLevel;
    }

    public void setRichLevelImgUrl(String richLevelImgUrl) {
        this.richLevelImgUrl = richLevelImgUrl;
    }

    public void setRichValue(long richValue) {
        this.richValue = richValue;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, labels print through LabelInfo's toString, and
        // null members print as null.
        return "UserLevel{" +
                "glamourLabel=" + glamourLabel +
                ", glamourLevelImgUrl='" + glamourLevelImgUrl + '\'' +
                ", glamourValue=" + glamourValue +
                ", head='" + head + '\'' +
                ", name='" + name + '\'' +
                ", needGlamourValue=" + needGlamourValue +
                ", needRichValue=" + needRichValue +
                ", richLabel=" + richLabel +
                ", richLevelImgUrl='" + richLevelImgUrl + '\'' +
                ", richValue=" + richValue +
                ", glamourLevel=" + glamourLevel +
                ", richLevel=" + richLevel +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written order: glamourLabel, glamourLevelImgUrl, glamourValue, head, name,
        // needGlamourValue, needRichValue, richLabel, richLevelImgUrl, richValue, glamourLevel,
        // richLevel. The constructor reads the same twelve in the same order.
        dest.writeParcelable(this.glamourLabel, flags);
        dest.writeString(this.glamourLevelImgUrl);
        // Values and needed values are longs and go through writeLong, which keeps their full
        // 64-bit range; the levels are ints and go through writeInt.
        dest.writeLong(this.glamourValue);
        dest.writeString(this.head);
        dest.writeString(this.name);
        dest.writeLong(this.needGlamourValue);
        dest.writeLong(this.needRichValue);
        dest.writeParcelable(this.richLabel, flags);
        dest.writeString(this.richLevelImgUrl);
        dest.writeLong(this.richValue);
        dest.writeInt(this.glamourLevel);
        dest.writeInt(this.richLevel);
    }

    public UserLevel(Parcel in) {
        // Both labels are read with LabelInfo's class loader. A label written as null comes back
        // null, so either may be absent after a round trip.
        this.glamourLabel = in.readParcelable(LabelInfo.class.getClassLoader());
        this.glamourLevelImgUrl = in.readString();
        this.glamourValue = in.readLong();
        this.head = in.readString();
        this.name = in.readString();
        this.needGlamourValue = in.readLong();
        this.needRichValue = in.readLong();
        this.richLabel = in.readParcelable(LabelInfo.class.getClassLoader());
        this.richLevelImgUrl = in.readString();
        this.richValue = in.readLong();
        this.glamourLevel = in.readInt();
        this.richLevel = in.readInt();
    }

    /**
     * Android looks up CREATOR to rebuild a UserLevel; getCREATOR above returns this same
     * instance.
     */
    public static final Creator<UserLevel> CREATOR = new Creator<UserLevel>() {
        @Override
        public UserLevel createFromParcel(Parcel source) {
            return new UserLevel(source);
        }

        @Override
        public UserLevel[] newArray(int size) {
            return new UserLevel[size];
        }
    };
}
