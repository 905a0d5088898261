/*
 * Carries merchant, user and order parameters for a payment between Android components as a
 * Parcelable. writeToParcel writes all eighteen fields in declaration order, and the Parcel
 * constructor reached through CREATOR reads them back in that same order, so the two must always
 * change together. The rest are plain getters and setters plus a toString that prints every field.
 */
package com.zs.sdkpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.zs.sdkpay.bean.OrderDetail;

import java.util.List;

/**
 * 接口上送公共Body
 */

public class PaymentResultBody implements Parcelable {
    /**
     * 公共字段
     */
    private String merchantCode;
    private String merchantKey;
    private String urlPre;
    private String lang;
    private String userCode;
    private String orderDesc;
    private String orderLabel;
    private String orderNo;
    /**
     * The only primitive field: it defaults to 0.0, is written with writeDouble and is never null.
     */
    private double amount;
    private String currencyType;
    private String inAppProductId;
    private String msisdn;
    private String vas;
    private String color;
    /**
     * Both lists travel as string lists; a null list is written as null and read back as null, not
     * as an empty list.
     */
    private List<String> whiteList;
    private List<String> blackList;
    private String env;
    /**
     * Each element is written through OrderDetail's own Parcelable code and rebuilt with
     * OrderDetail.CREATOR.
     */
    private List<OrderDetail> orderDetails;

    /**
     * Empty constructor, used to build the body with setters before it is sent.
     */
    public PaymentResultBody() {
    }

    /**
     * Reads values by position, since a Parcel stores no field names. Any mismatch in order or
     * type with writeToParcel shifts every later value; for example, reading amount before orderNo
     * would take orderNo's bytes as a double.
     */
    protected PaymentResultBody(Parcel in) {
        merchantCode = in.readString();
        merchantKey = in.readString();
        urlPre = in.readString();
        lang = in.readString();
        userCode = in.readString();
        orderDesc = in.readString();
        orderLabel = in.readString();
        orderNo = in.readString();
        // readDouble here matches the writeDouble at the same position in writeToParcel.
        amount = in.readDouble();
        currencyType = in.readString();
        inAppProductId = in.readString();
        msisdn = in.readString();
        vas = in.readString();
        color = in.readString();
        whiteList = in.createStringArrayList();
        blackList = in.createStringArrayList();
        env = in.readString();
        orderDetails = in.createTypedArrayList(OrderDetail.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(merchantCode);
        dest.writeString(merchantKey);
        dest.writeString(urlPre);
        dest.writeString(lang);
        dest.writeString(userCode);
        dest.writeString(orderDesc);
        dest.writeString(orderLabel);
        dest.writeString(orderNo);
        dest.writeDouble(amount);
        dest.writeString(currencyType);
        dest.writeString(inAppProductId);
        dest.writeString(msisdn);
        dest.writeString(vas);
        dest.writeString(color);
        dest.writeStringList(whiteList);
        dest.writeStringList(blackList);
        dest.writeString(env);
        dest.writeTypedList(orderDetails);
    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<PaymentResultBody> CREATOR = new Creator<PaymentResultBody>() {
        @Override
        public PaymentResultBody createFromParcel(Parcel in) {
            return new PaymentResultBody(in);
        }

        @Override
        public PaymentResultBody[] newArray(int size) {
            // Returns an array of nulls of the given size for the Parcel to fill.
            return new PaymentResultBody[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because no field holds a file descriptor.
        return 0;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getMerchantKey() {
        return merchantKey;
    }

    public void setMerchantKey(String merchantKey) {
        this.merchantKey = merchantKey;
    }

    public String getUrlPre() {
        return urlPre;
    }

    public void setUrlPre(String urlPre) {
        this.urlPre = urlPre;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getOrderLabel() {
        return orderLabel;
    }

    public void setOrderLabel(String orderLabel) {
        this.orderLabel = orderLabel;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getInAppProductId() {
        return inAppProductId;
    }

    public void setInAppProductId(String inAppProductId) {
        this.inAppProductId = inAppProductId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getVas() {
        return vas;
    }

    public void setVas(String vas) {
        this.vas = vas;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public List<String> getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(List<String> whiteList) {
        this.whiteList = whiteList;
    }

    public List<String> getBlackList() {
        return blackList;
    }

    public void setBlackList(List<String> blackList) {
        this.blackList = blackList;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public List<OrderDetail> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(List<OrderDetail> orderDetails) {
        this.orderDetails = orderDetails;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order; the lists print through their own
        // toString.
        return "PaymentResultBody{" +
                "merchantCode='" + merchantCode + '\'' +
                ", merchantKey='" + merchantKey + '\'' +
                ", urlPre='" + urlPre + '\'' +
                ", lang='" + lang + '\'' +
                ", userCode='" + userCode + '\'' +
                ", orderDesc='" + orderDesc + '\'' +
                ", orderLabel='" + orderLabel + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", amount=" + amount +
                ", currencyType='" + currencyType + '\'' +
                ", inAppProductId='" + inAppProductId + '\'' +
                ", msisdn='" + msisdn + '\'' +
                ", vas='" + vas + '\'' +
                ", color='" + color + '\'' +
                ", whiteList=" + whiteList +
                ", blackList=" + blackList +
                ", env='" + env + '\'' +
                ", orderDetails=" + orderDetails +
                '}';
    }
}
