/*
 * Describes one catalog entry with its id, display name and parent id, which Gson reads from JSON
 * and which travels as a Parcelable. The single constructor takes a Parcel and mirrors
 * writeToParcel field for field.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveCatalog implements Parcelable {
    @SerializedName("catalogId")
    public long catalogId;//类型id
    @SerializedName("name")
    public String name;//栏目名称
    @SerializedName("parentId")
    public long parentId;//父目录Id

    public long getCatalogId() {
        return catalogId;
    }

    public String getName() {
        return name;
    }

    public long getParentId() {
        return parentId;
    }

    public void setCatalogId(long catalogId) {
        this.catalogId = catalogId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes catalogId, name and parentId, and the Parcel constructor must read these three in the
     * same order with the same long, String, long types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.catalogId);
        dest.writeString(this.name);
        dest.writeLong(this.parentId);
    }

    /**
     * Rebuilds an entry from the Parcel by position, and name is null whenever a null name was
     * written.
     */
    public LiveCatalog(Parcel in) {
        this.catalogId = in.readLong();
        this.name = in.readString();
        this.parentId = in.readLong();
    }

    public static final Creator<LiveCatalog> CREATOR = new Creator<LiveCatalog>() {
        @Override
        public LiveCatalog createFromParcel(Parcel source) {
            return new LiveCatalog(source);
        }

        @Override
        public LiveCatalog[] newArray(int size) {
            return new LiveCatalog[size];
        }
    };
}
