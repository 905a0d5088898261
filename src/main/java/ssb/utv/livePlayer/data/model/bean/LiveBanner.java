/*
 * Describes one banner with an id, an image URL, a link URL, a placement value and several
 * jump-related numbers. Gson fills it from the annotated JSON keys, and it is carried between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor walk the eight
 * fields in the same order, and CREATOR rebuilds instances from that stream.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveBanner implements Parcelable {
    @SerializedName("bannerId")
    public int bannerId;
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("jumpLiveUid")
    public long jumpLiveUid;
    @SerializedName("jumpTarget")
    public long jumpTarget;
    @SerializedName("jumpType")
    public int jumpType;
    @SerializedName("location")
    public int location;
    @SerializedName("target")
    public long target;
    @SerializedName("url")
    public String url;

    /**
     * A static accessor that returns the single CREATOR instance declared at the bottom of the
     * class.
     */
    public static Creator<LiveBanner> getCREATOR() {
        return CREATOR;
    }

    public int getBannerId() {
        return bannerId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public long getJumpLiveUid() {
        return jumpLiveUid;
    }

    public long getJumpTarget() {
        return jumpTarget;
    }

    public int getJumpType() {
        return jumpType;
    }

    public int getLocation() {
        return location;
    }

    public long getTarget() {
        return target;
    }

    public String getUrl() {
        return url;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJumpLiveUid(long jumpLiveUid) {
        this.jumpLiveUid = jumpLiveUid;
    }

    public void setJumpTarget(long jumpTarget) {
        this.jumpTarget = jumpTarget;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setTarget(long target) {
        this.target = target;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "LiveBanner{" +
                "bannerId=" + bannerId +
                ", imgUrl='" + imgUrl + '\'' +
                ", jumpLiveUid=" + jumpLiveUid +
                ", jumpTarget=" + jumpTarget +
                ", jumpType=" + jumpType +
                ", location=" + location +
                ", target=" + target +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eight fields as int, String, long, long, int, int, long, String. Both the types
     * and the order must match the reads, because a readInt where a long was written would
     * misalign every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bannerId);
        dest.writeString(this.imgUrl);
        dest.writeLong(this.jumpLiveUid);
        dest.writeLong(this.jumpTarget);
        dest.writeInt(this.jumpType);
        dest.writeInt(this.location);
        dest.writeLong(this.target);
        dest.writeString(this.url);
    }

    /**
     * Reads the fields back in writeToParcel order, and imgUrl and url come back null if they were
     * null when written.
     */
    public LiveBanner(Parcel in) {
        this.bannerId = in.readInt();
        this.imgUrl = in.readString();
        this.jumpLiveUid = in.readLong();
        this.jumpTarget = in.readLong();
        this.jumpType = in.readInt();
        this.location = in.readInt();
        this.target = in.readLong();
        this.url = in.readString();
    }

    /**
     * The framework calls this to rebuild a banner, and LiveBannerData passes it to
     * createTypedArrayList for each list element. newArray only allocates an array of the given
     * size with empty slots.
     */
    public static final Creator<LiveBanner> CREATOR = new Creator<LiveBanner>() {
        @Override
        public LiveBanner createFromParcel(Parcel source) {
            return new LiveBanner(source);
        }

        @Override
        public LiveBanner[] newArray(int size) {
            return new LiveBanner[size];
        }
    };
}
