/*
 * Holds a product name and price and writes them to a Parcel, so the object can travel in an
 * Intent or Bundle; the Parcel constructor and CREATOR rebuild it on the other side.
 */
package com.zs.sdkpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One product of the order: the caller puts them into PaymentResultBody.setOrderDetails; the
 * cashier shows the first one and sends them all as productList.
 */
public class OrderDetail implements Parcelable {

    private String productName;
    /**
     * The price is kept as text, so no rounding or currency format is applied here.
     */
    private String price;

    public OrderDetail() {
    }

    protected OrderDetail(Parcel in) {
        // Reads in the same order that writeToParcel writes; changing one order without the other
        // mixes up the fields.
        productName = in.readString();
        price = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productName);
        dest.writeString(price);
    }

    public static final Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel in) {
            return new OrderDetail(in);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
