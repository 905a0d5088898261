/*
 * A selectable tag with an id, text and selection flag. It is read from JSON, shown in a
 * multi-item list through MultiItemEntity, and passed between components as a Parcelable, with
 * writeToParcel and the Parcel constructor handling tag, id and isSelected in that order.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import ssb.utv.livePlayer.support.brvh.entity.MultiItemEntity;

/**
 * Live tag.
 */
public class LiveTag implements Parcelable, MultiItemEntity {
    /**
     * 内容
     */
    @SerializedName("tag")
    public String tag;
    /**
     * 标识
     */
    @SerializedName("id")
    public long id;
    /**
     * 是否被选择
     */
    @SerializedName("isSelected")
    public boolean isSelected = false;

    /**
     * Sets all three fields directly, so the isSelected initializer is overwritten at once.
     */
    public LiveTag(long id, String tag, boolean isSelected) {
        this.id = id;
        this.tag = tag;
        this.isSelected = isSelected;
    }

    /**
     * Sets only the id, which leaves tag null and isSelected false.
     */
    public LiveTag(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every LiveTag reports item type 0, so a multi-type adapter treats all tags as one view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tag);
        dest.writeLong(this.id);
        // Parcel.writeBoolean and readBoolean are available from Android API level 29. This write
        // must stay third to match the read in the Parcel constructor.
        dest.writeBoolean(this.isSelected);
    }

    public LiveTag(Parcel in) {
        this.tag = in.readString();
        this.id = in.readLong();
        // Reads in the order the fields were written: tag, then id, then the flag.
        this.isSelected = in.readBoolean();
    }

    public static final Creator<LiveTag> CREATOR = new Creator<LiveTag>() {
        @Override
        public LiveTag createFromParcel(Parcel source) {
            return new LiveTag(source);
        }

        @Override
        public LiveTag[] newArray(int size) {
            return new LiveTag[size];
        }
    };
}
