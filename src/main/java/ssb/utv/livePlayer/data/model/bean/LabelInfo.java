/*
 * Describes an icon by its URL and integer height and width. An instance can be built by Gson from
 * JSON, by the three-argument constructor, or from a Parcel. writeToParcel writes iconUrl, height
 * and width, and the Parcel constructor reads them in that same order.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LabelInfo implements Parcelable {
    @SerializedName("iconUrl")
    public String iconUrl;
    @SerializedName("height")
    public int height;
    @SerializedName("width")
    public int width;

    /**
     * Height comes before width in the arguments, matching the parcel order. Passing (url, 40, 20)
     * sets height to 40 and width to 20.
     */
    public LabelInfo(String iconUrl, int height, int width) {
        this.iconUrl = iconUrl;
        this.height = height;
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "LabelInfo{" +
                "iconUrl='" + iconUrl + '\'' +
                ", height=" + height +
                ", width=" + width +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(iconUrl);
        parcel.writeInt(height);
        parcel.writeInt(width);
    }

    /**
     * Reads a string, an int, then an int. Because height and width are both ints, swapping their
     * order here would not fail but would silently transpose the two values.
     */
    public LabelInfo(Parcel in) {
        iconUrl = in.readString();
        height = in.readInt();
        width = in.readInt();
    }

    public static final Creator<LabelInfo> CREATOR = new Creator<LabelInfo>() {
        @Override
        public LabelInfo createFromParcel(Parcel in) {
            return new LabelInfo(in);
        }

        @Override
        public LabelInfo[] newArray(int size) {
            return new LabelInfo[size];
        }
    };
}
