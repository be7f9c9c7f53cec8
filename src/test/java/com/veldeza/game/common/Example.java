package com.veldeza.game.common;

import android.app.Activity;

import com.veldeza.game.common.channels.uc.core.CommonSDKApiImplUc;
import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.entity.CommonInitBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/**
 * The start: plays the game's part under Robolectric. Starts the SDK's server stand-in, then
 * initialises the UC channel as a game does and prints what initFinish receives.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkServer server = SdkServer.start(activity);
        // A one-slot array lets the anonymous callback hand the JSON back to the test.
        final String[] result = new String[1];
        CommonSDKApiImplUc sdk = new CommonSDKApiImplUc();
        sdk.initApplication(activity.getApplication());
        sdk.init(activity, new CommonInitBean(), new CommonSDKApiCallBack() {
            @Override
            public void initFinish(String json) {
                result[0] = json;
            }

            @Override
            public void onAdResult(String json) {
            }
        });
        // Server replies are posted to the main looper, so waitFor has to idle it or initFinish
        // never runs; it fails after about ten seconds.
        SdkTestBase.waitFor(() -> result[0] != null);
        System.out.println("initFinish: " + result[0]);
        server.stop();
    }
}
