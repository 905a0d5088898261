/*
 * A resource item with a name, preview image, resource URL, type and sort position. It arrives
 * from JSON through Gson and moves between Android components as a Parcelable. writeToParcel
 * writes seven fields, the Parcel constructor reads them back in exactly the same order, and
 * CREATOR links the two for Android's unmarshalling.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 直播资源
 */
public class LiveResource implements Parcelable {
    /**
     * 创建时间
     */
    @SerializedName("createTime")
    public String createTime;
    /**
     * id
     */
    @SerializedName("id")
    public long id;
    /**
     * 预览地址
     */
    @SerializedName("imgUrl")
    public String imgUrl;
    /**
     * 名称
     */
    @SerializedName("name")
    public String name;
    /**
     * 排序
     */
    @SerializedName("sortIndex")
    public int sortIndex;
    /**
     * 类型
     */
    @SerializedName("type")
    public int type;
    /**
     * 资源地址
     */
    @SerializedName("url")
    public String url;

    /**
     * This is the only constructor, so Gson creates instances without calling it. The reads must
     * follow writeToParcel: createTime, id, imgUrl, name, sortIndex, type, url. Swapping two reads
     * of the same type silently exchanges their values, and reading the wrong type shifts every
     * later field.
     */
    public LiveResource(Parcel in) {
        this.createTime = in.readString();
        this.id = in.readLong();
        this.imgUrl = in.readString();
        this.name = in.readString();
        this.sortIndex = in.readInt();
        this.type = in.readInt();
        this.url = in.readString();
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints all seven fields, and wraps the string fields in single quotes so a null shows as
        // 'null'.
        return "LiveResource{" +
                "createTime='" + createTime + '\'' +
                ", id=" + id +
                ", imgUrl='" + imgUrl + '\'' +
                ", name='" + name + '\'' +
                ", sortIndex=" + sortIndex +
                ", type=" + type +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format shared with the Parcel constructor. A new field
        // must go into both methods at the same position, for example appended after url in each.
        dest.writeString(this.createTime);
        dest.writeLong(this.id);
        dest.writeString(this.imgUrl);
        dest.writeString(this.name);
        dest.writeInt(this.sortIndex);
        dest.writeInt(this.type);
        dest.writeString(this.url);
    }

    public static final Parcelable.Creator<LiveResource> CREATOR = new Parcelable.Creator<LiveResource>() {
        @Override
        public LiveResource createFromParcel(Parcel source) {
            return new LiveResource(source);
        }

        @Override
        public LiveResource[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Android fills while reading
            // an array of resources.
            return new LiveResource[size];
        }
    };
}
