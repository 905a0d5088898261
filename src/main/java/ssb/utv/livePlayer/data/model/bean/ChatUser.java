/*
 * Describes the other party in a chat. Gson parses it from JSON, and Android passes it between
 * components as a Parcelable; ChatMsg.setChatUser copies its fields into a message. The write
 * order in writeToParcel and the read order in the Parcel constructor must match. The label list
 * is written with writeStringList and read back with createStringArrayList.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * chat user
 */
public class ChatUser implements Parcelable {


    @SerializedName("uid")
    public long mId;
    public long mShortId;
    @SerializedName("name")
    public String mName;
    @SerializedName("head")
    public String mAvatar;
    @SerializedName("labelUrlList")
    public List<String> mLabels;
    @SerializedName("follow")
    public boolean follow;
    @SerializedName("vipLevel")
    public String vipLevel;
    @SerializedName("gender")
    public String mGender;
    @SerializedName("headboxUrl")
    public String headwearUrl;
    /**
     * Because it is static, Gson skips this value and writeToParcel does not write it.
     */
    public static final int OFFICER_UID = 10000;

    /**
     * Reads the fields in write order. A null label list written by writeStringList comes back as
     * null from createStringArrayList.
     */
    public ChatUser(Parcel in) {
        mId = in.readLong();
        mShortId = in.readLong();
        mName = in.readString();
        mAvatar = in.readString();
        mLabels = in.createStringArrayList();
        follow = in.readByte() != 0;
        vipLevel = in.readString();
        mGender = in.readString();
        headwearUrl = in.readString();
    }

    public static final Creator<ChatUser> CREATOR = new Creator<ChatUser>() {
        @Override
        public ChatUser createFromParcel(Parcel in) {
            return new ChatUser(in);
        }

        @Override
        public ChatUser[] newArray(int size) {
            return new ChatUser[size];
        }
    };

    /**
     * Leaves every field at its default of zero, false or null until setters run.
     */
    public ChatUser() {

    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getGender() {
        return mGender;
    }

    public String getHeadwearUrl() {
        return headwearUrl;
    }

    public long getId() {
        return mId;
    }

    public List<String> getLabels() {
        return mLabels;
    }

    public String getName() {
        return mName;
    }

    public long getShortId() {
        return mShortId;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public void setHeadwearUrl(String headwearUrl) {
        this.headwearUrl = headwearUrl;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setLabels(List<String> labels) {
        mLabels = labels;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * follow is stored as the byte 1 or 0, matching the readByte() != 0 test in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeLong(mShortId);
        dest.writeString(mName);
        dest.writeString(mAvatar);
        dest.writeStringList(mLabels);
        dest.writeByte((byte) (follow ? 1 : 0));
        dest.writeString(vipLevel);
        dest.writeString(mGender);
        dest.writeString(headwearUrl);
    }
}
