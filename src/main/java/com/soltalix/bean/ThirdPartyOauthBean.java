/*
 * Holds the outcome of a third-party login as eight strings: uid, platform type, access and
 * refresh tokens, user name, avatar address, gender and country. It implements Parcelable so the
 * result can be handed between Android components. writeToParcel and the Parcel constructor use
 * the same field order, so both must be edited together.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a third-party login gives back (UMeng getPlatformInfo or the Instagram web login).
 */
public class ThirdPartyOauthBean implements Parcelable {

    private String uid;
    private String platformType;
    /**
     * Access and refresh tokens are stored as plain strings and also written into the parcel as
     * plain strings.
     */
    private String accessToken;
    private String refreshToken;
    private String userName;
    private String userImgUrl;
    /**
     * gender and country hold whatever text the login source returned; this class does not
     * normalise them.
     */
    private String gender;
    private String country;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public ThirdPartyOauthBean() {
    }

    /**
     * Reads in the write order: uid, platformType, accessToken, refreshToken, userName,
     * userImgUrl, gender, country. A mismatch would shift values into the wrong fields without any
     * error.
     */
    protected ThirdPartyOauthBean(Parcel in) {
        this.uid = in.readString();
        this.platformType = in.readString();
        this.accessToken = in.readString();
        this.refreshToken = in.readString();
        this.userName = in.readString();
        this.userImgUrl = in.readString();
        this.gender = in.readString();
        this.country = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so fields the login source left empty stay null after
        // unparcelling.
        dest.writeString(this.uid);
        dest.writeString(this.platformType);
        dest.writeString(this.accessToken);
        dest.writeString(this.refreshToken);
        dest.writeString(this.userName);
        dest.writeString(this.userImgUrl);
        dest.writeString(this.gender);
        dest.writeString(this.country);
    }

    /**
     * Required static factory that Android uses to recreate ThirdPartyOauthBean objects and arrays
     * of them from a Parcel.
     */
    public static final Creator<ThirdPartyOauthBean> CREATOR = new Creator<ThirdPartyOauthBean>() {
        @Override
        public ThirdPartyOauthBean createFromParcel(Parcel source) {
            return new ThirdPartyOauthBean(source);
        }

        @Override
        public ThirdPartyOauthBean[] newArray(int size) {
            return new ThirdPartyOauthBean[size];
        }
    };
}
