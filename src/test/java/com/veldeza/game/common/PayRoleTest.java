/*
 * Tests pay and role reporting through the UC channel after a full init. The outcome is read from
 * what reached the shared UCGameSdk (getPayParams, getRoleData), from toasts, from the values
 * SPUtils keeps in SharedPreferences and from the server's last requests. The pay helper waits for
 * either a new params object at the cashier or a new toast, so it serves both cashier calls and
 * orders refused before the cashier is reached. The cashier answers unpaid until setPaid(true);
 * SdkTestBase resets it after each test.
 */
package com.veldeza.game.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.kkk.tools.SPUtils;
import cn.uc.gamesdk.UCGameSdk;

import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayRoleTest extends SdkTestBase {
    /**
     * The same instance the channel calls, so the params it records are the ones the channel
     * built.
     */
    private final UCGameSdk uc = UCGameSdk.defaultSdk();

    private CommonPayInfoBean payInfo(String amount) {
        CommonPayInfoBean payInfo = new CommonPayInfoBean();
        payInfo.setCpProductID("gem_60");
        payInfo.setProductName("60钻石");
        payInfo.setAmount(amount);
        payInfo.setCallbackInfo("player-7");
        return payInfo;
    }

    private SDKParams pay(String amount) throws Exception {
        SDKParams before = uc.getPayParams();
        int toasts = ShadowToast.shownToastCount();
        sdk.pay(activity, payInfo(amount));
        // The check is by reference: UCGameSdk.pay keeps the object it is given, so a different
        // one means a new cashier call. A rise in the toast count covers an order refused before
        // the cashier. If neither happens, waitFor throws after its 1000 rounds.
        waitFor(() -> uc.getPayParams() != before || ShadowToast.shownToastCount() > toasts);
        // When only a toast appeared, this still returns the previous params, which may be null.
        return uc.getPayParams();
    }

    @Test
    public void networkPayReachesUcCashierWithServerExt() throws Exception {
        String userId = initSdk().getString("user_id");
        SDKParams params = pay("6");
        assertEquals(userId, params.get("accountId"));
        assertEquals("player-7", params.get("callbackInfo"));
        assertEquals("6", params.get("amount"));
        assertEquals("MD5", params.get("signType"));
        // 32 characters is the length of an MD5 digest in hex, matching signType.
        assertEquals(32, params.get("sign").toString().length());
        assertEquals("http://127.0.0.1:18089/notify", params.get("notifyUrl"));
        // An unpaid cashier posts event 8 with "unpaid", which ends in this toast, and no order id
        // is saved.
        assertEquals("支付失败：resultMsg = unpaid", ShadowToast.getTextOfLatestToast());
        assertNull(SPUtils.get(activity, "pay_order_id_key", null));

        // Paid, UCGameSdk posts event 7 with the params as JSON, and the order id and product id
        // must then be kept under their preference keys.
        uc.setPaid(true);
        String cpOrderId = (String) pay("6").get("cpOrderId");
        assertEquals(cpOrderId, SPUtils.get(activity, "pay_order_id_key", null));
        assertEquals("gem_60", SPUtils.get(activity, "pay_cp_product_id_key", null));
    }

    @Test
    public void singlePlayerPaySendsSnakeCaseKeysWithAppName() throws Exception {
        // Single-player mode sends the same order with snake_case keys and adds the app name.
        restartServer(config().put("is_online", 0));
        initSdk();
        SDKParams params = pay("6");
        assertEquals("Veldeza Game", params.get("app_name"));
        assertEquals("60钻石", params.get("product_name"));
        assertEquals("6", params.get("order_amount"));
        assertEquals("player-7", params.get("attach_info"));
        assertEquals("http://127.0.0.1:18089/notify", params.get("notify_url"));
    }

    @Test
    public void failedOrderShowsItsToast() throws Exception {
        initSdk();
        pay("0");
        // An amount of "0" is refused with a toast naming the amount, and the UC cashier is never
        // called.
        assertEquals("订单金额错误：0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkRoleReportHandsUcTheRegTime() throws Exception {
        initSdk();
        CommonRoleBean role = new CommonRoleBean();
        role.setRoleId("r1");
        role.setRoleName("剑客");
        role.setRoleLevel("12");
        role.setServerId("s3");
        role.setServerName("三区");
        sdk.submitRole(activity, role);
        waitFor(() -> uc.getRoleData() != null && "r1".equals(uc.getRoleData().get("roleId")));
        SDKParams first = uc.getRoleData();
        assertEquals("s3", first.get("zoneId"));
        assertEquals("12", first.get("roleLevel"));
        // The sleep lets a time in whole seconds move on, so an equal roleCTime on the second
        // report shows the time is kept, not recomputed.
        Thread.sleep(1100);
        sdk.submitRole(activity, role);
        // submitRoleData stores each call's new params, so a different reference marks the second
        // report.
        waitFor(() -> uc.getRoleData() != first);
        assertEquals(first.get("roleCTime"), uc.getRoleData().get("roleCTime"));
    }

    @Test
    public void singlePlayerRoleOnlyReports() throws Exception {
        restartServer(config().put("is_online", 0));
        initSdk();
        SDKParams before = uc.getRoleData();
        CommonRoleBean role = new CommonRoleBean();
        role.setRoleId("r2");
        sdk.submitRole(activity, role);
        // In single-player mode the role goes only to the server, and settle gives a late call to
        // UCGameSdk time to show before roleData is compared.
        waitFor(() -> server.lastRequest("role") != null);
        settle();
        assertEquals("r2", server.lastRequest("role").getString("role_id"));
        assertEquals(before, uc.getRoleData());
    }
}
