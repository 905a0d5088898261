/*
 * Holds one purchasable product as nine strings: two product codes, a name, a type, a price, a
 * description line, an auto-subscribe flag and a service title and term. Nothing is parsed here,
 * so callers turn price and canAutoSub into numbers or booleans themselves.
 */
package com.soltalix.bean;

public class ProductBean {

    private String productCode;
    /**
     * A second product code kept next to productCode; the getter callers use decides which code a
     * purchase request sends.
     */
    private String productCodeGoogle;
    private String productName;
    private String productType;
    private String price;
    private String explain1;
    /**
     * Flag stored as text; compare it as a string and treat null as not set.
     */
    private String canAutoSub;
    /**
     * serviceTitle and serviceTerm are display text, stored as given.
     */
    private String serviceTitle;
    private String serviceTerm;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getExplain1() {
        return explain1;
    }

    public void setExplain1(String explain1) {
        this.explain1 = explain1;
    }

    public String getCanAutoSub() {
        return canAutoSub;
    }

    public void setCanAutoSub(String canAutoSub) {
        this.canAutoSub = canAutoSub;
    }

    public String getServiceTitle() {
        return serviceTitle;
    }

    public void setServiceTitle(String serviceTitle) {
        this.serviceTitle = serviceTitle;
    }

    public String getServiceTerm() {
        return serviceTerm;
    }

    public void setServiceTerm(String serviceTerm) {
        this.serviceTerm = serviceTerm;
    }
}
