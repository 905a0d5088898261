/*
 * Groups three LiveBanner lists (hot, wallet and hot pop-up) that Gson fills from the matching
 * JSON keys, and passes them between components as a Parcelable. Each list is written with
 * writeTypedList and read back with createTypedArrayList using LiveBanner.CREATOR. Element data is
 * therefore stored without per-element class names, and the three lists must keep the same order
 * on both sides.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveBannerData implements Parcelable {
    @SerializedName("hotBanners")
    public List<LiveBanner> hotBanners;
    @SerializedName("walletBanners")
    public List<LiveBanner> walletBanners;
    @SerializedName("hotPopBanners")
    public List<LiveBanner> hotPopBanners;

    public static Creator<LiveBannerData> getCREATOR() {
        return CREATOR;
    }

    public List<LiveBanner> getHotBanners() {
        return hotBanners;
    }

    public List<LiveBanner> getHotPopBanners() {
        return hotPopBanners;
    }

    public List<LiveBanner> getWalletBanners() {
        return walletBanners;
    }

    public void setHotBanners(List<LiveBanner> hotBanners) {
        this.hotBanners = hotBanners;
    }

    public void setHotPopBanners(List<LiveBanner> hotPopBanners) {
        this.hotPopBanners = hotPopBanners;
    }

    public void setWalletBanners(List<LiveBanner> walletBanners) {
        this.walletBanners = walletBanners;
    }

    @Override
    public String toString() {
        return "LiveBannerData{" +
                "hotBanners=" + hotBanners +
                ", walletBanners=" + walletBanners +
                ", hotPopBanners=" + hotPopBanners +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null list is written as a length of -1 and comes back as null, while an empty list comes
     * back as an empty list, so null and empty stay distinct after a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.hotBanners);
        dest.writeTypedList(this.walletBanners);
        dest.writeTypedList(this.hotPopBanners);
    }

    /**
     * Each list returned here is a new mutable ArrayList that holds fresh LiveBanner objects.
     */
    public LiveBannerData(Parcel in) {
        this.hotBanners = in.createTypedArrayList(LiveBanner.CREATOR);
        this.walletBanners = in.createTypedArrayList(LiveBanner.CREATOR);
        this.hotPopBanners = in.createTypedArrayList(LiveBanner.CREATOR);
    }

    public static final Creator<LiveBannerData> CREATOR = new Creator<LiveBannerData>() {
        @Override
        public LiveBannerData createFromParcel(Parcel source) {
            return new LiveBannerData(source);
        }

        @Override
        public LiveBannerData[] newArray(int size) {
            return new LiveBannerData[size];
        }
    };
}
