package com.veldeza.game.common.sdk.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * The real-name checks' toast: the same as CommonToast.
 */
public class ToastUtils {
    public static Toast makeText(Context context, String text, int duration) {
        return CommonToast.makeText(context, text, duration);
    }
}
