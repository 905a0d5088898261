/*
 * Holds one advertisement entry, read by Gson from JSON and sent between Android components as a
 * Parcelable. The entry has an image URL and image type, a name, a target URL, a sequence, a
 * status, a type, an id and a creation time. writeToParcel and the Parcel constructor move the
 * nine fields in one fixed order, and CREATOR relies on that order to rebuild an instance.
 * toString prints every field.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MainAdver implements Parcelable {

    @SerializedName("createTime")
    public long createTime;
    @SerializedName("id")
    public long id;
    @SerializedName("imgType")
    public int imgType;
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("name")
    public String name;
    @SerializedName("sequence")
    public int sequence;
    /**
     * Status, type and imgType are raw ints. Nothing in this class gives their values any meaning.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("type")
    public int type;
    @SerializedName("url")
    public String url;

    /**
     * This is the only constructor, so code cannot call new MainAdver() without a Parcel. Gson
     * never calls this constructor either. Instances built from JSON skip it, and any key missing
     * from the JSON leaves its field at 0 or null.
     */
    public MainAdver(Parcel in) {
        // The reads follow the exact write sequence: two longs, an int, two strings, three ints,
        // then a string. If any read were moved, the later values would be taken from the wrong
        // positions.
        createTime = in.readLong();
        id = in.readLong();
        imgType = in.readInt();
        imgUrl = in.readString();
        name = in.readString();
        sequence = in.readInt();
        status = in.readInt();
        type = in.readInt();
        url = in.readString();
    }

    public static final Creator<MainAdver> CREATOR = new Creator<MainAdver>() {
        @Override
        public MainAdver createFromParcel(Parcel in) {
            return new MainAdver(in);
        }

        @Override
        public MainAdver[] newArray(int size) {
            return new MainAdver[size];
        }
    };

    /**
     * Returns the same static CREATOR instance each time.
     */
    public static Parcelable.Creator<MainAdver> getCREATOR() {
        return CREATOR;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public int getImgType() {
        return imgType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public int getSequence() {
        return sequence;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // String fields are printed inside single quotes, so a null one appears as 'null'.
        return "MainAdver{" +
                "createTime=" + createTime +
                ", id=" + id +
                ", imgType=" + imgType +
                ", imgUrl='" + imgUrl + '\'' +
                ", name='" + name + '\'' +
                ", sequence=" + sequence +
                ", status=" + status +
                ", type=" + type +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means no special contents such as file descriptors are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.createTime);
        dest.writeLong(this.id);
        dest.writeInt(this.imgType);
        dest.writeString(this.imgUrl);
        dest.writeString(this.name);
        dest.writeInt(this.sequence);
        dest.writeInt(this.status);
        dest.writeInt(this.type);
        dest.writeString(this.url);
    }
}
