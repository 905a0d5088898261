/*
 * Bundles the data for one live entry: the full live record, a banner list, a forbidden flag, a
 * price value, the banner groups and a follow flag. Gson fills it from JSON. As a Parcelable it
 * nests LiveFull and LiveBanners with writeParcelable, sends bannerList as a Parcelable array and
 * encodes the two booleans as single bytes.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class LiveEntry implements Parcelable {
    @SerializedName("fullLive")
    public LiveFull fullLive;
    @SerializedName("bannerList")
    public List<Banner> bannerList;//顶部滚动
    @SerializedName("forbidden")
    public boolean forbidden; //是否禁播 true禁播，false未禁播
    @SerializedName("chatWorldPrice")
    public int chatWorldPrice;
    @SerializedName("liveBanner")
    public LiveBanners liveBanner;//直播公告
    @SerializedName("isFollow")
    public boolean isFollow;//是否关注

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public int getChatWorldPrice() {
        return chatWorldPrice;
    }

    public LiveFull getFullLive() {
        return fullLive;
    }

    public LiveBanners getLiveBanner() {
        return liveBanner;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public boolean isForbidden() {
        return forbidden;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }

    public void setLiveBanner(LiveBanners liveBanner) {
        this.liveBanner = liveBanner;
    }

    @Override
    public String toString() {
        return "LiveEntry{" +
                "fullLive=" + fullLive +
                ", bannerList=" + bannerList +
                ", forbidden=" + forbidden +
                ", chatWorldPrice=" + chatWorldPrice +
                ", liveBanner=" + liveBanner +
                ", isFollow=" + isFollow +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.fullLive, flags);
        // bannerList may be null here; a null list is written as a null array. writeParcelableArray
        // stores each element's class name with its data.
        dest.writeParcelableArray(this.bannerList == null ? null : this.bannerList.toArray(new Banner[bannerList.size()]), flags);
        // Each boolean is written as the byte 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.forbidden ? (byte) 1 : (byte) 0);
        dest.writeInt(this.chatWorldPrice);
        dest.writeParcelable(this.liveBanner, flags);
        dest.writeByte(this.isFollow ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in write order: fullLive, bannerList, forbidden, chatWorldPrice, liveBanner, isFollow.
     * A nested object that was written as null comes back null.
     */
    public LiveEntry(Parcel in) {
        this.fullLive = in.readParcelable(LiveFull.class.getClassLoader());
        Parcelable[] parcelables = in.readParcelableArray(Banner.class.getClassLoader());
        // A null array gives back a null list. Otherwise the elements are copied into a Banner[],
        // where every element must be a Banner or the copy throws ArrayStoreException. The array
        // is then wrapped in a fixed-size list whose add and remove throw
        // UnsupportedOperationException.
        this.bannerList = parcelables == null ? null : Arrays.asList(Arrays.asList(parcelables).toArray(new Banner[parcelables.length]));
        this.forbidden = in.readByte() != 0;
        this.chatWorldPrice = in.readInt();
        this.liveBanner = in.readParcelable(LiveBanners.class.getClassLoader());
        this.isFollow = in.readByte() != 0;
    }

    public static final Creator<LiveEntry> CREATOR = new Creator<LiveEntry>() {
        @Override
        public LiveEntry createFromParcel(Parcel source) {
            return new LiveEntry(source);
        }

        @Override
        public LiveEntry[] newArray(int size) {
            return new LiveEntry[size];
        }
    };
}
