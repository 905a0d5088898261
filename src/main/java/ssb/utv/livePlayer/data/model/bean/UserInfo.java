/*
 * Full profile returned for a user: four counters, nested relation, base, detail, privacy and live
 * objects, a city, and settings for a car entry animation. Gson fills the public fields from the
 * annotated JSON keys. The public no-arg constructor lets code build an instance by hand and fill
 * it through setters. writeToParcel and the Parcel constructor handle sixteen fields in one fixed
 * order: longs first, then nested Parcelables, then strings, then ints. The reader depends on that
 * order because a Parcel carries no field names.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserInfo implements Parcelable {

    /**
     * The four counters are long, and writeLong and readLong keep their full 64-bit range through
     * the Parcel.
     */
    @SerializedName("fansCount")
    public long mFansCount;
    @SerializedName("followCount")
    public long mFollowCount;
    @SerializedName("giftReceiveCount")
    public long mGiftReceiveCount;
    @SerializedName("giftSendCount")
    public long mGiftSendCount;
    /**
     * These five nested objects use the same JSON keys as in UserFull (relation, user, detail,
     * privacy, live); here they sit beside the counters and car fields.
     */
    @SerializedName("relation")
    public Relation mRelation;
    @SerializedName("user")
    public UserBase mUserBase;
    @SerializedName("detail")
    public UserDetail mUserDetail;
    @SerializedName("privacy")
    public UserPrivacy mUserPrivacy;
    @SerializedName("live")
    public Live mLive;

    @SerializedName("city")
    public String mCity;
    @SerializedName("carAnimationType")
    public String carAnimationType;//	座驾类型
    @SerializedName("carAnimationUrl")
    public String carAnimationUrl;//	座驾动画文件地址
    @SerializedName("webpHeight")
    public int webpHeight;//	座驾动画文件高度（px）
    @SerializedName("webpWidth")
    public int webpWidth;//	座驾动画文件宽度（px）
    /**
     * The JSON key is "webpMillis", while the field and its accessors use webpMillisecond.
     */
    @SerializedName("webpMillis")
    public int mWebpMillisecond;//	座驾动画播放时长(毫秒)
    /**
     * Kept as the int that arrives in the JSON; a missing key leaves it at 0, as it does for the
     * width and height fields.
     */
    @SerializedName("showCar")
    public int showCar;//	是否展示动画

    public String getCarAnimationType() {
        return carAnimationType;
    }

    public String getCarAnimationUrl() {
        return carAnimationUrl;
    }

    public String getCity() {
        return mCity;
    }

    public long getFansCount() {
        return mFansCount;
    }

    public long getFollowCount() {
        return mFollowCount;
    }

    public long getGiftReceiveCount() {
        return mGiftReceiveCount;
    }

    public long getGiftSendCount() {
        return mGiftSendCount;
    }

    public Live getLive() {
        return mLive;
    }

    public Relation getRelation() {
        return mRelation;
    }

    public int getShowCar() {
        return showCar;
    }

    public UserBase getUserBase() {
        return mUserBase;
    }

    public UserDetail getUserDetail() {
        return mUserDetail;
    }

    public UserPrivacy getUserPrivacy() {
        return mUserPrivacy;
    }

    public int getWebpHeight() {
        return webpHeight;
    }

    public int getWebpMillisecond() {
        return mWebpMillisecond;
    }

    public int getWebpWidth() {
        return webpWidth;
    }

    public void setCarAnimationType(String carAnimationType) {
        this.carAnimationType = carAnimationType;
    }

    public void setCarAnimationUrl(String carAnimationUrl) {
        this.carAnimationUrl = carAnimationUrl;
    }

    public void setCity(String mCity) {
        this.mCity = mCity;
    }

    public void setFansCount(long mFansCount) {
        this.mFansCount = mFansCount;
    }

    public void setFollowCount(long mFollowCount) {
        this.mFollowCount = mFollowCount;
    }

    public void setGiftReceiveCount(long mGiftReceiveCount) {
        this.mGiftReceiveCount = mGiftReceiveCount;
    }

    public void setGiftSendCount(long mGiftSendCount) {
        this.mGiftSendCount = mGiftSendCount;
    }

    public void setRelation(Relation mRelation) {
        this.mRelation = mRelation;
    }

    public void setShowCar(int showCar) {
        this.showCar = showCar;
    }

    public void setUserBase(UserBase mUserBase) {
        this.mUserBase = mUserBase;
    }

    public void setUserDetail(UserDetail mUserDetail) {
        this.mUserDetail = mUserDetail;
    }

    public void setUserPrivacy(UserPrivacy mUserPrivacy) {
        this.mUserPrivacy = mUserPrivacy;
    }

    public void setWebpHeight(int webpHeight) {
        this.webpHeight = webpHeight;
    }

    public void setWebpMillisecond(int mWebpMillisecond) {
        this.mWebpMillisecond = mWebpMillisecond;
    }

    public void setWebpWidth(int webpWidth) {
        this.webpWidth = webpWidth;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and nested objects print through their own
        // toString. A null value prints as null without quotes.
        return "UserInfo{" +
                "mFansCount=" + mFansCount +
                ", mFollowCount=" + mFollowCount +
                ", mGiftReceiveCount=" + mGiftReceiveCount +
                ", mGiftSendCount=" + mGiftSendCount +
                ", mRelation=" + mRelation +
                ", mUserBase=" + mUserBase +
                ", mUserDetail=" + mUserDetail +
                ", mUserPrivacy=" + mUserPrivacy +
                ", mLive=" + mLive +
                ", mCity='" + mCity + '\'' +
                ", carAnimationType='" + carAnimationType + '\'' +
                ", carAnimationUrl='" + carAnimationUrl + '\'' +
                ", webpHeight=" + webpHeight +
                ", webpWidth=" + webpWidth +
                ", mWebpMillisecond=" + mWebpMillisecond +
                ", showCar=" + showCar +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is four counters, five nested Parcelables, three strings, then four ints.
        // The Parcel constructor must read in exactly this sequence, and inserting a field in only
        // one of the two methods shifts every later read.
        dest.writeLong(this.mFansCount);
        dest.writeLong(this.mFollowCount);
        dest.writeLong(this.mGiftReceiveCount);
        dest.writeLong(this.mGiftSendCount);
        // A null nested object is written as a null marker and comes back null, so any of the five
        // may be missing after a round trip.
        dest.writeParcelable(this.mRelation, flags);
        dest.writeParcelable(this.mUserBase, flags);
        dest.writeParcelable(this.mUserDetail, flags);
        dest.writeParcelable(this.mUserPrivacy, flags);
        dest.writeParcelable(this.mLive, flags);
        dest.writeString(this.mCity);
        dest.writeString(this.carAnimationType);
        dest.writeString(this.carAnimationUrl);
        dest.writeInt(this.webpHeight);
        dest.writeInt(this.webpWidth);
        dest.writeInt(this.mWebpMillisecond);
        dest.writeInt(this.showCar);
    }

    /**
     * Leaves the counters and ints at 0 and every reference null until setters or Gson fill them.
     */
    public UserInfo() {
    }

    public UserInfo(Parcel in) {
        this.mFansCount = in.readLong();
        this.mFollowCount = in.readLong();
        this.mGiftReceiveCount = in.readLong();
        this.mGiftSendCount = in.readLong();
        // The class loaders of the declared types let readParcelable resolve the class name stored
        // with each nested object.
        this.mRelation = in.readParcelable(Relation.class.getClassLoader());
        this.mUserBase = in.readParcelable(UserBase.class.getClassLoader());
        this.mUserDetail = in.readParcelable(UserDetail.class.getClassLoader());
        this.mUserPrivacy = in.readParcelable(UserPrivacy.class.getClassLoader());
        this.mLive = in.readParcelable(Live.class.getClassLoader());
        this.mCity = in.readString();
        this.carAnimationType = in.readString();
        this.carAnimationUrl = in.readString();
        this.webpHeight = in.readInt();
        this.webpWidth = in.readInt();
        this.mWebpMillisecond = in.readInt();
        this.showCar = in.readInt();
    }

    /**
     * Android looks up CREATOR to rebuild instances from a Parcel. newArray only allocates an
     * array, so every slot is null.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
