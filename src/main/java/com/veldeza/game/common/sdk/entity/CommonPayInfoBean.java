package com.veldeza.game.common.sdk.entity;

/**
 * What the game pays for: its product id, the product name, the amount in yuan and the game's
 * callback info, which comes back with the order.
 */
public class CommonPayInfoBean {
    private String cpProductID;
    private String productName;
    /**
     * The amount is text in yuan, sent to the server unchanged as "amount", e.g. "6.00".
     */
    private String amount;
    /**
     * Sent with the order as callback_info, and kept again by saveBaseConfigPay.
     */
    private String callbackInfo;

    public String getCpProductID() {
        return cpProductID;
    }

    public void setCpProductID(String cpProductID) {
        this.cpProductID = cpProductID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }
}
