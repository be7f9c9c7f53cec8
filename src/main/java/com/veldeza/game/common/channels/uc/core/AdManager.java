/*
 * Wraps the NGASDK ad SDK for one activity. The constructor starts the SDK's init, and the setters
 * store the user, role, scene, expand value and size that later shows read. Each showX call passes
 * its NGASDK type into show, which builds the extra map for the ad SDK and a result map that the
 * listener fills as events arrive. On close or on error, that map goes to callBack as JSON. show
 * reads the fields when it is called, so the setters must run first; sceneBean in particular must
 * be set, because show calls its getter unguarded.
 */
package com.veldeza.game.common.channels.uc.core;

import android.app.Activity;

import cn.sirius.nga.NGASDK;

import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.common.sdk.entity.CommonSceneBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Plays the scenes' ads through the ad SDK and reports each ad's outcome to the game through
 * callBack.onAdResult: {cp_scene_id, scene_id, ad_type, shown, rewarded, closed}, or with error in
 * place of the last three when the ad SDK could not show it. ad_type is NGASDK's type of the ad.
 */
public class AdManager {
    private final Activity activity;
    /**
     * The scene only supplies cp_scene_id to the result; the scene id passed to showX is what the
     * ad SDK actually plays.
     */
    private CommonSceneBean sceneBean;
    private String channelUserId;
    private String commonUserId;
    private int expand;
    private CommonRoleBean roleBean;
    private CommonSDKApiCallBack callBack;
    /**
     * width and height reach only interstitial and banner; reward video and splash are always
     * requested at 0 by 0.
     */
    private int width;
    private int height;

    /**
     * Init starts as soon as the object is built, and its outcome arrives only through
     * initCallback, never through this class.
     */
    public AdManager(Activity activity, String appId, NGASDK.InitCallback initCallback) {
        this.activity = activity;
        NGASDK.init(activity, appId, initCallback);
    }

    public void setSceneBean(CommonSceneBean sceneBean) {
        this.sceneBean = sceneBean;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public void setCommonUserId(String commonUserId) {
        this.commonUserId = commonUserId;
    }

    public void setExpand(int expand) {
        this.expand = expand;
    }

    public void setRoleBean(CommonRoleBean roleBean) {
        this.roleBean = roleBean;
    }

    public void setCallBack(CommonSDKApiCallBack callBack) {
        this.callBack = callBack;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void showRewardVideo(String sceneId) {
        show(NGASDK.REWARD_VIDEO, sceneId, 0, 0);
    }

    public void showInterstitial(String sceneId) {
        show(NGASDK.INTERSTITIAL, sceneId, width, height);
    }

    public void showSplash(String sceneId) {
        show(NGASDK.SPLASH, sceneId, 0, 0);
    }

    public void showBanner(String sceneId) {
        show(NGASDK.BANNER, sceneId, width, height);
    }

    /**
     * NGASDK is used through static calls, so this tears the ad SDK down for every AdManager. The
     * test shows that a later show then ends in an error result.
     */
    public void onDestroy() {
        NGASDK.destroy();
    }

    private void show(int type, String sceneId, int adWidth, int adHeight) {
        Map<String, String> extra = new HashMap<>();
        extra.put("channel_user_id", channelUserId);
        extra.put("common_user_id", commonUserId);
        // expand is a primitive int, so an unset value goes out as "0".
        extra.put("expand", String.valueOf(expand));
        // Role keys are added only once a role has been set; before that, the ad SDK gets no
        // role_id or server_id.
        if (roleBean != null) {
            extra.put("role_id", roleBean.getRoleId());
            extra.put("server_id", roleBean.getServerId());
        }
        // The map is final so the anonymous listener can fill it, and keys build up across events.
        // For example, show, reward and close yield shown, rewarded and closed all true, while an
        // event that never fires leaves its key out rather than false.
        final Map<String, Object> result = new HashMap<>();
        result.put("cp_scene_id", sceneBean.getCpSceneId());
        result.put("scene_id", sceneId);
        result.put("ad_type", type);
        NGASDK.showAd(activity, type, sceneId, adWidth, adHeight, extra, new NGASDK.AdListener() {
            @Override
            public void onShow() {
                result.put("shown", true);
            }

            @Override
            public void onReward() {
                result.put("rewarded", true);
            }

            @Override
            public void onClose() {
                result.put("closed", true);
                // Only close and error report, so the game hears of an ad once it has ended, not
                // at show or reward time.
                report();
            }

            @Override
            public void onError(String message) {
                result.put("error", message);
                report();
            }

            private void report() {
                // With no callback set, the outcome is dropped without notice.
                if (callBack != null) {
                    callBack.onAdResult(new JSONObject(result).toString());
                }
            }
        });
    }
}
