/*
 * Describes one payment option: its names in three languages, an icon URL, a method code, merchant
 * and vendor details and three fees, all kept as strings with plain accessors. Both adapters show
 * one of the three names per row, chosen by language. PayMentAdapter also loads iconUrl after
 * removing its spaces. Nothing here computes or checks the fees.
 */
package com.zs.sdkpay.bean;

public class PaymentMethod {
    /**
     * accountDesc :
     * iconUrl : http://192.168.0.168:80/sdkPay/images/client/hsbulplan.png
     * merchantMethodId :
     * merchantName : 商戶A
     * methodCode : Uplan
     * methodNameEn : Uplan
     * methodNameSc : Uplan
     * methodNameTc : Uplan
     * vendorName : dollar-dollar
     * productFee : 2.24
     * handlingFee : 0
     * totalFee : 2.24
     */

    private String accountDesc;
    /**
     * Must be non-null when a row is shown by PayMentAdapter, which calls replaceAll on it. Spaces
     * in it are allowed because they are stripped there.
     */
    private String iconUrl;
    private String merchantMethodId;
    private String merchantName;
    private String methodCode;
    /**
     * Read when the language is "en_us". methodNameTc is read for "zh_hk", and methodNameSc for
     * every other language value.
     */
    private String methodNameEn;
    private String methodNameSc;
    private String methodNameTc;
    private String vendorName;
    /**
     * The fees are text, so arithmetic needs parsing first. In the doc sample totalFee equals
     * productFee plus handlingFee (2.24 + 0 = 2.24), but no code here enforces that.
     */
    private String productFee;
    private String handlingFee;
    private String totalFee;


    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getProductFee() {
        return productFee;
    }

    public void setProductFee(String productFee) {
        this.productFee = productFee;
    }

    public String getHandlingFee() {
        return handlingFee;
    }

    public void setHandlingFee(String handlingFee) {
        this.handlingFee = handlingFee;
    }

    public String getAccountDesc() {
        return accountDesc;
    }

    public void setAccountDesc(String accountDesc) {
        this.accountDesc = accountDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getMerchantMethodId() {
        return merchantMethodId;
    }

    public void setMerchantMethodId(String merchantMethodId) {
        this.merchantMethodId = merchantMethodId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMethodCode() {
        return methodCode;
    }

    public void setMethodCode(String methodCode) {
        this.methodCode = methodCode;
    }

    public String getMethodNameEn() {
        return methodNameEn;
    }

    public void setMethodNameEn(String methodNameEn) {
        this.methodNameEn = methodNameEn;
    }

    public String getMethodNameSc() {
        return methodNameSc;
    }

    public void setMethodNameSc(String methodNameSc) {
        this.methodNameSc = methodNameSc;
    }

    public String getMethodNameTc() {
        return methodNameTc;
    }

    public void setMethodNameTc(String methodNameTc) {
        this.methodNameTc = methodNameTc;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    @Override
    public String toString() {
        // Prints all twelve fields in quotes and in declaration order. A standard list's toString
        // in PayMentBean calls this once for each element.
        return "PaymentMethod{" +
                "accountDesc='" + accountDesc + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", merchantMethodId='" + merchantMethodId + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", methodCode='" + methodCode + '\'' +
                ", methodNameEn='" + methodNameEn + '\'' +
                ", methodNameSc='" + methodNameSc + '\'' +
                ", methodNameTc='" + methodNameTc + '\'' +
                ", vendorName='" + vendorName + '\'' +
                ", productFee='" + productFee + '\'' +
                ", handlingFee='" + handlingFee + '\'' +
                ", totalFee='" + totalFee + '\'' +
                '}';
    }
}
