/*
 * Describes a viewer with ids, profile text, three single level labels and a list of extra labels.
 * Gson fills it from JSON, and it is passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor share one fixed field order. The three LabelInfo labels
 * travel as nested Parcelables and the label list travels as a Parcelable array.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class LiveAudienceUser implements Parcelable {
    @SerializedName("count")
    public long count;
    @SerializedName("vipLevel")
    public String vipLevel;
    @SerializedName("gender")
    public String gender;
    @SerializedName("head")
    public String head;
    @SerializedName("name")
    public String name;
    @SerializedName("shortId")
    public long shortId;
    @SerializedName("uid")
    public long uid;
    @SerializedName("richLabel")
    public LabelInfo richLabel;//财富等级
    @SerializedName("glamourLabel")
    public LabelInfo glamourLabel;//魅力等级
    @SerializedName("vipLabel")
    public LabelInfo vipLabel;//VIP等级
    @SerializedName("listLabel")
    public List<LabelInfo> listLabel;//标签
    /**
     * Gson reads this field from the JSON key headboxUrl, not from a key that matches the field
     * name, so renaming the Java field does not change what is parsed.
     */
    @SerializedName("headboxUrl")
    public String headwearUrl;//头饰

    public long getCount() {
        return count;
    }

    public String getGender() {
        return gender;
    }

    public String getHead() {
        return head;
    }

    public String getHeadwearUrl() {
        return headwearUrl;
    }

    public String getName() {
        return name;
    }

    public long getShortId() {
        return shortId;
    }

    public long getUid() {
        return uid;
    }

    public LabelInfo getGlamourLabel() {
        return glamourLabel;
    }

    public LabelInfo getRichLabel() {
        return richLabel;
    }

    public LabelInfo getVipLabel() {
        return vipLabel;
    }

    public List<LabelInfo> getListLabel() {
        return listLabel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setHeadwearUrl(String headwearUrl) {
        this.headwearUrl = headwearUrl;
    }

    public void setListLabel(List<LabelInfo> listLabel) {
        this.listLabel = listLabel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "LiveAudienceUser{" +
                "vipLevel='" + vipLevel + '\'' +
                ", gender='" + gender + '\'' +
                ", head='" + head + '\'' +
                ", name='" + name + '\'' +
                ", shortId=" + shortId +
                ", uid=" + uid +
                ", richLabel=" + richLabel +
                ", glamourLabel=" + glamourLabel +
                ", vipLabel=" + vipLabel +
                ", listLabel=" + listLabel +
                ", headwearUrl='" + headwearUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order on the wire is count, vipLevel, gender, head, name, shortId, uid, then the vip,
     * rich and glamour labels, then the label list and headwearUrl. vipLabel is written first even
     * though richLabel is declared first, and the constructor must follow this written order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.count);
        dest.writeString(this.vipLevel);
        dest.writeString(this.gender);
        dest.writeString(this.head);
        dest.writeString(this.name);
        dest.writeLong(this.shortId);
        dest.writeLong(this.uid);
        // writeParcelable stores each label's class name before its data, and a null label is
        // written as a null marker so that it reads back as null.
        dest.writeParcelable(this.vipLabel, flags);
        dest.writeParcelable(this.richLabel, flags);
        dest.writeParcelable(this.glamourLabel, flags);
        // A null listLabel is written as a zero-length array. An empty list
        // writes a zero-length array.
        dest.writeParcelableArray(this.listLabel == null ? new LabelInfo[0] : this.listLabel.toArray(new LabelInfo[listLabel.size()]), flags);
        dest.writeString(this.headwearUrl);
    }

    /**
     * Rebuilds a user from a Parcel in the order writeToParcel used, reading vipLabel before
     * richLabel to match it.
     */
    public LiveAudienceUser(Parcel in) {
        this.count = in.readLong();
        this.vipLevel = in.readString();
        this.gender = in.readString();
        this.head = in.readString();
        this.name = in.readString();
        this.shortId = in.readLong();
        this.uid = in.readLong();
        this.vipLabel = in.readParcelable(LabelInfo.class.getClassLoader());
        this.richLabel = in.readParcelable(LabelInfo.class.getClassLoader());
        this.glamourLabel = in.readParcelable(LabelInfo.class.getClassLoader());
        // The writer always sends an array here, even for a null list, so a user written with no
        // labels comes back with an empty list rather than null.
        Parcelable[] parcelables = in.readParcelableArray(Banner.class.getClassLoader());
        // The Parcelable[] is copied into a LabelInfo[], and every element must be a LabelInfo or
        // the copy throws ArrayStoreException. Arrays.asList then wraps it in a fixed-size list:
        // add or remove on listLabel throws UnsupportedOperationException, while set still works.
        this.listLabel = Arrays.asList(Arrays.asList(parcelables).toArray(new LabelInfo[parcelables.length]));
        this.headwearUrl = in.readString();
    }

    public static final Creator<LiveAudienceUser> CREATOR = new Creator<LiveAudienceUser>() {
        @Override
        public LiveAudienceUser createFromParcel(Parcel source) {
            return new LiveAudienceUser(source);
        }

        @Override
        public LiveAudienceUser[] newArray(int size) {
            return new LiveAudienceUser[size];
        }
    };
}
