/*
 * Describes one live room, parsed by Gson from JSON and passed between Android components as a
 * Parcelable. Twenty-one fields cover counts, URLs, tags, flags and a double score. writeToParcel
 * and the Parcel constructor must visit them in the same order and with matching types, because a
 * Parcel stores bare values with no names. Booleans travel as one byte each, and the two string
 * lists go through writeStringList and createStringArrayList. Getters and setters expose the
 * public fields without checks or copies.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Live implements Parcelable {
    @SerializedName("audienceCount")
    public long audienceCount;
    @SerializedName("coverUrl")
    public String coverUrl;
    @SerializedName("tagList")
    public List<String> tagList;
    @SerializedName("diamondSum")
    public long diamondSum;
    @SerializedName("luxuriousSum")
    public long luxuriousSum;
    /**
     * A long id that Gson fills from the "lid" key; it stays zero if the key is absent.
     */
    @SerializedName("lid")
    public long lid;
    /**
     * Like the other boolean fields, this stays false when its key is missing from the JSON.
     */
    @SerializedName("passphaseOn")
    public boolean passphaseOn;
    @SerializedName("priceOn")
    public boolean priceOn;
    /**
     * An int, unlike the long counters above, so values past 2147483647 do not fit in it.
     */
    @SerializedName("price")
    public int price;
    @SerializedName("secret")
    public boolean secret;
    @SerializedName("title")
    public String title;
    @SerializedName("tag")
    public String tag;

    @SerializedName("pullUrl")
    public String pullUrl;
    @SerializedName("baseTag")
    public String baseTag;
    @SerializedName("pk")
    public boolean pk;
    @SerializedName("redpack")
    public boolean redpack;
    @SerializedName("iconUrl")
    public String iconUrl;
    @SerializedName("recommendTag")
    public String recommendTag;
    @SerializedName("rtcPullUrl")
    public String rtcPullUrl;
    @SerializedName("livingTags")
    public List<String> livingTags;

    /**
     * This field is last in both parcel methods. As a double, it is written and read with
     * writeDouble and readDouble as eight bytes.
     */
    @SerializedName("popularityValue")
    public double popularityValue;


    /**
     * Declared explicitly because defining Live(Parcel) removes the implicit default constructor.
     * All fields start at Java defaults.
     */
    public Live() {
    }

    /**
     * Reads in writeToParcel's order. Each flag byte becomes true when non-zero, so a written 1
     * gives true and a 0 gives false. createStringArrayList returns null where writeStringList
     * wrote a null list; otherwise it returns a new list.
     */
    public Live(Parcel in) {
        audienceCount = in.readLong();
        coverUrl = in.readString();
        tagList = in.createStringArrayList();
        diamondSum = in.readLong();
        luxuriousSum = in.readLong();
        lid = in.readLong();
        passphaseOn = in.readByte() != 0;
        priceOn = in.readByte() != 0;
        price = in.readInt();
        secret = in.readByte() != 0;
        title = in.readString();
        tag = in.readString();
        pullUrl = in.readString();
        baseTag = in.readString();
        pk = in.readByte() != 0;
        redpack = in.readByte() != 0;
        iconUrl = in.readString();
        recommendTag = in.readString();
        rtcPullUrl = in.readString();
        livingTags = in.createStringArrayList();
        popularityValue = in.readDouble();
    }

    /**
     * Android finds this field by the exact name CREATOR when unparceling. newArray returns an
     * array of null slots.
     */
    public static final Creator<Live> CREATOR = new Creator<Live>() {
        @Override
        public Live createFromParcel(Parcel in) {
            return new Live(in);
        }

        @Override
        public Live[] newArray(int size) {
            return new Live[size];
        }
    };

    public static Creator<Live> getCREATOR() {
        return CREATOR;
    }

    public long getAudienceCount() {
        return audienceCount;
    }

    public String getBaseTag() {
        return baseTag;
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

    public List<String> getLivingTags() {
        return livingTags;
    }

    public long getLuxuriousSum() {
        return luxuriousSum;
    }

    public double getPopularityValue() {
        return popularityValue;
    }

    public int getPrice() {
        return price;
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

    public List<String> getTagList() {
        return tagList;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPassphaseOn() {
        return passphaseOn;
    }

    public boolean isPk() {
        return pk;
    }

    public boolean isPriceOn() {
        return priceOn;
    }

    public boolean isRedpack() {
        return redpack;
    }

    public boolean isSecret() {
        return secret;
    }

    /**
     * Setters replace values without checks. setTagList and setLivingTags keep the caller's list
     * reference rather than a copy.
     */
    public void setAudienceCount(long audienceCount) {
        this.audienceCount = audienceCount;
    }

    public void setBaseTag(String baseTag) {
        this.baseTag = baseTag;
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

    public void setLivingTags(List<String> livingTags) {
        this.livingTags = livingTags;
    }

    public void setLuxuriousSum(long luxuriousSum) {
        this.luxuriousSum = luxuriousSum;
    }

    public void setPassphaseOn(boolean passphaseOn) {
        this.passphaseOn = passphaseOn;
    }

    public void setPk(boolean pk) {
        this.pk = pk;
    }

    public void setPopularityValue(double popularityValue) {
        this.popularityValue = popularityValue;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPriceOn(boolean priceOn) {
        this.priceOn = priceOn;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public void setRecommendTag(String recommendTag) {
        this.recommendTag = recommendTag;
    }

    public void setRedpack(boolean redpack) {
        this.redpack = redpack;
    }

    public void setRtcPullUrl(String rtcPullUrl) {
        this.rtcPullUrl = rtcPullUrl;
    }

    public void setSecret(boolean secret) {
        this.secret = secret;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order. Lists print through their own toString.
        return "Live{" +
                "audienceCount=" + audienceCount +
                ", coverUrl='" + coverUrl + '\'' +
                ", tagList=" + tagList +
                ", diamondSum=" + diamondSum +
                ", luxuriousSum=" + luxuriousSum +
                ", lid=" + lid +
                ", passphaseOn=" + passphaseOn +
                ", priceOn=" + priceOn +
                ", price=" + price +
                ", secret=" + secret +
                ", title='" + title + '\'' +
                ", tag='" + tag + '\'' +
                ", pullUrl='" + pullUrl + '\'' +
                ", baseTag='" + baseTag + '\'' +
                ", pk=" + pk +
                ", redpack=" + redpack +
                ", iconUrl='" + iconUrl + '\'' +
                ", recommendTag='" + recommendTag + '\'' +
                ", rtcPullUrl='" + rtcPullUrl + '\'' +
                ", livingTags=" + livingTags +
                ", popularityValue=" + popularityValue +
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
     * The order and types here form the wire format shared with Live(Parcel). For example, with
     * passphaseOn true and priceOn false, the bytes 1 and then 0 follow lid, and the reader turns
     * them back into true and false. Inserting a field here without the same read at the same spot
     * shifts every later read, so popularityValue would take another field's bytes. The flags
     * argument is unused.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(audienceCount);
        parcel.writeString(coverUrl);
        // A null list is written with a length of -1, which createStringArrayList reads back as
        // null.
        parcel.writeStringList(tagList);
        parcel.writeLong(diamondSum);
        parcel.writeLong(luxuriousSum);
        parcel.writeLong(lid);
        // Each flag is stored as a byte, 1 or 0, and must be read back with readByte at the same
        // position.
        parcel.writeByte((byte) (passphaseOn ? 1 : 0));
        parcel.writeByte((byte) (priceOn ? 1 : 0));
        parcel.writeInt(price);
        parcel.writeByte((byte) (secret ? 1 : 0));
        parcel.writeString(title);
        parcel.writeString(tag);
        parcel.writeString(pullUrl);
        parcel.writeString(baseTag);
        parcel.writeByte((byte) (pk ? 1 : 0));
        parcel.writeByte((byte) (redpack ? 1 : 0));
        parcel.writeString(iconUrl);
        parcel.writeString(recommendTag);
        parcel.writeString(rtcPullUrl);
        parcel.writeStringList(livingTags);
        parcel.writeDouble(popularityValue);
    }
}
