package com.veldeza.game.common.sdk.request;

import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;

/**
 * Creates an order on the server, which answers its order_id and the channel's pay params (ext).
 */
public class PayRequest extends BaseRequest {
    public PayRequest() {
        super("order");
    }

    public void setPayInfo(CommonPayInfoBean payInfo) {
        // Null fields of payInfo are left out of the body, but payInfo itself must be set.
        params.put("cp_product_id", payInfo.getCpProductID());
        params.put("product_name", payInfo.getProductName());
        params.put("amount", payInfo.getAmount());
        params.put("callback_info", payInfo.getCallbackInfo());
    }
}
