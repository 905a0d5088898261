/*
 * Carries the four values of a channel credential (sdkAppId, userId, roomId and userSig) and makes
 * them Parcelable. The only declared constructor takes a Parcel, so Java code cannot create an
 * instance with new unless it has one. The fields are public and also have setters.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 腾讯云用户鉴权token实体
 */
public class TencentCloudChannelToken implements Parcelable {
    public long sdkAppId;
    public String userId;
    public long roomId;
    public String userSig;

    public long getRoomId() {
        return roomId;
    }

    public long getSdkAppId() {
        return sdkAppId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setSdkAppId(long sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is long, string, long, string, and the Parcel constructor reads the same four
        // slots in this order. Swapping the two longs, or the two strings, on only one side would
        // not fail; it would exchange sdkAppId with roomId, or userId with userSig.
        dest.writeLong(this.sdkAppId);
        dest.writeString(this.userId);
        dest.writeLong(this.roomId);
        dest.writeString(this.userSig);
    }

    public TencentCloudChannelToken(Parcel in) {
        this.sdkAppId = in.readLong();
        this.userId = in.readString();
        this.roomId = in.readLong();
        this.userSig = in.readString();
    }

    public static final Creator<TencentCloudChannelToken> CREATOR = new Creator<TencentCloudChannelToken>() {
        @Override
        public TencentCloudChannelToken createFromParcel(Parcel source) {
            return new TencentCloudChannelToken(source);
        }

        @Override
        public TencentCloudChannelToken[] newArray(int size) {
            return new TencentCloudChannelToken[size];
        }
    };
}
