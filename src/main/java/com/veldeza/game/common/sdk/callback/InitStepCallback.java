package com.veldeza.game.common.sdk.callback;

/**
 * The channel's own init step, run once the base class has kept the init arguments.
 */
public interface InitStepCallback {
    /**
     * Called by BaseSDKApi.init after activity, bean and callback are kept.
     */
    void onStep();
}
