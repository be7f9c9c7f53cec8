/*
 * Tests RealNameVerifier against the server's replies. Every outcome reaches the listener, which
 * records one array per call: status, ID card, name and indulgence bean from onResult, or just the
 * message from onError. Dialogs are driven through Robolectric shadows. submit fills the two
 * fields of the real-name dialog and clicks confirm, and click then runs the main looper so the
 * handler the click posts takes effect. Tests clear results between checks because check returns
 * the first entry.
 */
package com.veldeza.game.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.veldeza.game.common.sdk.callback.RealNameResultListener;
import com.veldeza.game.common.sdk.entity.CommonIndulgenceBean;
import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;
import com.veldeza.game.common.sdk.realname.RealNameUtils;
import com.veldeza.game.common.sdk.realname.RealNameVerifier;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RealNameTest extends SdkTestBase {
    /**
     * Digits 7–14 of these IDs hold the birth date, 19900307 here and 20150101 for MINOR_ID, so
     * one is an adult and the other a minor.
     */
    private static final String ADULT_ID = "110105199003071239";
    private static final String MINOR_ID = "110105201501011239";

    private final List<Object[]> results = new ArrayList<>();
    private final RealNameResultListener listener = new RealNameResultListener() {
        @Override
        public void onResult(int status, String idCard, String realName, CommonIndulgenceBean indulgenceBean) {
            results.add(new Object[] {status, idCard, realName, indulgenceBean});
        }

        @Override
        public void onError(String message) {
            results.add(new Object[] {message});
        }
    };

    /**
     * Returns the first recorded outcome, so a caller making a second check must clear results
     * first.
     */
    private Object[] check(int mode, String name, String idCard) throws Exception {
        RealNameVerifier.checkRealName(activity, mode, true, name, idCard, listener);
        waitFor(() -> !results.isEmpty());
        return results.get(0);
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** Clicks a button of the dialog and runs what the click posts to the main looper. */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types a name and an ID card into the real-name dialog and submits them. */
    private static void submit(AlertDialog dialog, String name, String idCard) {
        // The dialog's view holds the name field at child 0 and the ID field at child 1; a change
        // of order breaks submit.
        ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText(name);
        ((EditText) fields.getChildAt(1)).setText(idCard);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    /** Waits for a server reply to open the newest dialog. */
    private static AlertDialog awaitDialog(AlertDialog before) throws Exception {
        // Waits for a dialog other than the given one; with null, any dialog will do.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void verifiedAdultGivesToastInModeOneAndDoneDialogInModeTwo() throws Exception {
        // In mode 1 a verified adult gets only a toast and status 1, with no indulgence bean.
        Object[] result = check(1, "张三", ADULT_ID);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, result[0]);
        assertEquals(ADULT_ID, result[1]);
        assertNull(result[3]);

        results.clear();
        // In mode 2 the same adult gets a dialog that names the verified person instead.
        check(2, "张三", ADULT_ID);
        assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).contains("该账号已实名认证过\n姓名：张三"));
    }

    @Test
    public void unverifiedOpensDialogThatBlocksPayUntilSubmitted() throws Exception {
        // Empty name and ID open the input dialog, and while it is open isBlocked keeps pay from
        // sending any order request.
        RealNameVerifier.checkRealName(activity, 1, true, "", "", listener);
        AlertDialog dialog = awaitDialog(null);
        assertTrue(RealNameUtils.isBlocked());
        sdk.pay(activity, new CommonPayInfoBean());
        settle();
        assertNull(server.lastRequest("order"));

        // Submitting a minor's ID closes the dialog, lifts the block and gives status 1 with
        // indulgence flag 1.
        submit(dialog, "李四", MINOR_ID);
        waitFor(() -> !results.isEmpty());
        assertFalse(dialog.isShowing() || RealNameUtils.isBlocked());
        assertEquals(1, results.get(0)[0]);
        assertEquals(1, ((CommonIndulgenceBean) results.get(0)[3]).getIsIndulgence());

        results.clear();
        // Null name and ID open the dialog as empty strings do, and submitting an empty ID gives
        // status 0.
        RealNameVerifier.checkRealName(activity, 1, true, null, null, listener);
        dialog = awaitDialog(dialog);
        submit(dialog, "李四", "");
        waitFor(() -> !results.isEmpty());
        assertEquals(0, results.get(0)[0]);
    }

    @Test
    public void minorGetsIndulgenceBean() throws Exception {
        // Mode 0 still hands a minor the indulgence bean, with its title from the server.
        CommonIndulgenceBean bean = (CommonIndulgenceBean) check(0, "王五", MINOR_ID)[3];
        assertNotNull(bean);
        assertEquals("防沉迷提示", bean.getIndulgenceTitle());
    }

    @Test
    public void wrongIdShowsTriesLeftUntilNoneRemain() throws Exception {
        // This ID differs from ADULT_ID only in its last character; the server refuses it and the
        // prompt reports 2 tries left.
        RealNameVerifier.checkRealName(activity, 1, true, "赵六", "110105199003071230", listener);
        AlertDialog prompt = awaitDialog(null);
        assertEquals("实名认证未通过，您还有2次认证机会", message(prompt));
        click(prompt, AlertDialog.BUTTON_POSITIVE);
        // Confirming that prompt ends the check with status 3.
        assertEquals(3, results.get(0)[0]);

        // One slot per call; each stays null until its callback runs, which is what the waits
        // test.
        final Boolean[] verify = new Boolean[2];
        RealNameVerifier.checkRealNameWithCallback(activity, "赵六", "1", isVerify -> verify[0] = isVerify);
        waitFor(() -> verify[0] != null);
        assertTrue(verify[0]);
        RealNameVerifier.checkRealNameWithCallback(activity, "赵六", "2", isVerify -> verify[1] = isVerify);
        waitFor(() -> verify[1] != null);
        assertFalse(verify[1]);
    }

    @Test
    public void realNameOrExitExitsOnConfirmAndGoesOnOnCancel() throws Exception {
        final List<String> calls = new ArrayList<>();
        RealNameVerifier.ExitListener exitListener = new RealNameVerifier.ExitListener() {
            @Override
            public void exitGame() {
                calls.add("exit");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        };
        // The same listener serves both rounds, so each round checks the newest recorded call:
        // confirm must call exitGame and cancel must call onCancel.
        for (String button : new String[] {"exit", "cancel"}) {
            RealNameVerifier.showRealNameOrExit(activity, exitListener);
            // showRealNameOrExit opens its input dialog at once, so no wait is needed before
            // reading it.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            submit(dialog, "赵六", "110105199003071230");
            // The refused ID makes the server's reply open the tries-left prompt, whose buttons
            // lead to exit or cancel.
            AlertDialog prompt = awaitDialog(dialog);
            click(prompt, button.equals("exit") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
            assertEquals(button, calls.get(calls.size() - 1));
        }
    }
}
