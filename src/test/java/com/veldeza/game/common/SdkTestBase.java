package com.veldeza.game.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.veldeza.game.common.channels.uc.core.CommonSDKApiImplUc;
import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.entity.CommonInitBean;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/** Starts the server stand-in with stubs/sdkserver/config.json, an activity and the UC channel. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected Activity activity;
    protected SdkServer server;
    /**
     * JUnit makes a new test object per test, so each test starts with its own instance; tests may
     * replace it to imitate a relaunch.
     */
    protected CommonSDKApiImplUc sdk = new CommonSDKApiImplUc();
    protected final List<String> initResults = new ArrayList<>();
    protected final List<String> adResults = new ArrayList<>();
    protected final CommonSDKApiCallBack callBack = new CommonSDKApiCallBack() {
        @Override
        public void initFinish(String result) {
            initResults.add(result);
        }

        @Override
        public void onAdResult(String result) {
            adResults.add(result);
        }
    };

    @Before
    public void startServer() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = SdkServer.start(activity);
    }

    @After
    public void stopServer() {
        // The SDK is destroyed before the server stops, and paid is reset because UCGameSdk
        // outlives a single test.
        sdk.onDestroy(activity);
        server.stop();
        UCGameSdk.defaultSdk().setPaid(false);
    }

    /** The config that stubs/sdkserver/config.json gives this app. */
    protected JSONObject config() throws Exception {
        return SdkServer.fileConfigs().getJSONObject(activity.getPackageName());
    }

    /** Restarts the server with this config for the app, or with none when it is null. */
    protected void restartServer(JSONObject config) throws Exception {
        server.stop();
        // A null config gives an empty object, so the server knows no app at all; otherwise it
        // knows only this package.
        server = SdkServer.start(activity, config == null ? new JSONObject() : new JSONObject().put(activity.getPackageName(), config));
    }

    /** Starts init as a game does. */
    protected void startInit() {
        sdk.initApplication(activity.getApplication());
        sdk.init(activity, new CommonInitBean(), callBack);
    }

    /** Runs init as a game does and returns the data of initFinish. */
    protected JSONObject initSdk() throws Exception {
        // Taking the result at index before ignores results from earlier inits in the same test.
        int before = initResults.size();
        startInit();
        waitFor(() -> initResults.size() > before);
        return new JSONObject(initResults.get(before)).getJSONObject("data");
    }

    /** Runs the main looper until the condition holds, for the server's replies posted to it. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of 10 ms bound the wait at about ten seconds plus idle time, after which an
        // AssertionError is thrown.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Runs the main looper while the requests sent so far get their replies. */
    protected static void settle() throws InterruptedException {
        // A fixed 30 rounds of 10 ms, about 0.3 s, with no condition, used before asserting that
        // something did not happen.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
