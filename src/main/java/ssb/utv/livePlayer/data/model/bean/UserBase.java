/*
 * Holds a user's public profile as Gson reads it from JSON: ids, name, country, gender, avatar and
 * frame URLs, levels, age, five LabelInfo badges and a list of further labels. It passes that
 * profile between Android components as a Parcelable. Each @SerializedName gives the JSON key,
 * which often differs from the Java name; for example, head fills mAvatar and auspiciousNum fills
 * liangNum. writeToParcel and the Parcel constructor share one field order that is not the
 * declaration order. Because the labels go through writeParcelable, LabelInfo must itself be
 * Parcelable.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

/**
 * 用户基本信息
 */
public class UserBase implements Parcelable {
    @SerializedName("shortId")
    public long mShortId;
    @SerializedName("country")
    public String mCountry;
    @SerializedName("gender")
    public String mGender;
    /**
     * The JSON key head, not the field name, must match the payload for the avatar to be filled.
     */
    @SerializedName("head")
    public String mAvatar;
    /**
     * The JSON key headboxUrl fills headwearUrl.
     */
    @SerializedName("headboxUrl")
    public String headwearUrl;
    @SerializedName("levelIconUrl")
    public String mLevelIcon;
    @SerializedName("name")
    public String mName;
    @SerializedName("uid")
    public long mUid;

    @SerializedName("vipLabel")
    public LabelInfo vipLabel;//会员标签

    @SerializedName("richLabel")
    public LabelInfo richLabel;//土豪标签

    @SerializedName("glamourLabel")
    public LabelInfo glamourLabel;//明星标签

    @SerializedName("richLevel")
    public int richLevel;//土豪等级标签

    @SerializedName("glamourLevel")
    public int glamourLevel;//明星等级标签

    /**
     * vipLevel is a String, while richLevel and glamourLevel are ints, so the parcel writes it
     * with writeString right after the two ints.
     */
    @SerializedName("vipLevel")
    public String vipLevel;//会员等级标签

    @SerializedName("auspiciousNum")
    public long liangNum;//靓号

    @SerializedName("auspiciousLabel")
    public LabelInfo liangLabel;//靓号标签

    @SerializedName("beautyName")
    public String plumFlowerTag;  //梅花名

    @SerializedName("newUserLabel")
    public LabelInfo newUserLabel; //新用户标签

    /**
     * Null when the JSON has no listLabel. Parcelling keeps it null, because writeToParcel then
     * writes a null array and the constructor maps that back to null.
     */
    @SerializedName("listLabel")
    public List<LabelInfo> listLabel; //通用标签组

    /**
     * age is a long here, unlike the int mAge in User, so it travels through writeLong and
     * readLong.
     */
    @SerializedName("age")
    public long age; //年龄

    /**
     * Gson can use this no-argument constructor. All fields start at zero or null, and any key
     * missing from the JSON leaves its field that way.
     */
    public UserBase() {
    }

    public long getAge() {
        return age;
    }

    public String getPlumFlowerTag() {
        return plumFlowerTag;
    }

    public long getLiangNum() {
        return liangNum;
    }

