/*
 * Holds a user's profile as seen in a live room: follower and following counts, gift counts,
 * relation, base, detail and privacy objects, and permission and ban flags. Gson fills it from
 * JSON using the keys in the @SerializedName annotations. Every field is public, so code can
 * change it directly or through the getters and setters, which add no checks. Keys missing from
 * the JSON leave counts at 0, flags at false and nested objects at null.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class LiveUserInfo {

    /**
     * Counts are plain longs, so a count that is really 0 and a count whose key was missing look
     * the same.
     */
    @SerializedName("fansCount")
    public long mFansCount;
    @SerializedName("followCount")
    public long mFollowCount;
    @SerializedName("giftReceiveCount")
    public long mGiftReceiveCount;
    @SerializedName("giftSendCount")
    public long mGiftSendCount;
    @SerializedName("relation")
    public Relation mRelation;
    @SerializedName("user")
    public UserBase mUserBase;
    @SerializedName("detail")
    public UserDetail mUserDetail;
    @SerializedName("privacy")
    public UserPrivacy mUserPrivacy;
    @SerializedName("admin")
    public boolean mHasAdminPermission;
    @SerializedName("kick")
    public boolean mHasKickPermission;
    @SerializedName("forbidden")
    public boolean isForbid; //用户禁播
    @SerializedName("forbid")
    public boolean hasForbid;  //存在禁播
    @SerializedName("adminRole")
    public boolean adminRole;

    public long getFansCount() {
        return mFansCount;
    }

    public long getFollowCount() {
        return mFollowCount;
    }

    public long getGiftReceiveCount() {
        return mGiftReceiveCount;
    }

    public long getGiftSendCount() {
        return mGiftSendCount;
    }

    public Relation getRelation() {
        return mRelation;
    }

    public UserBase getUserBase() {
        return mUserBase;
    }

    public UserDetail getUserDetail() {
        return mUserDetail;
    }

    public UserPrivacy getUserPrivacy() {
        return mUserPrivacy;
    }

    public void setFansCount(long fansCount) {
        this.mFansCount = fansCount;
    }

    public void setFollowCount(long followCount) {
        this.mFollowCount = followCount;
    }

    public void setGiftReceiveCount(long giftReceiveCount) {
        this.mGiftReceiveCount = giftReceiveCount;
    }

    public void setGiftSendCount(long giftSendCount) {
        this.mGiftSendCount = giftSendCount;
    }

    public void setRelation(Relation relation) {
        this.mRelation = relation;
    }

    public void setUserBase(UserBase userBase) {
        this.mUserBase = userBase;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.mUserDetail = userDetail;
    }

    public void setUserPrivacy(UserPrivacy userPrivacy) {
        this.mUserPrivacy = userPrivacy;
    }

    public boolean hasKickPermission() {
        return mHasKickPermission;
    }

    public void setKickPermission(boolean hasKickPermission) {
        mHasKickPermission = hasKickPermission;
    }

    public boolean hasAdminPermission() {
        return mHasAdminPermission;
    }

    /**
     * This overload of hasAdminPermission writes the flag instead of reading it. Calling it with
     * an argument sets the flag; calling it without one runs the getter above.
     */
    public void hasAdminPermission(boolean hasAdminPermission) {
        mHasAdminPermission = hasAdminPermission;
    }

    public boolean isForbid() {
        return isForbid;
    }

    public void setForbid(boolean forbid) {
        isForbid = forbid;
    }

    public boolean isAdminRole() {
        return adminRole;
    }

    public void setAdminRole(boolean adminRole) {
        this.adminRole = adminRole;
    }

    public boolean isHasForbid() {
        return hasForbid;
    }
}
