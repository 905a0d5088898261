/*
 * Holds statistics for one broadcast: the administrator count and its limit, the fans gained, and
 * the start and stop timestamps, all as Gson reads them from JSON. It goes through a Parcel as two
 * ints followed by three longs, which are written and read in the same order.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveDetail implements Parcelable {
    @SerializedName("administerCount")
    public int administerCount;//管理数量
    /**
     * Nothing in this class enforces administerCount <= administerLimit, and both setters accept
     * any int, including negative values.
     */
    @SerializedName("administerLimit")
    public int administerLimit;//管理数上限
    @SerializedName("newFansCount")
    public long newFansCount;//本场新增粉丝
    @SerializedName("startTime")
    public long startTime;//直播开始的时间戳
    @SerializedName("stopTime")
    public long stopTime;//直播关闭的时间戳

    public int getAdministerCount() {
        return administerCount;
    }

    public int getAdministerLimit() {
        return administerLimit;
    }

    public long getNewFansCount() {
        return newFansCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setAdministerCount(int administerCount) {
        this.administerCount = administerCount;
    }

    public void setAdministerLimit(int administerLimit) {
        this.administerLimit = administerLimit;
    }

    public void setNewFansCount(long newFansCount) {
        this.newFansCount = newFansCount;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    /**
     * Prints the timestamps as raw numbers without formatting them.
     */
    @Override
    public String toString() {
        return "LiveDetail{" +
                "administerCount=" + administerCount +
                ", administerLimit=" + administerLimit +
                ", newFansCount=" + newFansCount +
                ", startTime=" + startTime +
                ", stopTime=" + stopTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * administerCount and administerLimit go as ints and the other three fields as longs. Changing
     * a field's type or position here without the same change in the Parcel constructor shifts
     * every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.administerCount);
        dest.writeInt(this.administerLimit);
        dest.writeLong(this.newFansCount);
        dest.writeLong(this.startTime);
        dest.writeLong(this.stopTime);
    }

    /**
     * Reads the fields back by position, in the order and with the types used by writeToParcel.
     */
    public LiveDetail(Parcel in) {
        this.administerCount = in.readInt();
        this.administerLimit = in.readInt();
        this.newFansCount = in.readLong();
        this.startTime = in.readLong();
        this.stopTime = in.readLong();
    }

    public static final Creator<LiveDetail> CREATOR = new Creator<LiveDetail>() {
        @Override
        public LiveDetail createFromParcel(Parcel source) {
            return new LiveDetail(source);
        }

        @Override
        public LiveDetail[] newArray(int size) {
            return new LiveDetail[size];
        }
    };
}
