/*
 * Describes one recharge option that Gson parses from JSON and that can be passed across Android
 * components as a Parcelable. It also carries a local isSelect flag with no annotated JSON key.
 * The Parcel constructor and writeToParcel mirror each other field by field, so the seven values
 * must keep the same order in both.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChargeOption implements Parcelable {
    @SerializedName("amount")
    public int amount;
    @SerializedName("awardAmount")
    public int awardAmount;
    @SerializedName("catalogCode")
    public String catalogCode;
    @SerializedName("price")
    public int price;
    @SerializedName("priceUnit")
    public String priceUnit;
    @SerializedName("month")
    public String month;
    public boolean isSelect=false;

    /**
     * Reads the fields in the order writeToParcel writes them, and decodes the last byte as true
     * when it is non-zero.
     */
    public ChargeOption(Parcel in) {
        amount = in.readInt();
        awardAmount = in.readInt();
        catalogCode = in.readString();
        price = in.readInt();
        priceUnit = in.readString();
        month = in.readString();
        isSelect = in.readByte() != 0;
    }

    /**
     * Returns the CREATOR field declared below, the same single instance on every call.
     */
    public static Parcelable.Creator<ChargeOption> getCREATOR() {
        return CREATOR;
    }

    public int getAmount() {
        return amount;
    }

    public int getAwardAmount() {
        return awardAmount;
    }

    public String getCatalogCode() {
        return catalogCode;
    }

    public String getMonth() {
        return month;
    }

    public int getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAwardAmount(int awardAmount) {
        this.awardAmount = awardAmount;
    }

    public void setCatalogCode(String catalogCode) {
        this.catalogCode = catalogCode;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return "ChargeOption{" +
                "amount=" + amount +
                ", awardAmount=" + awardAmount +
                ", catalogCode='" + catalogCode + '\'' +
                ", price=" + price +
                ", priceUnit='" + priceUnit + '\'' +
                ", month='" + month + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }

    /**
     * Android uses this to rebuild options from a parcel through the Parcel constructor. newArray
     * returns an array of nulls of the given size.
     */
    public static final Creator<ChargeOption> CREATOR = new Creator<ChargeOption>() {
        @Override
        public ChargeOption createFromParcel(Parcel in) {
            return new ChargeOption(in);
        }

        @Override
        public ChargeOption[] newArray(int size) {
            return new ChargeOption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings go through writeString, so a null catalogCode, priceUnit or month comes back as
     * null. isSelect is written as the byte 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(amount);
        dest.writeInt(awardAmount);
        dest.writeString(catalogCode);
        dest.writeInt(price);
        dest.writeString(priceUnit);
        dest.writeString(month);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }
}
