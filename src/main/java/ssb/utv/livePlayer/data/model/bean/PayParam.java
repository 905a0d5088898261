/*
 * Carries the parameters of a payment order. Gson reads them from JSON through @SerializedName
 * keys, and Android components pass them as a Parcelable. writeToParcel and the Parcel constructor
 * move the eleven String fields in one fixed order, and CREATOR rebuilds instances through that
 * constructor. toString prints every field.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PayParam implements Parcelable {

    @SerializedName("currencyType")
    public String currencyType;
    @SerializedName("merchantCode")
    public String merchantCode;
    /**
     * amount, price and qty are all Strings, so any calculation from them, such as price times
     * qty, needs parsing first.
     */
    @SerializedName("amount")
    public String amount;
    @SerializedName("orderNo")
    public String orderNo;
    @SerializedName("productId")
    public String productId;
    @SerializedName("price")
    public String price;
    @SerializedName("qty")
    public String qty;
    @SerializedName("urlPre")
    public String urlPre;
    @SerializedName("lang")
    public String lang;
    @SerializedName("merchantKey")
    public String merchantKey;
    @SerializedName("productName")
    public String productName;

    /**
     * Reads the eleven strings in exactly the order writeToParcel wrote them. A Parcel holds no
     * field names, so if the second and third reads were swapped, merchantCode would receive the
     * amount and amount would receive the merchant code.
     */
    public PayParam(Parcel in) {
        currencyType = in.readString();
        merchantCode = in.readString();
        amount = in.readString();
        orderNo = in.readString();
        productId = in.readString();
        price = in.readString();
        qty = in.readString();
        urlPre = in.readString();
        lang = in.readString();
        merchantKey = in.readString();
        productName = in.readString();
    }

    /**
     * Static CREATOR that Android uses to rebuild a PayParam from a Parcel or to allocate a typed
     * array.
     */
    public static final Creator<PayParam> CREATOR = new Creator<PayParam>() {
        @Override
        public PayParam createFromParcel(Parcel in) {
            return new PayParam(in);
        }

        @Override
        public PayParam[] newArray(int size) {
            // Allocates an array of the requested size with every slot null.
            return new PayParam[size];
        }
    };

    public String getAmount() {
        return amount;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getLang() {
        return lang;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getMerchantKey() {
        return merchantKey;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getQty() {
        return qty;
    }

    public String getUrlPre() {
        return urlPre;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setMerchantKey(String merchantKey) {
        this.merchantKey = merchantKey;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setUrlPre(String urlPre) {
        this.urlPre = urlPre;
    }

    @Override
    public String toString() {
        // Lists all eleven fields in declaration order, each single-quoted, so a null field prints
        // as 'null'.
        return "PayParam{" +
                "currencyType='" + currencyType + '\'' +
                ", merchantCode='" + merchantCode + '\'' +
                ", amount='" + amount + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", productId='" + productId + '\'' +
                ", price='" + price + '\'' +
                ", qty='" + qty + '\'' +
                ", urlPre='" + urlPre + '\'' +
                ", lang='" + lang + '\'' +
                ", merchantKey='" + merchantKey + '\'' +
                ", productName='" + productName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because only Strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the fields in declaration order. A null field is written by writeString and comes
        // back as null from readString. A field added to the class must be written here and read
        // at the same position in the Parcel constructor, or every later field shifts by one.
        parcel.writeString(currencyType);
        parcel.writeString(merchantCode);
        parcel.writeString(amount);
        parcel.writeString(orderNo);
        parcel.writeString(productId);
        parcel.writeString(price);
        parcel.writeString(qty);
        parcel.writeString(urlPre);
        parcel.writeString(lang);
        parcel.writeString(merchantKey);
        parcel.writeString(productName);
    }
}
