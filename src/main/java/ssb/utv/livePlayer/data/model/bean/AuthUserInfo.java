/*
 * Bundles a UserFull, a Messaging object and a token string, filled by Gson from JSON and made
 * Parcelable so they travel together between Android components. The two nested objects go through
 * writeParcelable and readParcelable, and the token is written as a plain string.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AuthUserInfo implements Parcelable {

    @SerializedName("fullUser")
    public UserFull fullUser;
    @SerializedName("messaging")
    public Messaging messaging;
    @SerializedName("token")
    public String token;

    /**
     * Reads in write order (fullUser, messaging, token); either nested object may come back null
     * if it was null when written.
     */
    public AuthUserInfo(Parcel parcel) {
        fullUser = parcel.readParcelable(UserFull.class.getClassLoader());
        messaging = parcel.readParcelable(Messaging.class.getClassLoader());
        token = parcel.readString();
    }

    /**
     * Android uses this to rebuild instances; newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<AuthUserInfo> CREATOR = new Creator<AuthUserInfo>() {
        @Override
        public AuthUserInfo createFromParcel(Parcel parcel) {
            return new AuthUserInfo(parcel);
        }

        @Override
        public AuthUserInfo[] newArray(int i) {
            return new AuthUserInfo[i];
        }
    };

    /**
     * Returns the same CREATOR instance as the public field.
     */
    public static Creator<AuthUserInfo> getCREATOR() {
        return CREATOR;
    }

    public UserFull getFullUser() {
        return fullUser;
    }

    public Messaging getMessaging() {
        return messaging;
    }

    public String getToken() {
        return token;
    }

    public void setFullUser(UserFull fullUser) {
        this.fullUser = fullUser;
    }

    public void setMessaging(Messaging messaging) {
        this.messaging = messaging;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "AuthUserInfo{" +
                "fullUser=" + fullUser +
                ", messaging=" + messaging +
                ", token='" + token + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the Parcel constructor: a new field has to be added at the same position in
     * both, or later values shift.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(fullUser, i);
        parcel.writeParcelable(messaging, i);
        parcel.writeString(token);
    }
}
