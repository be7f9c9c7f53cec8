package com.veldeza.game.common.sdk.callback;

import com.veldeza.game.common.sdk.entity.CommonIndulgenceBean;

/**
 * The outcome of a real-name check for the game.
 */
public interface RealNameResultListener {
    void onResult(int status, String idCard, String realName, CommonIndulgenceBean indulgenceBean);

    void onError(String message);
}
