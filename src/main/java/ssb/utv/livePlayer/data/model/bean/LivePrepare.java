/*
 * A Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a round trip always gives an empty instance.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开播信息实体
 */
public class LivePrepare implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * This is the only constructor. A field added to this class must be written in writeToParcel
     * and read here in the same position.
     */
    public LivePrepare(Parcel in) {
    }

    public static final Parcelable.Creator<LivePrepare> CREATOR = new Parcelable.Creator<LivePrepare>() {
        @Override
        public LivePrepare createFromParcel(Parcel source) {
            return new LivePrepare(source);
        }

        @Override
        public LivePrepare[] newArray(int size) {
            return new LivePrepare[size];
        }
    };
}
