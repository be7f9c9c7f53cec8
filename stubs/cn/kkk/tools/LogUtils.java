// Stand-in for the kkk tools library (no registry serves it): logs through android.util.Log.
package cn.kkk.tools;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "kkk";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, throwable.toString(), throwable);
    }
}
