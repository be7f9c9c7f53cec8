/*
 * Builds the real-name dialog in code and ties it to the RealNameUtils flag: the flag is set just
 * before the dialog shows and cleared by its dismiss listener. Each submit starts a
 * RealNameRequest. Its main-thread reply either closes the dialog and passes the status, remaining
 * tries and any indulgence notice to the listener, or shows a toast and leaves the dialog open for
 * another try.
 */
package com.veldeza.game.common.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.veldeza.game.common.sdk.callback.HttpResultCallback;
import com.veldeza.game.common.sdk.callback.RealNameStatusListener;
import com.veldeza.game.common.sdk.entity.CommonIndulgenceBean;
import com.veldeza.game.common.sdk.realname.RealNameUtils;
import com.veldeza.game.common.sdk.request.RealNameRequest;
import com.veldeza.game.common.sdk.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The real-name dialog: a name field, an ID card field and a submit button. Submit sends what was
 * typed, closes the dialog and hands the server's status to the listener; a failed request leaves
 * the dialog open and shows a toast. Pay, the role report and exit wait while it is open.
 */
public class DialogHelper {
    public static void show(final Activity activity, final RealNameStatusListener listener) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText nameInput = new EditText(activity);
        nameInput.setHint("真实姓名");
        final EditText idCardInput = new EditText(activity);
        idCardInput.setHint("身份证号");
        layout.addView(nameInput);
        layout.addView(idCardInput);
        // Not cancelable and with a null positive listener, so neither back nor an outside touch
        // closes it; the real submit handler is attached after show.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("实名认证")
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton("提交", null)
                .create();
        // Clearing the flag on dismiss, rather than in the submit path, covers every way the
        // dialog can go away.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                RealNameUtils.setBlocked(false);
            }
        });
        // Set before show, so the block is already in force when the dialog appears.
        RealNameUtils.setBlocked(true);
        dialog.show();
        // getButton returns the button only after show. Replacing its click listener stops
        // AlertDialog from closing on tap, so only a successful reply dismisses the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealNameRequest request = new RealNameRequest();
                // Both fields are trimmed but not otherwise checked here, so empty text is sent as
                // is.
                request.setRealName(nameInput.getText().toString().trim());
                request.setIdCard(idCardInput.getText().toString().trim());
                request.request(activity, new HttpResultCallback() {
                    @Override
                    public void onSuccess(String code, String message) {
                        JSONObject object;
                        try {
                            // message carries the data object's JSON text, as BaseRequest passes
                            // it on success.
                            object = new JSONObject(message);
                        } catch (JSONException e) {
                            // A bad payload is treated like a failed request, so the dialog stays
                            // open with a toast.
                            onFail(code, "数据解析失败");
                            return;
                        }
                        JSONObject notice = object.optJSONObject("indulgence_notice");
                        CommonIndulgenceBean indulgenceBean = null;
                        // Both conditions are required: for example, is_indulgence 1 with no
                        // indulgence_notice object gives a null bean.
                        if (object.optInt("is_indulgence") == 1 && notice != null) {
                            indulgenceBean = new CommonIndulgenceBean();
                            indulgenceBean.setIsIndulgence(1);
                            indulgenceBean.setIndulgenceTitle(notice.optString("indulgence_title"));
                            indulgenceBean.setIndulgenceContent(notice.optString("indulgence_content"));
                        }
                        dialog.dismiss();
                        // optInt reads a missing real_name_status or remain_num as 0.
                        listener.onStatus(object.optInt("real_name_status"), object.optInt("remain_num"), indulgenceBean);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        // The text after the prefix is the server's message, the parse note or the
                        // exception text from BaseRequest.
                        ToastUtils.makeText(activity, "实名认证失败：" + message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
