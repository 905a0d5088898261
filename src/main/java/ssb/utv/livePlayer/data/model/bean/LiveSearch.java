/*
 * One entry of the home live-list search results. It is read from JSON by Gson and passed between
 * Android components as a Parcelable. It carries audienceCount, cover and icon URLs, diamondSum,
 * lid, the pk flag, two pull URLs, two tags and a title. writeToParcel and the Parcel constructor
 * handle these eleven fields in one fixed order, and CREATOR rebuilds instances through that
 * constructor.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 首页直播列表搜索实体类
 */
public class LiveSearch implements Parcelable {
    @SerializedName("audienceCount")
    public int audienceCount;

    @SerializedName("coverUrl")
    public String coverUrl;

    @SerializedName("diamondSum")
    public long diamondSum;

    @SerializedName("iconUrl")
    public String iconUrl;

    @SerializedName("lid")
    public long lid;

    @SerializedName("pk")
    public boolean pk;

    @SerializedName("pullUrl")
    public String pullUrl;

    @SerializedName("recommendTag")
    public String recommendTag;

    @SerializedName("rtcPullUrl")
    public String rtcPullUrl;

    @SerializedName("tag")
    public String tag;

    @SerializedName("title")
    public String title;


    /**
     * This is the only constructor, so Gson creates instances without calling it. Each read must
     * mirror writeToParcel. One read out of place misaligns every later field; for example,
     * reading lid before diamondSum would swap those two longs.
     */
    public LiveSearch(Parcel in) {
        this.audienceCount = in.readInt();
        this.coverUrl = in.readString();
        this.diamondSum = in.readLong();
        this.iconUrl = in.readString();
        this.lid = in.readLong();
        // pk travels as a byte. Any non-zero byte reads back as true, so the 1 that writeToParcel
        // stores for true comes back as true and 0 comes back as false.
        this.pk = in.readByte() != 0;
        this.pullUrl = in.readString();
        this.recommendTag = in.readString();
        this.rtcPullUrl = in.readString();
        this.tag = in.readString();
        this.title = in.readString();
    }

    /**
     * Android uses this to unmarshal single LiveSearch objects and arrays of them. newArray gives
     * an array of nulls of the requested size.
     */
    public static final Creator<LiveSearch> CREATOR = new Creator<LiveSearch>() {
        @Override
        public LiveSearch createFromParcel(Parcel in) {
            return new LiveSearch(in);
        }

        @Override
        public LiveSearch[] newArray(int size) {
            return new LiveSearch[size];
        }
    };

    /**
     * Static accessor that returns the same CREATOR instance as the field.
     */
    public static Creator<LiveSearch> getCREATOR() {
        return CREATOR;
    }

    public int getAudienceCount() {
        return audienceCount;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getDiamondSum() {
        return diamondSum;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getLid() {
        return lid;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public String getRecommendTag() {
        return recommendTag;
    }

    public String getRtcPullUrl() {
        return rtcPullUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPk() {
        return pk;
    }

    public void setAudienceCount(int audienceCount) {
        this.audienceCount = audienceCount;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDiamondSum(long diamondSum) {
        this.diamondSum = diamondSum;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLid(long lid) {
        this.lid = lid;
    }

    public void setPk(boolean pk) {
        this.pk = pk;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public void setRecommendTag(String recommendTag) {
        this.recommendTag = recommendTag;
    }

    public void setRtcPullUrl(String rtcPullUrl) {
        this.rtcPullUrl = rtcPullUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints all eleven fields and quotes the string fields, so a missing URL appears as
        // 'null'.
        return "LiveSearch{" +
                "audienceCount=" + audienceCount +
                ", coverUrl='" + coverUrl + '\'' +
                ", diamondSum=" + diamondSum +
                ", iconUrl='" + iconUrl + '\'' +
                ", lid=" + lid +
                ", pk=" + pk +
                ", pullUrl='" + pullUrl + '\'' +
                ", recommendTag='" + recommendTag + '\'' +
                ", rtcPullUrl='" + rtcPullUrl + '\'' +
                ", tag='" + tag + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel format is int, string, long, string, long, byte, then five strings. The
        // Parcel constructor must read in exactly this sequence.
        dest.writeInt(this.audienceCount);
        dest.writeString(this.coverUrl);
        dest.writeLong(this.diamondSum);
        dest.writeString(this.iconUrl);
        dest.writeLong(this.lid);
        // Parcel in this form has no boolean writer, so the flag is stored as a byte, 1 for true
        // and 0 for false.
        dest.writeByte((byte) (this.pk ? 1 : 0));
        dest.writeString(this.pullUrl);
        dest.writeString(this.recommendTag);
        dest.writeString(this.rtcPullUrl);
        dest.writeString(this.tag);
        dest.writeString(this.title);
    }
}
