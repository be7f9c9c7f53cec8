/*
 * Posts to the "ad" path with the scene's ids and type, the expand value, and any user and role
 * params set through BaseRequest.
 */
package com.veldeza.game.common.sdk.request;

import com.veldeza.game.common.sdk.entity.CommonSceneBean;

/**
 * Reports an ad about to play.
 */
public class AdReportRequest extends BaseRequest {
    public AdReportRequest() {
        super("ad");
    }

    public void setExpand(int expand) {
        params.put("expand", expand);
    }

    /**
     * sceneBean must not be null. The ad_type sent here is the config's type string, not NGASDK's
     * int type that AdManager reports.
     */
    public void setSceneBean(CommonSceneBean sceneBean) {
        params.put("scene_id", sceneBean.getSceneId());
        params.put("cp_scene_id", sceneBean.getCpSceneId());
        params.put("ad_type", sceneBean.getType());
    }
}
