/*
 * Summarises a finished live session: Gson fills it from JSON, and it implements Parcelable so it
 * can travel through Android Parcels. writeToParcel and the Parcel constructor must keep the same
 * field order, which is cover, title, the five longs in order, and then the user. Adding or moving
 * a field on one side only would shift every later read. CREATOR is the entry point Android uses
 * to rebuild instances from a Parcel.
 */
package ssb.utv.livePlayer.data.im.payload.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveComplete implements Parcelable {
    @SerializedName("audienceCount")
    public long mAudienceCount;
    @SerializedName("coverUrl")
    public String mCover;
    @SerializedName("diamondCount")
    public long mDiamondCount;
    @SerializedName("followCount")
    public long mFollowCount;
    @SerializedName("startTime")
    public long mStartTime;
    @SerializedName("stopTime")
    public long mStopTime;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("user")
    public LiveUser mUser;

    /**
     * Android's Parcelable contract reads this static field to turn a Parcel back into a
     * LiveComplete through the Parcel constructor, and to allocate typed arrays.
     */
    public static final Creator<LiveComplete> CREATOR = new Creator<LiveComplete>() {
        @Override
        public LiveComplete createFromParcel(Parcel source) {
            return new LiveComplete(source);
        }

        @Override
        public LiveComplete[] newArray(int size) {
            return new LiveComplete[size];
        }
    };

    public long getAudienceCount() {
        return mAudienceCount;
    }

    public String getCover() {
        return mCover;
    }

    public long getDiamondCount() {
        return mDiamondCount;
    }

    public long getFollowCount() {
        return mFollowCount;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getStopTime() {
        return mStopTime;
    }

    public String getTitle() {
        return mTitle;
    }

    public LiveUser getUser() {
        return mUser;
    }

    public void setAudienceCount(long audienceCount) {
        this.mAudienceCount = audienceCount;
    }

    public void setCover(String cover) {
        this.mCover = cover;
    }

    public void setDiamondCount(long diamondCount) {
        this.mDiamondCount = diamondCount;
    }

    public void setFollowCount(long followCount) {
        this.mFollowCount = followCount;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    public void setStopTime(long stopTime) {
        this.mStopTime = stopTime;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setUser(LiveUser user) {
        this.mUser = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here has to match the read order in LiveComplete(Parcel).
        dest.writeString(this.mCover);
        dest.writeString(this.mTitle);
        dest.writeLong(this.mAudienceCount);
        dest.writeLong(this.mDiamondCount);
        dest.writeLong(this.mFollowCount);
        dest.writeLong(this.mStartTime);
        dest.writeLong(this.mStopTime);
        // writeParcelable records the user's class with the data, so the nested LiveUser is
        // rebuilt through its own Parcelable code.
        dest.writeParcelable(this.mUser, flags);
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so this
     * explicit one keeps new LiveComplete() available.
     */
    public LiveComplete() {
    }

    public LiveComplete(Parcel in) {
        this.mCover = in.readString();
        this.mTitle = in.readString();
        this.mAudienceCount = in.readLong();
        this.mDiamondCount = in.readLong();
        this.mFollowCount = in.readLong();
        this.mStartTime = in.readLong();
        this.mStopTime = in.readLong();
        // LiveUser's class loader is passed so that readParcelable can resolve the class name
        // written by writeParcelable.
        this.mUser = in.readParcelable(LiveUser.class.getClassLoader());
    }
}
