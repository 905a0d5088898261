/*
 * Holds four strings (registration token, avatar, username and gender) for a user who is signing
 * up through a third party. An instance can start empty and be filled through setters. It is
 * Parcelable so it can move between Android components, and writeToParcel and the Parcel
 * constructor share one fixed order of the four strings.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 第三方注册用户，APP未注册的用户信息
 */
public class ThirdPartRegisterInfo implements Parcelable {
    public String mRegisterToken;  //第三方注册token
    public String mAvatar;         //头像
    public String mUsername;      //注册时候用的用户名
    public String gender;          //性别

    /**
     * Leaves every field null, so each getter returns null until its setter runs. It is declared
     * explicitly because the Parcel constructor would otherwise be the only one.
     */
    public ThirdPartRegisterInfo() {
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getGender() {
        return gender;
    }

    public String getRegisterToken() {
        return mRegisterToken;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setRegisterToken(String registerToken) {
        mRegisterToken = registerToken;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    @Override
    public String toString() {
        return "ThirdPartRegisterInfo{" + "mRegisterToken='" + mRegisterToken + '\'' + ", mAvatar='" + mAvatar + '\'' + ", mUsername='" + mUsername + '\'' + ", gender='" + gender + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is token, avatar, username, gender. writeString accepts null and readString
        // returns null for it, so unset fields come back as null after the trip.
        dest.writeString(this.mRegisterToken);
        dest.writeString(this.mAvatar);
        dest.writeString(this.mUsername);
        dest.writeString(this.gender);
    }

    public ThirdPartRegisterInfo(Parcel in) {
        this.mRegisterToken = in.readString();
        this.mAvatar = in.readString();
        this.mUsername = in.readString();
        this.gender = in.readString();
    }

    public static final Creator<ThirdPartRegisterInfo> CREATOR = new Creator<ThirdPartRegisterInfo>() {
        @Override
        public ThirdPartRegisterInfo createFromParcel(Parcel source) {
            return new ThirdPartRegisterInfo(source);
        }

        @Override
        public ThirdPartRegisterInfo[] newArray(int size) {
            return new ThirdPartRegisterInfo[size];
        }
    };
}
