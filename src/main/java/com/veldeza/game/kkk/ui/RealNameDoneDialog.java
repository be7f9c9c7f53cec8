/*
 * Collects a message, name and ID card through setters and shows them in one cancelable
 * ConfirmDialog. show reads the fields when called, so the setters must come first; any field left
 * unset appears as "null" in the text.
 */
package com.veldeza.game.kkk.ui;

import android.app.Activity;

import com.veldeza.game.common.sdk.ui.ConfirmDialog;

/**
 * Tells the player that the account is verified, with the name and ID card.
 */
public class RealNameDoneDialog {
    private final Activity activity;
    private String realName;
    private String idCard;
    private String message;

    public RealNameDoneDialog(Activity activity) {
        this.activity = activity;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void show() {
        // The text is the message, then a name line and an ID card line, each after a newline.
        new ConfirmDialog(activity, "实名认证", message + "\n姓名：" + realName + "\n身份证号：" + idCard, true).show();
    }
}
