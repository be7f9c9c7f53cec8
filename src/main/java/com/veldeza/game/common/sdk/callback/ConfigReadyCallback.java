package com.veldeza.game.common.sdk.callback;

/**
 * Runs once the server's init config has been applied.
 */
public interface ConfigReadyCallback {
    /**
     * Called from runAfterInit after isNetworkGame has been set.
     */
    void onReady();
}
