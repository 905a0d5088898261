/*
 * Pairs a title with a ProductsResult; both stay null until their setters are called.
 */
package com.soltalix.bean;

public class ProductsDataBean {

    private String title;
    private ProductsResult result;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ProductsResult getResult() {
        return result;
    }

    public void setResult(ProductsResult result) {
        this.result = result;
    }
}
