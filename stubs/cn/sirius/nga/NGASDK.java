// Stand-in for the NGA ad SDK (an ad service, not rebuilt): no real ad is fetched or drawn; a shown
// ad at once reports shown, rewarded for a reward video, and closed.
package cn.sirius.nga;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class NGASDK {
    public static final int REWARD_VIDEO = 1;
    public static final int INTERSTITIAL = 2;
    public static final int BANNER = 3;
    public static final int SPLASH = 4;

    private static String appId;

    public interface InitCallback {
        void success();

        void fail(Throwable throwable);
    }

    public interface AdListener {
        void onShow();

        void onReward();

        void onClose();

        void onError(String message);
    }

    public static void init(Context context, String appId, InitCallback callback) {
        if (appId == null || appId.isEmpty()) {
            NGASDK.appId = null;
            callback.fail(new IllegalArgumentException("app id is empty"));
        } else {
            NGASDK.appId = appId;
            callback.success();
        }
    }

    public static void showAd(Activity activity, int type, String posId, int width, int height, Map<String, String> extra, AdListener listener) {
        if (appId == null) {
            listener.onError("ad sdk is not initialized");
            return;
        }
        listener.onShow();
        if (type == REWARD_VIDEO) {
            listener.onReward();
        }
        listener.onClose();
    }

    public static void destroy() {
        appId = null;
    }
}
