package com.veldeza.game.common.sdk.callback;

import com.veldeza.game.common.sdk.entity.CommonIndulgenceBean;

/**
 * The status that the real-name dialog got from the server after a submit.
 */
public interface RealNameStatusListener {
    /**
     * indulgenceBean is null unless a notice came, and missing numbers arrive as 0.
     */
    void onStatus(int status, int remainNum, CommonIndulgenceBean indulgenceBean);
}
