/*
 * Describes one gift as Gson reads it from JSON and lets Android pass it between components as a
 * Parcelable. Gson fills the public fields through their SerializedName keys. The Parcel
 * constructor and writeToParcel then copy the same fields in one fixed order. The isEmpty flag is
 * the one field outside that order, so it lives only in memory and in Gson output. Changing,
 * adding or removing a parcelled field means editing both the Parcel constructor and writeToParcel
 * in step.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Gift implements Parcelable {

    /**
     * Android calls this factory to rebuild a Gift from a Parcel, or to size an array of Gifts;
     * createFromParcel simply delegates to the Parcel constructor.
     */
    public static final Creator<Gift> CREATOR = new Creator<Gift>() {
        @Override
        public Gift createFromParcel(final Parcel in) {
            return new Gift(in);
        }

        @Override
        public Gift[] newArray(final int size) {
            return new Gift[size];
        }
    };
    /**
     * Has no SerializedName, yet Gson still reads and writes it under the key isEmpty because it
     * is a public non-transient field; it is not parcelled, so a Gift rebuilt from a Parcel always
     * has false here.
     */
    public boolean isEmpty = false;
    @SerializedName("bid")
    public long mBid;
    @SerializedName("gid")
    public long mGid;
    @SerializedName("name")
    public String mName;
    @SerializedName("description")
    public String mDescription;
    @SerializedName("iconUrl")
    public String mIconUrl;
    /**
     * Price is an int, while count and both ids are longs; the parcel methods use writeInt/readInt
     * for it to match.
     */
    @SerializedName("price")
    public int mPrice;
    @SerializedName("priceUnit")
    public String mPriceUnit;
    @SerializedName("count")
    public long mCount;
    @SerializedName("bursts")
    public int bursts;
    @SerializedName("label")
    public String label;
    @SerializedName("vipLabel")
    public String vipLabel;
    @SerializedName("type")
    public int type;
    /**
     * Nested object, parcelled with writeParcelable, so LiveBanner has to be Parcelable and a null
     * banner comes back as null.
     */
    @SerializedName("banner")
    public LiveBanner banner;
    @SerializedName("effectType")
    public int effectType;
    @SerializedName("labelUrl")
    public String labelUrl;
    @SerializedName("webpHeight")
    public int webpHeight;
    @SerializedName("webpMillis")
    public int webpMillis;
    @SerializedName("webpUrl")
    public String webpUrl;
    @SerializedName("webpWidth")
    public int webpWidth;

    public Gift() {
    }

    /**
     * Reads each value in exactly the order writeToParcel wrote it. A Parcel has no field names,
     * so a swapped pair, such as two adjacent longs, would silently load the wrong values.
     */
    public Gift(final Parcel in) {
        mBid = in.readLong();
        mGid = in.readLong();
        mName = in.readString();
        mDescription = in.readString();
        mIconUrl = in.readString();
        mPrice = in.readInt();
        mPriceUnit = in.readString();
        mCount = in.readLong();
        bursts = in.readInt();
        label = in.readString();
        vipLabel = in.readString();
        type = in.readInt();
        // Passes LiveBanner's class loader so the nested Parcelable can be found when the Parcel
        // is read in another context.
        banner = in.readParcelable(LiveBanner.class.getClassLoader());
        effectType = in.readInt();
        labelUrl = in.readString();
        webpHeight = in.readInt();
        webpMillis = in.readInt();
        webpUrl = in.readString();
        webpWidth = in.readInt();
    }

    public LiveBanner getBanner() {
        return banner;
    }

    public long getBid() {
        return mBid;
    }

    public int getBursts() {
        return bursts;
    }

    public long getCount() {
        return mCount;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getEffectType() {
        return effectType;
    }

    public long getGid() {
        return mGid;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getLabel() {
        return label;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public String getName() {
        return mName;
    }

    public int getPrice() {
        return mPrice;
    }

    public String getPriceUnit() {
        return mPriceUnit;
    }

    public int getType() {
        return type;
    }

    public String getVipLabel() {
        return vipLabel;
    }

    public int getWebpHeight() {
        return webpHeight;
    }

    public int getWebpMillis() {
        return webpMillis;
    }

    public String getWebpUrl() {
        return webpUrl;
    }

    public int getWebpWidth() {
        return webpWidth;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setBanner(LiveBanner banner) {
        this.banner = banner;
    }

    public void setBursts(int bursts) {
        this.bursts = bursts;
    }

    public void setCount(long count) {
        mCount = count;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    /**
     * Only changes the in-memory flag; the flag is lost when the gift crosses a Parcel.
     */
    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public void setGid(long gid) {
        mGid = gid;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPrice(int price) {
        mPrice = price;
    }

    public void setPriceUnit(String priceUnit) {
        mPriceUnit = priceUnit;
    }

    public void setWebpHeight(int webpHeight) {
        this.webpHeight = webpHeight;
    }

    public void setWebpMillis(int webpMillis) {
        this.webpMillis = webpMillis;
    }

    public void setWebpUrl(String webpUrl) {
        this.webpUrl = webpUrl;
    }

    public void setWebpWidth(int webpWidth) {
        this.webpWidth = webpWidth;

    }

    public void setBid(long bid) {
        mBid = bid;
    }

    /**
     * Zero means the parcelled form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lists every field, including isEmpty and the banner's own toString, for logging.
     */
    @Override
    public String toString() {
        return "Gift{" +
                "mBid=" + mBid +
                ", mGid=" + mGid +
                ", mName='" + mName + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mIconUrl='" + mIconUrl + '\'' +
                ", mPrice=" + mPrice +
                ", mPriceUnit='" + mPriceUnit + '\'' +
                ", mCount=" + mCount +
                ", bursts=" + bursts +
                ", label='" + label + '\'' +
                ", vipLabel='" + vipLabel + '\'' +
                ", type=" + type +
                ", banner=" + banner +
                ", effectType=" + effectType +
                ", labelUrl='" + labelUrl + '\'' +
                ", webpHeight=" + webpHeight +
                ", webpMillis=" + webpMillis +
                ", webpUrl='" + webpUrl + '\'' +
                ", webpWidth=" + webpWidth +
                ", isEmpty=" + isEmpty +
                '}';
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them; a null String or
     * banner is written as a null marker and reads back as null.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(mBid);
        dest.writeLong(mGid);
        dest.writeString(mName);
        dest.writeString(mDescription);
        dest.writeString(mIconUrl);
        dest.writeInt(mPrice);
        dest.writeString(mPriceUnit);
        dest.writeLong(mCount);
        dest.writeInt(bursts);
        dest.writeString(label);
        dest.writeString(vipLabel);
        dest.writeInt(type);
        dest.writeParcelable(banner, flags);
        dest.writeInt(effectType);
        dest.writeString(labelUrl);
        dest.writeInt(webpHeight);
        dest.writeInt(webpMillis);
        dest.writeString(webpUrl);
        dest.writeInt(webpWidth);
    }
}
