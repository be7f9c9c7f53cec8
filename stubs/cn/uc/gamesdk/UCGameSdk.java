// Stand-in for the UC game SDK (sign-in and billing, not rebuilt): one signed-in account, and a
// cashier that answers unpaid unless a test's own call switches it with setPaid. Events reach the
// registered receivers' @Subscribe methods at once, on the calling thread.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Bundle;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class UCGameSdk {
    private static final UCGameSdk SDK = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new ArrayList<>();
    private final String sid = UUID.randomUUID().toString();
    private boolean paid;
    private SDKParams payParams;
    private SDKParams roleData;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) {
        ParamInfo info = (ParamInfo) params.get("gameParams");
        if (info != null && info.getGameId() > 0) {
            post(1);
        } else {
            post(2, "invalid game id");
        }
    }

    public void login(Activity activity, SDKParams params) {
        post(4, sid);
    }

    public void exit(Activity activity, SDKParams params) {
        post(15, "exit");
    }

    public void pay(Activity activity, SDKParams params) {
        payParams = params;
        if (paid) {
            Bundle bundle = new Bundle();
            bundle.putString("response", new JSONObject(params).toString());
            post(7, bundle);
        } else {
            post(8, "unpaid");
        }
    }

    public void submitRoleData(Activity activity, SDKParams params) {
        roleData = params;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public SDKParams getPayParams() {
        return payParams;
    }

    public SDKParams getRoleData() {
        return roleData;
    }

    private void post(int event, Object... args) {
        for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null && subscribe.event() == event) {
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
