/*
 * Holds the appid, channel, token and username strings, which Gson fills from JSON, and implements
 * Parcelable so an instance can be written to a Parcel and rebuilt from it. The Parcel constructor
 * and writeToParcel must keep the same field order, because a Parcel stores values by position and
 * not by name.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AgoraChannelToken implements Parcelable {

    @SerializedName("appid")
    public String appid;
    @SerializedName("channel")
    public String channel;
    @SerializedName("token")
    public String token;
    @SerializedName("username")
    public String username;

    /**
     * Reads the four strings in the order writeToParcel writes them; if one order changes without
     * the other, values land in the wrong fields.
     */
    public AgoraChannelToken(Parcel parcel) {
        appid = parcel.readString();
        channel = parcel.readString();
        token = parcel.readString();
        username = parcel.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an array of
     * the given size, filled with nulls.
     */
    public static final Creator<AgoraChannelToken> CREATOR = new Creator<AgoraChannelToken>() {
        @Override
        public AgoraChannelToken createFromParcel(Parcel parcel) {
            return new AgoraChannelToken(parcel);
        }

        @Override
        public AgoraChannelToken[] newArray(int i) {
            return new AgoraChannelToken[i];
        }
    };

    public String getAppid() {
        return appid;
    }

    public String getChannel() {
        return channel;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return "AgoraChannelToken{" +
                "appid='" + appid + '\'' +
                ", channel='" + channel + '\'' +
                ", token='" + token + '\'' +
                ", username='" + username + '\'' +
                '}';
    }

    /**
     * Nothing written here is a file descriptor, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored because only strings are written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(appid);
        parcel.writeString(channel);
        parcel.writeString(token);
        parcel.writeString(username);
    }
}
