/*
 * Holds one banner entry. Gson fills it from JSON, where each @SerializedName key maps to a field,
 * and Android can pass it between components as a Parcelable. writeToParcel and the Parcel
 * constructor must write and read the eleven fields in the same order and with the same widths.
 * Otherwise every later field is read from the wrong bytes. Getters and setters read and replace
 * fields without checks, so any of the three strings may stay null.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Banner implements Parcelable {
    @SerializedName("imgUrl")
    public String mImgUrl;
    /**
     * The JSON key "url" lands in mUTVPushUrl, so renaming this field keeps the mapping only while
     * this annotation stays.
     */
    @SerializedName("url")
    public String mUTVPushUrl;
    @SerializedName("miniviewUrl")
    public String miniViewUrl;
    @SerializedName("showMiniview")
    public boolean showMiniView;
    @SerializedName("bannerId")
    public int bannerId;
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
    @SerializedName("show")
    public boolean show;

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. The two booleans come back
     * from bytes, and any non-zero byte counts as true.
     */
    public Banner(Parcel in) {
        mImgUrl = in.readString();
        mUTVPushUrl = in.readString();
        miniViewUrl = in.readString();
        showMiniView = in.readByte() != 0;
        bannerId = in.readInt();
        jumpLiveUid = in.readLong();
        jumpTarget = in.readLong();
        jumpType = in.readInt();
        location = in.readInt();
        target = in.readLong();
        show = in.readByte() != 0;
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild Banner objects.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of the requested size filled with nulls.
     */
    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    public int getBannerId() {
        return bannerId;
    }

    public String getImgUrl() {
        return mImgUrl;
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

    public String getMiniViewUrl() {
        return miniViewUrl;
    }

    public long getTarget() {
        return target;
    }

    public String getmUTVPushUrl() {
        return mUTVPushUrl;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isShowMiniView() {
        return showMiniView;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public void setImgUrl(String mImgUrl) {
        this.mImgUrl = mImgUrl;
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

    public void setMiniViewUrl(String miniViewUrl) {
        this.miniViewUrl = miniViewUrl;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setShowMiniView(boolean showMiniView) {
        this.showMiniView = showMiniView;
    }

    public void setTarget(long target) {
        this.target = target;
    }

    public void setmUTVPushUrl(String mUTVPushUrl) {
        this.mUTVPushUrl = mUTVPushUrl;
    }

    @Override
    public String toString() {
        return "Banner{" +
                "mImgUrl='" + mImgUrl + '\'' +
                ", mUTVPushUrl='" + mUTVPushUrl + '\'' +
                ", miniViewUrl='" + miniViewUrl + '\'' +
                ", showMiniView=" + showMiniView +
                ", bannerId=" + bannerId +
                ", jumpLiveUid=" + jumpLiveUid +
                ", jumpTarget=" + jumpTarget +
                ", jumpType=" + jumpType +
                ", location=" + location +
                ", target=" + target +
                '}';
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean is stored as a byte, 1 for true and 0 for false, because the constructor
     * decodes it with readByte. A new field has to be added at the same position here and in the
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImgUrl);
        dest.writeString(mUTVPushUrl);
        dest.writeString(miniViewUrl);
        dest.writeByte((byte) (showMiniView ? 1 : 0));
        dest.writeInt(bannerId);
        dest.writeLong(jumpLiveUid);
        dest.writeLong(jumpTarget);
        dest.writeInt(jumpType);
        dest.writeInt(location);
        dest.writeLong(target);
        dest.writeByte((byte) (show ? 1 : 0));
    }
}