    public void setLiangNum(long liangNum) {
        this.liangNum = liangNum;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public LabelInfo getVipLabel() {
        return vipLabel;
    }

    public void setVipLabel(LabelInfo vipLabel) {
        this.vipLabel = vipLabel;
    }

    public LabelInfo getRichLabel() {
        return richLabel;
    }

    public void setRichLabel(LabelInfo richLabel) {
        this.richLabel = richLabel;
    }

    public LabelInfo getLiangLabel() {
        return liangLabel;
    }

    public void setLiangLabel(LabelInfo liangLabel) {
        this.liangLabel = liangLabel;
    }

    public LabelInfo getGlamourLabel() {
        return glamourLabel;
    }

    public void setGlamourLabel(LabelInfo glamourLabel) {
        this.glamourLabel = glamourLabel;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public void setRichLevel(int richLevel) {
        this.richLevel = richLevel;
    }

    public int getGlamourLevel() {
        return glamourLevel;
    }

    public void setGlamourLevel(int glamourLevel) {
        this.glamourLevel = glamourLevel;
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getGender() {
        return mGender;
    }

    public String getHeadwearUrl() {
        return headwearUrl;
    }

    public String getLevelIcon() {
        return mLevelIcon;
    }

    public String getName() {
        return mName;
    }

    public long getShortId() {
        return mShortId;
    }

    public void setShortId(long shortId) {
        mShortId = shortId;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public void setHeadwearUrl(String headwearUrl) {
        this.headwearUrl = headwearUrl;
    }

    public void setLevelIcon(String levelIcon) {
        mLevelIcon = levelIcon;
    }

    public void setName(String name) {
        mName = name;
    }

    public LabelInfo getNewUserLabel() {
        return newUserLabel;
    }

    public void setNewUserLabel(LabelInfo newUserLabel) {
        this.newUserLabel = newUserLabel;
    }

    /**
     * After unparcelling, this is the fixed-size list from Arrays.asList. set works on it, but add
     * or remove throws UnsupportedOperationException.
     */
    public List<LabelInfo> getListLabel() {
        return listLabel;
    }

    public void setListLabel(List<LabelInfo> listLabel) {
        this.listLabel = listLabel;
    }

    public void setPlumFlowerTag(String plumFlowerTag) {
        this.plumFlowerTag = plumFlowerTag;
    }

    public void setAge(long age) {
        this.age = age;
    }

    @Override
    public String toString() {
        return "UserBase{" + "mCountry='" + mCountry + '\'' + ", mGender='" + mGender + '\'' + ", mAvatar='" + mAvatar + '\'' + ", headwearUrl='" + headwearUrl + '\'' + ", mLevelIcon='" + mLevelIcon + '\'' + ", mName='" + mName + '\'' + ", mShortId=" + mShortId + ", mUid=" + mUid + ", vipLabel=" + vipLabel + ", richLabel=" + richLabel + ", glamourLabel=" + glamourLabel + ", richLevel=" + richLevel + ", glamourLevel=" + glamourLevel + ", vipLevel='" + vipLevel + '\'' + ", liangNum=" + liangNum + ", liangLabel=" + liangLabel + ", plumFlowerTag='" + plumFlowerTag + '\'' + ", newUserLabel=" + newUserLabel + ", listLabel=" + listLabel+ ", age=" + age + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is country, gender, avatar, headwear, level icon, name, the two int levels,
        // vipLevel, shortId, uid, liangNum, plum tag, five labels, the label array, then age. The
        // constructor mirrors it exactly.
        dest.writeString(this.mCountry);
        dest.writeString(this.mGender);
        dest.writeString(this.mAvatar);
        dest.writeString(this.headwearUrl);
        dest.writeString(this.mLevelIcon);
        dest.writeString(this.mName);
        dest.writeInt(this.richLevel);
        dest.writeInt(this.glamourLevel);
        dest.writeString(this.vipLevel);
        dest.writeLong(this.mShortId);
        dest.writeLong(this.mUid);
        dest.writeLong(this.liangNum);
        dest.writeString(this.plumFlowerTag);
        // writeParcelable stores each label's class name before its contents and writes a null
        // marker for a null label, so any of the five labels may be null.
        dest.writeParcelable(this.vipLabel, flags);
        dest.writeParcelable(this.richLabel, flags);
        dest.writeParcelable(this.glamourLabel, flags);
        dest.writeParcelable(this.liangLabel, flags);
        dest.writeParcelable(this.newUserLabel, flags);
        // 标签列表以数组形式写入
        dest.writeParcelableArray(listLabel == null ? null : listLabel.toArray(new LabelInfo[listLabel.size()]), flags);
        dest.writeLong(this.age);
    }

    public UserBase(Parcel in) {
        this.mCountry = in.readString();
        this.mGender = in.readString();
        this.mAvatar = in.readString();
        this.headwearUrl = in.readString();
        this.mLevelIcon = in.readString();
        this.mName = in.readString();
        this.richLevel = in.readInt();
        this.glamourLevel = in.readInt();
        this.vipLevel = in.readString();
        this.mShortId = in.readLong();
        this.mUid = in.readLong();
        this.liangNum = in.readLong();
        this.plumFlowerTag = in.readString();
        // Each read passes LabelInfo's class loader so that the class name stored by
        // writeParcelable can be resolved. The five reads follow the write order: vip, rich,
        // glamour, liang, new-user.
        this.vipLabel = in.readParcelable(LabelInfo.class.getClassLoader());
        this.richLabel = in.readParcelable(LabelInfo.class.getClassLoader());
        this.glamourLabel = in.readParcelable(LabelInfo.class.getClassLoader());
        this.liangLabel = in.readParcelable(LabelInfo.class.getClassLoader());
        this.newUserLabel = in.readParcelable(LabelInfo.class.getClassLoader());
        // readParcelableArray returns a Parcelable[] rather than a LabelInfo[], so a direct cast
        // would throw ClassCastException. Arrays.copyOf with LabelInfo[].class copies the elements
        // into a correctly typed array; a two-element Parcelable[] becomes a two-element
        // LabelInfo[].
        Parcelable p[] = in.readParcelableArray(LabelInfo.class.getClassLoader());
        // Arrays.asList wraps that typed array as a fixed-size list. A null array, written when
        // listLabel was null, gives back null.
        listLabel = p == null ? null : Arrays.asList(Arrays.copyOf(p, p.length, LabelInfo[].class));
        // age is read last because writeToParcel writes it after the label array.
        this.age = in.readLong();
    }

    public static final Parcelable.Creator<UserBase> CREATOR = new Parcelable.Creator<UserBase>() {
        @Override
        public UserBase createFromParcel(Parcel source) {
            return new UserBase(source);
        }

        @Override
        public UserBase[] newArray(int size) {
            return new UserBase[size];
        }
    };
}
