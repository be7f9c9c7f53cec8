package com.veldeza.game.common.sdk.request;

/**
 * Checks a name and ID card; the server answers real_name_status, remain_num and the indulgence
 * notice.
 */
public class RealNameRequest extends BaseRequest {
    public RealNameRequest() {
        super("realname");
    }

    /**
     * DialogHelper passes the typed text already trimmed.
     */
    public void setRealName(String realName) {
        params.put("real_name", realName);
    }

    public void setIdCard(String idCard) {
        params.put("id_card", idCard);
    }
}
