/*
 * Holds nine values (strings, a boxed Long birthday and a string list) that Gson maps to the keys
 * bio, birthday, gender, head, path, name, photoList, userId and userToken. Callers either use the
 * seven-argument constructor or start empty and fill fields through the setters. Under Gson's
 * default settings, fields left null are omitted from the JSON.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModifyUserInfoParam {

    @SerializedName("bio")
    public String mBio;
    /**
     * Boxed so it can stay null when unset; getBirthday turns that null into 0.
     */
    @SerializedName("birthday")
    public Long mBirthday;
    @SerializedName("gender")
    public String mGender;
    @SerializedName("head")
    public String mAvatar;
    @SerializedName("path")
    public String mPath;
    @SerializedName("name")
    public String mUsername;
    @SerializedName("photoList")
    public List<String> mCovers;
    @SerializedName("userId")
    public String userId;
    @SerializedName("userToken")
    public String userToken;

    /**
     * Leaves every field null.
     */
    public ModifyUserInfoParam() {
    }

    /**
     * Sets every field except userId and userToken, which stay null until their setters run;
     * birthday is autoboxed here, so it is never null after this constructor.
     */
    public ModifyUserInfoParam(String userbio, long birthday, String gender, String avatar, String path, String username, List<String> covers) {
        mBio = userbio;
        mBirthday = birthday;
        mGender = gender;
        mAvatar = avatar;
        mUsername = username;
        mCovers = covers;
        mPath = path;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getBio() {
        return mBio;
    }

    /**
     * Unboxing a null Long would throw, so null maps to 0L; for example, after the no-arg
     * constructor this returns 0.
     */
    public long getBirthday() {
        return mBirthday == null ? 0L : mBirthday;
    }

    public List<String> getCovers() {
        return mCovers;
    }

    public String getGender() {
        return mGender;
    }

    public String getPath() {
        return mPath;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setBio(String bio) {
        this.mBio = bio;
    }

    public void setBirthday(long birthday) {
        this.mBirthday = birthday;
    }

    public void setCovers(List<String> covers) {
        mCovers = covers;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

}
