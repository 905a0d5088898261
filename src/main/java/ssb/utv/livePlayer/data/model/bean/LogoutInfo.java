/*
 * Describes how a session ended and passes that between Android components as a Parcelable. It
 * holds a type, reason, title, content, remark, an expiry time string and a user id. writeToParcel
 * and the Parcel constructor handle the same seven fields in the same order. This matters because
 * Parcel values are read back by position, and CREATOR rebuilds instances through that
 * constructor. The nested Type enum lists kinds of logout, but mType is a plain String and nothing
 * here converts between the two.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LogoutInfo implements Parcelable {

    public String reason;     //	账户封禁 ， 账户顶号 ，管理员踢人
    public String mType;
    public String mContent;
    /**
     * The expiry time is stored as text and is never parsed here.
     */
    public String mExpirtTime;
    public String title;
    public String remark;
    public long uid;

    public enum Type {
        AUTH,   //鉴权
        BAN,    //账户封禁
        KICK,      //账户顶号
        BAN_DEVICE,   //设备封禁
        LOGOUT; //管理员踢人
    }

    /**
     * This is the only way to build an instance without a Parcel. Fields then start null or 0
     * until the setters fill them.
     */
    public LogoutInfo(){}

    public String getContent() {
        return mContent;
    }

    public String getExpirtTime() {
        return mExpirtTime;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        // Turns a null type into an empty string so callers can call equals on the result without
        // a null check. For example, on a fresh LogoutInfo() getType() returns "".
        if (mType == null) {
            return "";
        }
        return mType;
    }

    public long getUid() {
        return uid;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setExpirtTime(String expirtTime) {
        this.mExpirtTime = expirtTime;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field. Reordering one side would hand values to the wrong fields.
        dest.writeString(this.mType);
        dest.writeString(this.mContent);
        dest.writeString(this.mExpirtTime);
        dest.writeString(this.title);
        dest.writeString(this.reason);
        dest.writeString(this.remark);
        dest.writeLong(this.uid);
    }

    public LogoutInfo(Parcel in) {
        // A null mType is written as null and reads back as null, so getType still returns ""
        // after a round trip.
        this.mType = in.readString();
        this.mContent = in.readString();
        this.mExpirtTime = in.readString();
        this.title = in.readString();
        this.reason = in.readString();
        this.remark = in.readString();
        this.uid = in.readLong();
    }

    public static final Creator<LogoutInfo> CREATOR = new Creator<LogoutInfo>() {
        @Override
        public LogoutInfo createFromParcel(Parcel source) {
            return new LogoutInfo(source);
        }

        @Override
        public LogoutInfo[] newArray(int size) {
            return new LogoutInfo[size];
        }
    };
}
