package com.veldeza.game.common.sdk.core;

/**
 * What the SDK reports to the game.
 */
public interface CommonSDKApiCallBack {
    /** Init and login finished: {code, message, data: {user_id, uuid}}. */
    void initFinish(String result);

    /** An ad played or failed: {cp_scene_id, scene_id, ad_type, shown, rewarded, closed}, or error in place of the last three. */
    void onAdResult(String result);
}
