/*
 * Holds the values passed at construction, written by Gson under the keys head, gender, birthday,
 * name, registerToken and inviteCode. It also nests GiftReceivedParam, a static class that shares
 * no state with the outer one.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class RegisterParam {

    @SerializedName("head")
    public String mAvatar;
    /**
     * Declared as the raw Enum type, so any enum constant can be stored here.
     */
    @SerializedName("gender")
    public Enum mGender;
    @SerializedName("birthday")
    public long mBirthday;
    @SerializedName("name")
    public String mName;
    @SerializedName("registerToken")
    public String mRegisterToken;
    @SerializedName("inviteCode")
    public String mInviteCode;

    /**
     * Arguments follow field order, with avater assigned to mAvatar.
     */
    public RegisterParam(String avater, Enum gender, long birthday, String name, String registerToken, String inviteCode) {
        mAvatar = avater;
        mGender = gender;
        mBirthday = birthday;
        mName = name;
        mRegisterToken = registerToken;
        mInviteCode = inviteCode;
    }

    /**
     * Static, so it needs no RegisterParam instance; Gson serializes mTid, mLimit and mOffset as
     * tid, limit and offset.
     */
    public static class GiftReceivedParam {

        @SerializedName("tid")
        public long mTid;
        @SerializedName("limit")
        public int mLimit;
        @SerializedName("offset")
        public int mOffset;

        /**
         * Takes limit before offset.
         */
        public GiftReceivedParam(long tid, int limit, int offset) {
            this.mTid = tid;
            this.mLimit = limit;
            this.mOffset = offset;
        }
    }
}
