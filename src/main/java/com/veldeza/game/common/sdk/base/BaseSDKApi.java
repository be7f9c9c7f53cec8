/*
 * Base class of a channel implementation, holding the state its subclasses read: activity and
 * context, init bean and game callback, user ids, the reported role and flags from the server's
 * init config. init only stores its arguments and then hands control to the subclass through the
 * step callback. runAfterInit derives isNetworkGame from onlineType before running the ready
 * callback. The save methods persist named config values through SPUtils under the key plus
 * "_key", using mContext, so initApplication has to run before them.
 */
package com.veldeza.game.common.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.kkk.tools.SPUtils;

import com.veldeza.game.common.sdk.callback.ConfigReadyCallback;
import com.veldeza.game.common.sdk.callback.InitStepCallback;
import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.entity.CommonInitBean;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;

import org.json.JSONObject;

/**
 * The state that every channel shares: the game's activity and init arguments, the server's init
 * config, the logged-in user and the reported role.
 */
public abstract class BaseSDKApi {
    protected boolean isNetworkGame;
    protected Activity mActivity;
    protected Context mContext;
    protected CommonInitBean initBean;
    protected CommonSDKApiCallBack callBack;
    protected CommonRoleBean roleBean;
    protected String channelUserId;
    protected String commonUserId;
    //后台配置：1 网游，2 单机+网游，其他 单机
    protected int onlineType;
    protected int isServer;
    protected int isRole;
    protected int onlineTimeRule;
    protected int realNameOption;

    public void initApplication(Application application) {
        mContext = application;
    }

    public void init(Activity activity, CommonInitBean initBean, CommonSDKApiCallBack callBack, InitStepCallback stepCallback) {
        mActivity = activity;
        this.initBean = initBean;
        this.callBack = callBack;
        // The arguments are stored before onStep so that the channel's own step can already read
        // them.
        stepCallback.onStep();
    }

    protected void runAfterInit(ConfigReadyCallback callback) {
        // This is computed here rather than in init because onlineType comes from the server
        // config. 1 or 2 gives true; any other value, including the default 0, gives false.
        isNetworkGame = onlineType == 1 || onlineType == 2;
        callback.onReady();
    }

    public void onResume(Activity activity) {
        // Replaces mActivity so that calls after a resume use the activity now in front.
        mActivity = activity;
    }

    public void submitRole(Activity activity, CommonRoleBean roleBean) {
        this.roleBean = roleBean;
    }

    protected void saveSdkConfig(JSONObject config) {
        keep(config, "package_cfg", "ad_status");
    }

    protected void saveServerConfig(JSONObject config) {
        keep(config, "is_server", "is_role");
    }

    protected void saveOnlineConfig(JSONObject config) {
        keep(config, "is_online", "online_time_rule", "real_name_option");
    }

    /**
     * Each value is stored as text through optString, so a key missing from config is written as
     * optString's default rather than skipped. For example, saveOnlineConfig writes three keys,
     * such as is_online_key, whatever the config contains.
     */
    private void keep(JSONObject config, String... keys) {
        for (String key : keys) {
            SPUtils.put(mContext, key + "_key", config.optString(key));
        }
    }

    /** A new login starts without the previous user's role. */
    protected void onLoginSuccessReset() {
        roleBean = null;
    }

    /** Keeps the order that the channel reported paid. */
    protected void saveBaseConfigPay(String orderId, String cpProductId, String callbackInfo) {
        // Fixed keys mean each new paid order overwrites the previous one; only the latest is
        // kept.
        SPUtils.put(mContext, "pay_order_id_key", orderId);
        SPUtils.put(mContext, "pay_cp_product_id_key", cpProductId);
        SPUtils.put(mContext, "pay_callback_info_key", callbackInfo);
    }
}
