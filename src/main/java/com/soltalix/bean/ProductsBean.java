/*
 * Describes one purchasable product or plan and can be parcelled to pass it between Android
 * components. It holds a general product code plus separate Apple and Google codes, along with
 * price, name, type, billing cycle, auto-subscription flag and explanatory text. Every field is a
 * string and none is parsed or checked here, so price, cycleCount and canAutoSub keep whatever
 * text was set. The twelve fields pass through writeToParcel and the Parcel constructor in one
 * shared order.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductsBean implements Parcelable {

    private String productCode;
    private String price;
    private String canAutoSub;
    private String planId;
    private String explain1;
    /**
     * Together with cycleCount, this describes the billing period as two separate strings. No code
     * here combines or validates them.
     */
    private String cycleUnit;
    private String cycleCount;
    private String productCodeApple;
    private String productCodeGoogle;
    private String productName;
    private String productType;
    private String serviceTerm;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCanAutoSub() {
        return canAutoSub;
    }

    public void setCanAutoSub(String canAutoSub) {
        this.canAutoSub = canAutoSub;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getExplain1() {
        return explain1;
    }

    public void setExplain1(String explain1) {
        this.explain1 = explain1;
    }

    public String getCycleUnit() {
        return cycleUnit;
    }

    public void setCycleUnit(String cycleUnit) {
        this.cycleUnit = cycleUnit;
    }

    public String getCycleCount() {
        return cycleCount;
    }

    public void setCycleCount(String cycleCount) {
        this.cycleCount = cycleCount;
    }

    public String getProductCodeApple() {
        return productCodeApple;
    }

    public void setProductCodeApple(String productCodeApple) {
        this.productCodeApple = productCodeApple;
    }

    public String getProductCodeGoogle() {
        return productCodeGoogle;
    }

    public void setProductCodeGoogle(String productCodeGoogle) {
        this.productCodeGoogle = productCodeGoogle;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getServiceTerm() {
        return serviceTerm;
    }

    public void setServiceTerm(String serviceTerm) {
        this.serviceTerm = serviceTerm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twelve fields in declaration order. A parcel stores values without names, so this
     * order is the contract the Parcel constructor reads against.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productCode);
        dest.writeString(this.price);
        dest.writeString(this.canAutoSub);
        dest.writeString(this.planId);
        dest.writeString(this.explain1);
        dest.writeString(this.cycleUnit);
        dest.writeString(this.cycleCount);
        dest.writeString(this.productCodeApple);
        dest.writeString(this.productCodeGoogle);
        dest.writeString(this.productName);
        dest.writeString(this.productType);
        dest.writeString(this.serviceTerm);
    }

    /**
     * Needed alongside the Parcel constructor so that a bean can be created empty and filled
     * through setters.
     */
    public ProductsBean() {
    }

    /**
     * Reads strictly in the order writeToParcel wrote. A new field must be inserted at the same
     * position on both sides, or every later value lands in the wrong field.
     */
    protected ProductsBean(Parcel in) {
        this.productCode = in.readString();
        this.price = in.readString();
        this.canAutoSub = in.readString();
        this.planId = in.readString();
        this.explain1 = in.readString();
        this.cycleUnit = in.readString();
        this.cycleCount = in.readString();
        this.productCodeApple = in.readString();
        this.productCodeGoogle = in.readString();
        this.productName = in.readString();
        this.productType = in.readString();
        this.serviceTerm = in.readString();
    }

    /**
     * Rebuilds each instance through the protected constructor. ProductsResult passes it to
     * createTypedArrayList to restore its products list.
     */
    public static final Creator<ProductsBean> CREATOR = new Creator<ProductsBean>() {
        @Override
        public ProductsBean createFromParcel(Parcel source) {
            return new ProductsBean(source);
        }

        @Override
        public ProductsBean[] newArray(int size) {
            return new ProductsBean[size];
        }
    };
}
