/*
 * Tests the UC channel's init and login through SdkTestBase, covering network mode, single-player
 * mode (is_online 0 in the server config), an app the server has no config for, a stopped server,
 * a game id of 0 and exit after destroy. Each test sets the server's config with restartServer
 * where needed. It then reads either the JSON data of initFinish or the dialog Robolectric saw
 * last. Retries are started by clicking the dialog's positive button once the server is back in a
 * good state.
 */
package com.veldeza.game.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.uc.gamesdk.UCGameSdk;

import com.veldeza.game.common.sdk.ui.ConfirmDialog;
import com.veldeza.game.common.sdk.ui.MessageDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class InitLoginTest extends SdkTestBase {
    /**
     * Filled by the receiver below with the sid that UCGameSdk.login posts as event 4.
     */
    private String sid;

    @Test
    public void networkModeLogsInWithUcSidAndKeepsUuid() throws Exception {
        SDKEventReceiver sidReceiver = new SDKEventReceiver() {
            @Subscribe(event = 4)
            private void onLoginSucc(String loginSid) {
                sid = loginSid;
            }
        };
        UCGameSdk.defaultSdk().registerSDKEventReceiver(sidReceiver);
        try {
            JSONObject first = initSdk();
            // In network mode the user_id handed to the game is the UC sid itself.
            assertEquals(sid, first.getString("user_id"));
            assertEquals("9.2.4.4", sdk.getSdkVersion(activity));
            JSONObject second = initSdk();
            // The second login must send the uuid of the first as common_user_id, and get the same
            // uuid back.
            assertEquals(first.getString("uuid"), server.lastRequest("login").getString("common_user_id"));
            assertEquals(first.getString("uuid"), second.getString("uuid"));
        } finally {
            // UCGameSdk.defaultSdk is one shared instance, so a receiver left registered would
            // also get every later test's login events.
            UCGameSdk.defaultSdk().unregisterSDKEventReceiver(sidReceiver);
        }
    }

    @Test
    public void singlePlayerModeSendsCachedChannelIdOnNextLaunch() throws Exception {
        restartServer(config().put("is_online", 0));
        String userId = initSdk().getString("user_id");
        assertNotEquals("0", userId);
        assertEquals("9.3.5.5", sdk.getSdkVersion(activity));
        // Destroying the old instance and building a new one acts as a next launch; only what was
        // stored during the first run can make the user_id match.
        sdk.onDestroy(activity);
        sdk = new com.veldeza.game.common.channels.uc.core.CommonSDKApiImplUc();
        assertEquals(userId, initSdk().getString("user_id"));
        assertEquals(userId, server.lastRequest("login").getString("channel_user_id"));
    }

    @Test
    public void unknownGameShowsPlainDialog() throws Exception {
        // With null the server starts with an empty JSON, so this package has no entry at all.
        restartServer(null);
        startInit();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The unknown-game message uses the plain ConfirmDialog, not its MessageDialog subclass,
        // which the retry tests expect.
        assertTrue(dialog instanceof ConfirmDialog && !(dialog instanceof MessageDialog));
        assertEquals("该游戏未接入，请联系运营人员", shadowOf((AlertDialog) dialog).getMessage().toString());
    }

    @Test
    public void failedInitRetriesFromDialog() throws Exception {
        // With the server down, the login request fails and a MessageDialog titled "登录失败" offers a
        // retry.
        server.stop();
        startInit();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals("登录失败", shadowOf(dialog).getTitle().toString());
        // The server must be up again before the click, or the retry fails the same way.
        server = sdkserver.SdkServer.start(activity);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> initResults.size() == 1);
    }

    @Test
    public void zeroGameIdEndsInUcInitFailureDialogAndRetryLogsInOnce() throws Exception {
        // UCGameSdk.initSdk accepts only a game id above 0, so 0 makes it post event 2, "invalid
        // game id", which the channel shows in its dialog.
        restartServer(config().put("package_cfg", new JSONObject().put("game_id", 0)));
        startInit();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message, message.startsWith("初始化失败回调："));
        restartServer(config());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> initResults.size() == 1);
        // settle keeps the looper running after the first initFinish; a count still at 1 shows
        // that the retry logs in only once.
        settle();
        assertEquals(1, initResults.size());
    }

    @Test
    public void exitFinishesActivityUntilDestroyed() throws Exception {
        initSdk();
        // After onDestroy, exitGame must not finish the activity; only a fresh init makes it
        // return true and finish.
        sdk.onDestroy(activity);
        sdk.exitGame(activity);
        assertFalse(activity.isFinishing());
        initSdk();
        assertTrue(sdk.exitGame(activity));
        assertTrue(activity.isFinishing());
    }
}
