/*
 * Order data the game fills in before a payment. Each field has a plain getter and setter that
 * store values without checks, so unset strings stay null and unset numbers stay 0.
 * InnerTools.getCallbackParams copies orderID, devOrderId, productId, price and extraMessage into
 * the callback JSON. The test game sets only orderID, productId, productName and price, and leaves
 * the rest at their defaults.
 */
package com.zeus.sdk.param;

/**
 * Description: an order; the price is in yuan.
 */
public class PayParams {
    private String orderID;
    private String devOrderId;
    private String productId;
    private String productName;
    private String productDesc;
    private String productCategory;
    /**
     * An int, so only whole amounts can be given; the test order's 6 is six yuan.
     */
    private int price;
    /**
     * Kept apart from price; nothing here multiplies the two.
     */
    private int buyNum;
    private String extraMessage;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getDevOrderId() {
        return devOrderId;
    }

    public void setDevOrderId(String devOrderId) {
        this.devOrderId = devOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }
}
