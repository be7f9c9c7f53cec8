/*
 * Contract between the game and a channel: Activity lifecycle forwarding, application and activity
 * init, pay, role report, ad playback and exit. The outcomes of init and ads come back through the
 * CommonSDKApiCallBack handed to init. Only getSdkVersion and exitGame answer through return
 * values.
 */
package com.veldeza.game.common.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.entity.CommonInitBean;
import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;

/**
 * What the game calls on a channel: its lifecycle, init and login, pay, the role report, ads and
 * exit.
 */
public interface CommonSDKApi {
    String getSdkVersion(Activity activity);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onNewIntent(Activity activity, Intent intent);

    void initApplication(Application application);

    /**
     * The callback given here is where initFinish and onAdResult are delivered later.
     */
    void init(Activity activity, CommonInitBean initBean, CommonSDKApiCallBack callBack);

    void pay(Activity activity, CommonPayInfoBean payInfo);

    void submitRole(Activity activity, CommonRoleBean roleBean);

    /**
     * cpSceneId is the game's own scene id, which the channel matches to a configured ad scene;
     * the size and position values come from the game.
     */
    void playAd(Activity activity, String cpSceneId, int adWidth, int adHeight, int posX, int posY);

    /** Returns true when the channel handles the exit itself. */
    boolean exitGame(Activity activity);
}
