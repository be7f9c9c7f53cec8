/*
 * Shows a non-cancelable three-button alert. A single click handler maps its confirm, verify-again
 * and cancel buttons onto the listener's three methods.
 */
package com.veldeza.game.common.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Tells the player that the real-name check did not pass (type 0), or how many tries remain
 * (type 1), and offers to confirm, verify again or cancel.
 */
public class RealNameDialog {
    public interface RealNameDialogListener {
        void onConfirm();

        void onVerify();

        void cancel();
    }

    public static void show(Activity activity, int type, int remainNum, final RealNameDialogListener listener) {
        String message = "实名认证未通过";
        // Any type other than 1 shows only the failure line. For example, type 1 with remainNum 2
        // appends a sentence giving 2 remaining tries.
        if (type == 1) {
            message += "，您还有" + remainNum + "次认证机会";
        }
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    listener.onConfirm();
                } else if (which == DialogInterface.BUTTON_NEUTRAL) {
                    listener.onVerify();
                } else {
                    listener.cancel();
                }
            }
        };
        // Back cannot close it, and each button closes it, so the dialog ends only through one of
        // the three listener calls.
        new AlertDialog.Builder(activity)
                .setTitle("实名认证")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", onClick)
                .setNeutralButton("重新认证", onClick)
                .setNegativeButton("取消", onClick)
                .show();
    }
}
