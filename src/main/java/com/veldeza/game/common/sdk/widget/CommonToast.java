/*
 * The SDK's single place for building toasts; it only creates the Toast, so callers must still
 * call show.
 */
package com.veldeza.game.common.sdk.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * The SDK's toast.
 */
public class CommonToast {
    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
