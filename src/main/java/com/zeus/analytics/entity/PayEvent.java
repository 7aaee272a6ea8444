/*
 * A record of one step in a payment, filled in through setters only. It has no getters, so its
 * values are read by field-based JSON serialization, as ChannelPayAnalytics does when it logs an
 * event. Each setter stores its argument as given, with no checks, so unset strings stay null and
 * unset numbers stay 0.
 */
package com.zeus.analytics.entity;

public class PayEvent {

    /**
     * payEvent holds one of these four values to say which stage of the payment the record
     * describes.
     */
    public enum PayEventType {
        CHECKOUT_CHANNEL, CHANNEL_SUCCESS, PAY_FAILED, PAY_CANCEL
    }

    private PayEventType payEvent;
    private String payPlatform;
    private String zeusOrderId;
    private String gameOrderId;
    private String productId;
    private String productName;
    private String productDesc;
    private String productCategory;
    /**
     * price and buyNum are stored apart, and no total is computed here.
     */
    private int price;
    private int buyNum;
    private String extraMessage;
    private String detail;

    public void setPayEvent(PayEventType payEvent) {
        this.payEvent = payEvent;
    }

    public void setPayPlatform(String payPlatform) {
        this.payPlatform = payPlatform;
    }

    public void setZeusOrderId(String zeusOrderId) {
        this.zeusOrderId = zeusOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }
}
