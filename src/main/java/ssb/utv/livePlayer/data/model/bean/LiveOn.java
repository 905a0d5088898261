/*
 * Pairs a push stream URL with a LiveEntry so both travel between Android components as one
 * Parcelable. writeToParcel and the Parcel constructor must handle the two fields in the same
 * order, the string first and then the nested entry. CREATOR rebuilds instances through that
 * constructor.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveOn implements Parcelable {
    /**
     * 推流地址
     */
    public String mPushStreamUrl;
    /**
     * 条目数据
     */
    public LiveEntry mEntryData;

    public LiveOn(String pushStreamUrl, LiveEntry entryData) {
        mPushStreamUrl = pushStreamUrl;
        mEntryData = entryData;
    }

    public LiveEntry getEntryData() {
        return mEntryData;
    }

    public String getPushStreamUrl() {
        return mPushStreamUrl;
    }

    public void setEntryData(LiveEntry entryData) {
        mEntryData = entryData;
    }

    public void setPushStreamUrl(String pushStreamUrl) {
        mPushStreamUrl = pushStreamUrl;
    }

    @Override
    public String toString() {
        return "LiveOn{" +
                "mPushStreamUrl='" + mPushStreamUrl + '\'' +
                ", mEntryData=" + mEntryData +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mPushStreamUrl);
        // Hands the nested entry to LiveEntry's own writeToParcel and passes flags along. A null
        // entry is written as a null marker and comes back as null.
        dest.writeParcelable(this.mEntryData, flags);
    }

    public LiveOn(Parcel in) {
        this.mPushStreamUrl = in.readString();
        // The class loader of LiveEntry is passed so Android can find the nested type's CREATOR
        // while reading.
        this.mEntryData = in.readParcelable(LiveEntry.class.getClassLoader());
    }

    public static final Parcelable.Creator<LiveOn> CREATOR = new Parcelable.Creator<LiveOn>() {
        @Override
        public LiveOn createFromParcel(Parcel source) {
            return new LiveOn(source);
        }

        @Override
        public LiveOn[] newArray(int size) {
            return new LiveOn[size];
        }
    };
}
