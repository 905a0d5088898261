/*
 * Mutable holder for edited profile values: username, birthday, gender, avatar, bio and a cover
 * list. They are read and written only through m-prefixed getters and setters, with no JSON
 * annotations and no Parcel support.
 */
package ssb.utv.livePlayer.data.model.bean;

import java.util.List;

public class UserInfoEdit {
    public String mUsername;
    /**
     * A boxed Long, so the birthday can be null, whereas a primitive long would default to 0.
     */
    public Long mBirthday;
    public String mGender;
    public String mAvatar;
    public String mBio;
    public List<String> mCovers;

    public String getmAvatar() {
        return mAvatar;
    }

    public String getmBio() {
        return mBio;
    }

    public Long getmBirthday() {
        return mBirthday;
    }

    public List<String> getmCovers() {
        return mCovers;
    }

    public String getmGender() {
        return mGender;
    }

    public String getmUsername() {
        return mUsername;
    }

    public void setmAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public void setmBio(String mBio) {
        this.mBio = mBio;
    }

    public void setmBirthday(Long mBirthday) {
        this.mBirthday = mBirthday;
    }

    public void setmCovers(List<String> mCovers) {
        this.mCovers = mCovers;
    }

    public void setmGender(String mGender) {
        this.mGender = mGender;
    }

    public void setmUsername(String mUsername) {
        this.mUsername = mUsername;
    }
}
