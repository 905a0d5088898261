/*
 * Holds four lists of Banner that Gson fills from the livePop, lowerRight, upperLeft and
 * upperRight keys. The Parcelable code writes the lists with writeTypedList and reads them with
 * Banner.CREATOR in that same fixed order. writeToParcel and the Parcel constructor must therefore
 * change together.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveBanners implements Parcelable {
    @SerializedName("livePop")
    public List<Banner> livePop;//直播公告
    @SerializedName("lowerRight")
    public List<Banner> lowerRight;//右下角广告
    @SerializedName("upperLeft")
    public List<Banner> upperLeft;//左上角广告
    @SerializedName("upperRight")
    public List<Banner> upperRight;//右上角广告


    public static Creator<LiveBanners> getCREATOR() {
        return CREATOR;
    }

    public List<Banner> getLivePop() {
        return livePop;
    }

    public List<Banner> getLowerRight() {
        return lowerRight;
    }

    public List<Banner> getUpperLeft() {
        return upperLeft;
    }

    public List<Banner> getUpperRight() {
        return upperRight;
    }

    public void setLivePop(List<Banner> livePop) {
        this.livePop = livePop;
    }

    public void setLowerRight(List<Banner> lowerRight) {
        this.lowerRight = lowerRight;
    }

    public void setUpperLeft(List<Banner> upperLeft) {
        this.upperLeft = upperLeft;
    }

    public void setUpperRight(List<Banner> upperRight) {
        this.upperRight = upperRight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList marks a null list with -1, which createTypedArrayList turns back into null,
     * so a null list comes back null and an empty list comes back empty.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.livePop);
        dest.writeTypedList(this.lowerRight);
        dest.writeTypedList(this.upperLeft);
        dest.writeTypedList(this.upperRight);
    }

    /**
     * Each element is rebuilt through Banner.CREATOR, with no class name stored per element, and
     * each list comes back as a new ArrayList.
     */
    public LiveBanners(Parcel in) {
        this.livePop = in.createTypedArrayList(Banner.CREATOR);
        this.lowerRight = in.createTypedArrayList(Banner.CREATOR);
        this.upperLeft = in.createTypedArrayList(Banner.CREATOR);
        this.upperRight = in.createTypedArrayList(Banner.CREATOR);
    }

    public static final Creator<LiveBanners> CREATOR = new Creator<LiveBanners>() {
        @Override
        public LiveBanners createFromParcel(Parcel source) {
            return new LiveBanners(source);
        }

        @Override
        public LiveBanners[] newArray(int size) {
            return new LiveBanners[size];
        }
    };
}
