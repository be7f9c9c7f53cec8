/*
 * Robolectric tests of the ad path through the channel's playAd. Each test inits the SDK against
 * the test server, plays a scene by the game's scene id, and then checks the JSON the game
 * callback got, the report the server received, or the latest toast.
 */
package com.veldeza.game.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.sirius.nga.NGASDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AdTest extends SdkTestBase {
    /**
     * Earlier results are cleared so that index 0 is this play's result. The list is read right
     * after playAd, so the result has to be reported synchronously under the test.
     */
    private JSONObject playAd(String cpSceneId) throws Exception {
        adResults.clear();
        sdk.playAd(activity, cpSceneId, 640, 100, 0, 0);
        return new JSONObject(adResults.get(0));
    }

    @Test
    public void rewardVideoIsReportedAndRewardsTheGame() throws Exception {
        String userId = initSdk().getString("user_id");
        JSONObject result = playAd("revive");
        assertEquals("revive", result.getString("cp_scene_id"));
        assertEquals(NGASDK.REWARD_VIDEO, result.getInt("ad_type"));
        assertTrue(result.getBoolean("shown") && result.getBoolean("rewarded") && result.getBoolean("closed"));
        // The ad report travels through BaseRequest's worker thread, so the test polls for it
        // instead of reading it at once.
        waitFor(() -> server.lastRequest("ad") != null);
        JSONObject report = server.lastRequest("ad");
        assertEquals("1001001", report.getString("scene_id"));
        assertEquals(userId, report.getString("channel_user_id"));
        // expand arrives as a number because AdReportRequest puts it as an int.
        assertEquals(7, report.getInt("expand"));
    }

    @Test
    public void unknownAdTypePlaysBannerWithoutReward() throws Exception {
        initSdk();
        JSONObject result = playAd("shop");
        assertEquals(NGASDK.BANNER, result.getInt("ad_type"));
        assertFalse(result.has("rewarded"));
    }

    @Test
    public void unknownSceneAndMissingAdConfigShowToasts() throws Exception {
        initSdk();
        sdk.playAd(activity, "nowhere", 0, 0, 0, 0);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("nowhere对应的广告不存在"));

        // Restarts with ad_status 0 and builds a fresh channel object, so init runs again on the
        // new config. playAd then only shows a toast and reports nothing to the game.
        restartServer(config().put("ad_status", 0));
        sdk.onDestroy(activity);
        sdk = new com.veldeza.game.common.channels.uc.core.CommonSDKApiImplUc();
        initSdk();
        sdk.playAd(activity, "revive", 0, 0, 0, 0);
        assertEquals("初始化失败，无法播放广告，请联系技术人员!", ShadowToast.getTextOfLatestToast());
        assertTrue(adResults.isEmpty());
    }

    @Test
    public void destroyReleasesAdSdk() throws Exception {
        initSdk();
        sdk.onDestroy(activity);
        // After destroy, the ad SDK answers with an error, so playAd still yields one result,
        // carrying error in place of shown and closed.
        assertEquals("ad sdk is not initialized", playAd("pause").getString("error"));
    }
}
