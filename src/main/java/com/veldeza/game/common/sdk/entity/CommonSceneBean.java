package com.veldeza.game.common.sdk.entity;

/**
 * One ad scene of the init config: the ad SDK's scene id, the ad type and the game's own scene id.
 */
public class CommonSceneBean {
    /**
     * sceneId goes to the ad SDK and the ad report, while cpSceneId is what results carry back to
     * the game.
     */
    private String sceneId;
    /**
     * Text here, unlike the int ad_type that ad results carry.
     */
    private String type;
    private String cpSceneId;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCpSceneId() {
        return cpSceneId;
    }

    public void setCpSceneId(String cpSceneId) {
        this.cpSceneId = cpSceneId;
    }
}
