package com.veldeza.game.common.sdk.callback;

/**
 * The answer of a request to the SDK's server, on the main thread: onSuccess with the reply's data
 * as JSON text, onFail with the server's code and message or a network or parse error.
 */
public interface HttpResultCallback {
    /**
     * Called only with SUCCESS_CODE, and message then holds the reply's data.
     */
    void onSuccess(String code, String message);

    void onFail(String code, String message);
}
