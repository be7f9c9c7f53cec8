package com.veldeza.game.common.sdk.ui;

import android.app.Activity;
import android.view.View;

/**
 * A confirm dialog that only its button closes, and whose button runs the confirm listener in
 * place of closing it.
 */
public class MessageDialog extends ConfirmDialog {
    private View.OnClickListener confirmListener;

    public MessageDialog(Activity activity, String title, String message) {
        super(activity, title, message, false);
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void show() {
        // The button exists only after super.show(), so the listener is swapped in afterwards.
        super.show();
        // Without a confirm listener, the button closes the dialog as in ConfirmDialog.
        if (confirmListener != null) {
            getButton(BUTTON_POSITIVE).setOnClickListener(confirmListener);
        }
    }
}
