/*
 * Describes a user as seen in live-room messages: ids, avatar and headbox URLs, name, label image
 * URLs, VIP and wealth levels, the number under auspiciousNum, and a display name. Gson fills it
 * from the annotated keys. The Parcelable side lets Android pass it between components.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, because
 * a Parcel stores values without names. CREATOR is the hook Android uses to rebuild instances, and
 * it calls that constructor.
 */
package ssb.utv.livePlayer.data.im.payload.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveUser implements Parcelable {

    @SerializedName("uid")
    public long mUid;
    @SerializedName("shortId")
    public long mShortId;
    @SerializedName("head")
    public String mAvatar;
    @SerializedName("headboxUrl")
    public String headwearUrl;
    @SerializedName("name")
    public String mName;
    @SerializedName("labelUrlList")
    public List<String> mLabels;
    @SerializedName("vipLevel")
    public String vipLevel;
    @SerializedName("wealthLevel")
    public int level; // 财富等级
    @SerializedName("auspiciousNum")
    public long liangNum; // 靓号
    @SerializedName("beautyName")
    public String beautyName;

    /**
     * Explicit no-arg constructor, needed once the Parcel constructor exists; Gson can use it to
     * create instances before filling fields.
     */
    public LiveUser() {
    }

    public String getAvatar() {
        return mAvatar;
    }


    public String getBeautyName() {
        return beautyName;
    }

    public String getHeadwearUrl() {
        return headwearUrl;
    }

    public List<String> getLabels() {
        return mLabels;
    }

    public int getLevel() {
        return level;
    }

    public long getLiangNum() {
        return liangNum;
    }

    public String getName() {
        return mName;
    }

    public long getShortId() {
        return mShortId;
    }

    public long getUid() {
        return mUid;
    }

    public String getVipLevel() {
        // Null becomes an empty string. The level is kept as text, so a numeric comparison needs
        // parsing by the caller.
        return vipLevel == null ? "" : vipLevel;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setBeautyName(String beautyName) {
        this.beautyName = beautyName;
    }

    public void setHeadwearUrl(String headwearUrl) {
        this.headwearUrl = headwearUrl;
    }

    public void setLabels(List<String> labels) {
        mLabels = labels;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLiangNum(long liangNum) {
        this.liangNum = liangNum;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setShortId(long shortId) {
        mShortId = shortId;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        return "LiveUser{" +
                "mUid=" + mUid +
                ", mShortId=" + mShortId +
                ", mAvatar='" + mAvatar + '\'' +
                ", headwearUrl='" + headwearUrl + '\'' +
                ", mName='" + mName + '\'' +
                ", mLabels=" + mLabels +
                ", vipLevel='" + vipLevel + '\'' +
                ", level=" + level +
                ", liangNum=" + liangNum +
                ", beautyName='" + beautyName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: uid, shortId, avatar, headwear, name, labels, level, liangNum, beautyName,
        // vipLevel. The Parcel constructor reads back in exactly this order, and adding a write
        // without the matching read shifts every later value.
        dest.writeLong(this.mUid);
        dest.writeLong(this.mShortId);
        dest.writeString(this.mAvatar);
        dest.writeString(this.headwearUrl);
        dest.writeString(this.mName);
        // writeStringList marks a null list, so a null label list comes back as null from
        // createStringArrayList.
        dest.writeStringList(this.mLabels);
        dest.writeInt(this.level);
        dest.writeLong(this.liangNum);
        dest.writeString(this.beautyName);
        dest.writeString(this.vipLevel);
    }

    public LiveUser(Parcel in) {
        this.mUid = in.readLong();
        this.mShortId = in.readLong();
        this.mAvatar = in.readString();
        this.headwearUrl = in.readString();
        this.mName = in.readString();
        // Returns a new ArrayList, so the restored list is a mutable copy whatever List type was
        // written.
        this.mLabels = in.createStringArrayList();
        this.level = in.readInt();
        this.liangNum = in.readLong();
        this.beautyName = in.readString();
        this.vipLevel = in.readString();
    }

    public static final Parcelable.Creator<LiveUser> CREATOR = new Parcelable.Creator<LiveUser>() {
        @Override
        public LiveUser createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor so the read order is kept in one place.
            return new LiveUser(source);
        }

        @Override
        public LiveUser[] newArray(int size) {
            // Only allocates; every slot starts null.
            return new LiveUser[size];
        }
    };
}
