package com.veldeza.game.common.sdk.request;

/**
 * Logs the channel user in to the server, which answers its user_id and uuid.
 */
public class LoginRequest extends BaseRequest {
    public LoginRequest() {
        super("login");
    }

    /**
     * A null uuid is left out of the body.
     */
    public void setUuid(String uuid) {
        params.put("uuid", uuid);
    }
}
