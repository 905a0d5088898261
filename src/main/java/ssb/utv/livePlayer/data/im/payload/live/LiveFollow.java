/*
 * Holds a follow status with an avatar from the head key and a uid, and its accessors only return
 * or replace the three fields.
 */
package ssb.utv.livePlayer.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LiveFollow {
    @SerializedName("head")
    public String mAvatar;
    /**
     * This field has no SerializedName, so under Gson's default naming it is read from a JSON key
     * named mFollowed, and a missing key leaves it false.
     */
    public boolean mFollowed;
    @SerializedName("uid")
    public long mUid;

    public boolean followed() {
        return mFollowed;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public long getUid() {
        return mUid;
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

    public void setFollowed(boolean followed) {
        this.mFollowed = followed;
    }

    public void setUid(long uid) {
        this.mUid = uid;
    }
}
