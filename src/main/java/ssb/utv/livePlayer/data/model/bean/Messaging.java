/*
 * Holds the connection settings for a messaging server: client id, password, server URL and user
 * name. Gson reads it from JSON, and it travels between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel handle the four strings in the same order, and CREATOR uses
 * that constructor to rebuild instances.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Messaging implements Parcelable {

    @SerializedName("clientId")
    public String clientId;
    @SerializedName("pwd")
    public String pwd;
    @SerializedName("serverUrl")
    public String serverUrl;
    @SerializedName("username")
    public String username;

    /**
     * This is the only constructor, so there is no no-argument form. Instances built by Gson do
     * not run it.
     */
    public Messaging(Parcel in) {
        // All four values are strings, so reading them out of order would not throw. It would
        // silently swap values, for example putting the server URL into username. The order must
        // stay clientId, pwd, serverUrl, username on both sides.
        clientId = in.readString();
        pwd = in.readString();
        serverUrl = in.readString();
        username = in.readString();
    }

    public static final Creator<Messaging> CREATOR = new Creator<Messaging>() {
        @Override
        public Messaging createFromParcel(Parcel in) {
            return new Messaging(in);
        }

        @Override
        public Messaging[] newArray(int size) {
            return new Messaging[size];
        }
    };

    /**
     * Returns the same static CREATOR on every call.
     */
    public static Parcelable.Creator<Messaging> getCREATOR() {
        return CREATOR;
    }

    public String getClientId() {
        return clientId;
    }

    public String getPwd() {
        return pwd;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return "Messaging{" +
                "clientId='" + clientId + '\'' +
                ", pwd='" + pwd + '\'' +
                ", serverUrl='" + serverUrl + '\'' +
                ", username='" + username + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are flagged, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.clientId);
        dest.writeString(this.pwd);
        dest.writeString(this.serverUrl);
        dest.writeString(this.username);
    }
}
