/*
 * Pairs a broadcast's LiveDetail statistics with its Live record. Gson fills both from the JSON
 * keys detail and live, and the class travels as a Parcelable that nests both objects with
 * writeParcelable. The field for the live record is named mLive, but getLive, setLive and the JSON
 * key all use live.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveFull implements Parcelable {
    @SerializedName("detail")
    public LiveDetail detail;
    @SerializedName("live")
    public Live mLive;

    public LiveDetail getDetail() {
        return detail;
    }

    public Live getLive() {
        return mLive;
    }

    public void setDetail(LiveDetail detail) {
        this.detail = detail;
    }

    public void setLive(Live live) {
        mLive = live;
    }

    @Override
    public String toString() {
        return "LiveFull{" +
                "detail=" + detail +
                ", mLive=" + mLive +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * detail is written before mLive and the constructor reads them in that order. Each nested
     * object is stored with its class name, so a null one reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.detail, flags);
        dest.writeParcelable(this.mLive, flags);
    }

    public LiveFull(Parcel in) {
        this.detail = in.readParcelable(LiveDetail.class.getClassLoader());
        this.mLive = in.readParcelable(Live.class.getClassLoader());
    }

    public static final Creator<LiveFull> CREATOR = new Creator<LiveFull>() {
        @Override
        public LiveFull createFromParcel(Parcel source) {
            return new LiveFull(source);
        }

        @Override
        public LiveFull[] newArray(int size) {
            return new LiveFull[size];
        }
    };
}
