package com.veldeza.game.common.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A title, a message and one confirm button that closes the dialog; cancelable says whether back
 * or a touch outside closes it too.
 */
public class ConfirmDialog extends AlertDialog {
    public ConfirmDialog(Activity activity, String title, String message, boolean cancelable) {
        super(activity);
        setTitle(title);
        setMessage(message);
        // A null listener still closes the dialog when the button is clicked.
        setButton(BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
        setCancelable(cancelable);
        // Touch outside follows cancelable too, so a non-cancelable dialog closes only through its
        // button.
        setCanceledOnTouchOutside(cancelable);
    }
}
