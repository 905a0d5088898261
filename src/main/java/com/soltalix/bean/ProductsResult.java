/*
 * Wraps a product query answer: an auth result string, a total count string and a list of
 * ProductsBean. It is parcelled with the list first and the two strings after it. The Parcel
 * constructor mirrors that order and rebuilds each product through ProductsBean.CREATOR.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProductsResult implements Parcelable {

    private String authResult;
    /**
     * Kept as text and not checked against the size of products.
     */
    private String totalCount;
    private List<ProductsBean> products;

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public String getAuthResult() {
        return authResult;
    }

    public void setAuthResult(String authResult) {
        this.authResult = authResult;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Here the list goes first, while MSearchResultBean writes its list last. Only the match
        // with the constructor below matters.
        dest.writeTypedList(this.products);
        dest.writeString(this.authResult);
        dest.writeString(this.totalCount);
    }

    public ProductsResult() {
    }

    protected ProductsResult(Parcel in) {
        this.products = in.createTypedArrayList(ProductsBean.CREATOR);
        this.authResult = in.readString();
        this.totalCount = in.readString();
    }

    public static final Creator<ProductsResult> CREATOR = new Creator<ProductsResult>() {
        @Override
        public ProductsResult createFromParcel(Parcel source) {
            return new ProductsResult(source);
        }

        @Override
        public ProductsResult[] newArray(int size) {
            return new ProductsResult[size];
        }
    };
}
