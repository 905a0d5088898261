/*
 * Holds a user's profile: two numeric ids, a session token, name, country, gender, avatar and
 * decoration URLs, age, bio, a list of cover strings, birthday, mLiangNum and two level values. It
 * is a mutable bean in which every field is public and also has a getter and setter. It implements
 * Parcelable so the whole profile can be passed between Android components, with writeToParcel and
 * the Parcel constructor agreeing on one fixed sequence. Unlike UserBase, no field carries
 * @SerializedName, so any Gson mapping would use the Java field names as JSON keys.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 用户信息
 */
public class User implements Parcelable {
    public long mUid;
    public long mShortId;
    public String mToken;
    public String mName;
    public String mCountry;
    public String mGender;
    public String mAvatar;
    public String headwearUrl;
    public String mLevelIcon;
    public int mAge;
    public String mBio;
    /**
     * May be null. writeStringList writes a null list as a -1 count, and createStringArrayList
     * returns null for it. A non-null list comes back as a new ArrayList, not the caller's
     * instance.
     */
    public List<String> mCovers;
    public long mBirthday;
    public long mLiangNum;
    public int mRichLevel;
    public int mGlamourLevel;

    /**
     * Leaves numbers at zero and leaves the strings and the cover list null.
     */
    public User() {
    }

    public int getAge() {
        return mAge;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getBio() {
        return mBio;
    }

    public long getBirthday() {
        return mBirthday;
    }

    public String getCountry() {
        return mCountry;
    }

    /**
     * Returns the stored list itself, so changes made through it change this User.
     */
    public List<String> getCovers() {
        return mCovers;
    }

    public String getGender() {
        return mGender;
    }

    public int getGlamourLevel() {
        return mGlamourLevel;
    }

    public String getHeadwearUrl() {
        return headwearUrl;
    }

    public String getLevelIcon() {
        return mLevelIcon;
    }

    public long getLiangNum() {
        return mLiangNum;
    }

    public String getName() {
        return mName;
    }

    public int getRichLevel() {
        return mRichLevel;
    }

    public long getShortId() {
        return mShortId;
    }

    public String getToken() {
        return mToken;
    }

    public long getUid() {
        return mUid;
    }

    public void setAge(int age) {
        mAge = age;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setBio(String bio) {
        mBio = bio;
    }

    public void setBirthday(long birthday) {
        mBirthday = birthday;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    /**
     * Stores a reference to the given list, not a copy; later edits to that list show up here.
     */
    public void setCovers(List<String> covers) {
        mCovers = covers;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public void setGlamourLevel(int glamourLevel) {
        mGlamourLevel = glamourLevel;
    }

    public void setHeadwearUrl(String headwearUrl) {
        this.headwearUrl = headwearUrl;
    }

    public void setLevelIcon(String levelIcon) {
        mLevelIcon = levelIcon;
    }

    public void setLiangNum(long liangNum) {
        mLiangNum = liangNum;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setRichLevel(int richLevel) {
        mRichLevel = richLevel;
    }

    public void setShortId(long shortId) {
        mShortId = shortId;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    @Override
    public String toString() {
        // mCovers prints through the list's own toString, for example [a, b], and null fields
        // print as null.
        return "User{" + "mUid=" + mUid + ", mShortId=" + mShortId + ", mToken='" + mToken + '\'' + ", mName='" + mName + '\'' + ", mCountry='" + mCountry + '\'' + ", mGender='" + mGender + '\'' + ", mAvatar='" + mAvatar + '\'' + ", headwearUrl='" + headwearUrl + '\'' + ", mLevelIcon='" + mLevelIcon + '\'' + ", mAge=" + mAge + ", mBio='" + mBio + '\'' + ", mCovers=" + mCovers + ", mBirthday=" + mBirthday + ", mLiangNum=" + mLiangNum + ", mRichLevel=" + mRichLevel + ", mGlamourLevel=" + mGlamourLevel + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel layout is long, long, seven strings, int, string, string list, long, long,
        // int, int.
        // The Parcel constructor reads exactly this sequence. A field added or moved here must be
        // added or moved there at the same position.
        dest.writeLong(this.mUid);
        dest.writeLong(this.mShortId);
        dest.writeString(this.mToken);
        dest.writeString(this.mName);
        dest.writeString(this.mCountry);
        dest.writeString(this.mGender);
        dest.writeString(this.mAvatar);
        dest.writeString(this.headwearUrl);
        dest.writeString(this.mLevelIcon);
        // mAge is the only int among the early strings. Reading it with readLong, or moving it on
        // one side only, would shift every later field, because the Parcel records no type for
        // these primitives.
        dest.writeInt(this.mAge);
        dest.writeString(this.mBio);
        dest.writeStringList(this.mCovers);
        dest.writeLong(this.mBirthday);
        dest.writeLong(this.mLiangNum);
        dest.writeInt(this.mRichLevel);
        dest.writeInt(this.mGlamourLevel);
    }

    public User(Parcel in) {
        this.mUid = in.readLong();
        this.mShortId = in.readLong();
        this.mToken = in.readString();
        this.mName = in.readString();
        this.mCountry = in.readString();
        this.mGender = in.readString();
        this.mAvatar = in.readString();
        this.headwearUrl = in.readString();
        this.mLevelIcon = in.readString();
        this.mAge = in.readInt();
        this.mBio = in.readString();
        // createStringArrayList pairs with writeStringList. It first reads the element count and
        // then that many strings, so two entries written become a two-element ArrayList.
        this.mCovers = in.createStringArrayList();
        this.mBirthday = in.readLong();
        this.mLiangNum = in.readLong();
        this.mRichLevel = in.readInt();
        this.mGlamourLevel = in.readInt();
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
