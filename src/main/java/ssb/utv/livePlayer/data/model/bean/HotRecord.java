/*
 * Carries one record entry, filled either by Gson from the JSON keys named in the annotations or
 * by Android's Parcel mechanism when the object is passed between components. writeToParcel writes
 * the nine fields in one fixed order, and the Parcel constructor reads them back in that same
 * order. The two must change together; otherwise every later field reads the wrong bytes. Getters
 * and setters work directly on the public fields.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HotRecord implements Parcelable {
    @SerializedName("coverImgUrl")
    public String coverImgUrl;
    @SerializedName("introId")
    public long introId;
    @SerializedName("name")
    public String name;
    @SerializedName("recordUrl")
    public String recordUrl;
    @SerializedName("shortId")
    public long shortId;
    @SerializedName("tag")
    public String tag;
    @SerializedName("uuid")
    public long uuid;
    @SerializedName("virtualWatchTimes")
    public int virtualWatchTimes;
    @SerializedName("title")
    public String title;

    /**
     * Reads in exactly the order writeToParcel writes: string, long, string, string, long, string,
     * long, int, string. A null string written by writeString comes back as null from readString.
     */
    public HotRecord(Parcel in) {
        coverImgUrl = in.readString();
        introId = in.readLong();
        name = in.readString();
        recordUrl = in.readString();
        shortId = in.readLong();
        tag = in.readString();
        uuid = in.readLong();
        virtualWatchTimes = in.readInt();
        title = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances. newArray
     * returns an array whose slots are all null.
     */
    public static final Creator<HotRecord> CREATOR = new Creator<HotRecord>() {
        @Override
        public HotRecord createFromParcel(Parcel in) {
            return new HotRecord(in);
        }

        @Override
        public HotRecord[] newArray(int size) {
            return new HotRecord[size];
        }
    };

    public static Creator<HotRecord> getCREATOR() {
        return CREATOR;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public long getIntroId() {
        return introId;
    }

    public String getName() {
        return name;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public long getShortId() {
        return shortId;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public long getUuid() {
        return uuid;
    }

    public int getVirtualWatchTimes() {
        return virtualWatchTimes;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public void setIntroId(long introId) {
        this.introId = introId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public void setShortId(long shortId) {
        this.shortId = shortId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public void setVirtualWatchTimes(int virtualWatchTimes) {
        this.virtualWatchTimes = virtualWatchTimes;
    }

    @Override
    public String toString() {
        return "HotRecord{" +
                "coverImgUrl='" + coverImgUrl + '\'' +
                ", introId=" + introId +
                ", name='" + name + '\'' +
                ", recordUrl='" + recordUrl + '\'' +
                ", shortId=" + shortId +
                ", tag='" + tag + '\'' +
                ", uuid=" + uuid +
                ", virtualWatchTimes=" + virtualWatchTimes +
                ", title='" + title + '\'' +
                '}';
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used. A new field needs a write here and a read in the constructor
     * at the same position. For example, a new int written after title must also be read after
     * title.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(coverImgUrl);
        parcel.writeLong(introId);
        parcel.writeString(name);
        parcel.writeString(recordUrl);
        parcel.writeLong(shortId);
        parcel.writeString(tag);
        parcel.writeLong(uuid);
        parcel.writeInt(virtualWatchTimes);
        parcel.writeString(title);
    }
}
