/*
 * Runs real-name verification flows. Each flow either asks the server for a status through
 * RealNameRequest or opens the entry dialog through DialogHelper, then turns the integer status
 * into a toast, a RealNameDialog prompt, or a listener callback. checkRealName parses the full
 * response, including an optional anti-addiction notice, and hands the result to a
 * RealNameResultListener. checkRealNameWithCallback reduces the response to a boolean.
 * showRealNameOrExit maps dialog outcomes onto exitGame or onCancel. Status 0 reopens the entry
 * dialog and 1 means already verified; 2 and 3 show RealNameDialog in modes 0 and 1, and only 3
 * passes the remaining count. In every flow, a dialog's verify action reopens the entry dialog
 * with the same listener, so the flow can loop until the user confirms or cancels.
 */
package com.veldeza.game.common.sdk.realname;

import android.app.Activity;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.callback.HttpResultCallback;
import com.veldeza.game.common.sdk.callback.RealNameResultListener;
import com.veldeza.game.common.sdk.callback.RealNameStatusListener;
import com.veldeza.game.common.sdk.request.RealNameRequest;
import com.veldeza.game.common.sdk.widget.ToastUtils;
import com.veldeza.game.common.sdk.entity.CommonIndulgenceBean;
import com.veldeza.game.common.sdk.ui.DialogHelper;
import com.veldeza.game.common.sdk.ui.RealNameDialog;
import com.veldeza.game.kkk.ui.RealNameDoneDialog;

import org.json.JSONObject;

/**
 * 实名认证客户端操作汇总
 */
public class RealNameVerifier {

    /**
     * 弹出实名认证界面，并按返回的实名状态提示
     * @param activity
     * @param listener
     */
    static void showRealNameDialog(Activity activity, RealNameResultListener listener){
        // DialogHelper shows the entry dialog, and the status it produces arrives in
        // RealNameDialogHandler.onStatus, which decides the next prompt or result.
        DialogHelper.show(activity, new RealNameDialogHandler(activity, listener));
    }

    /**
     * 查询实名认证状态并按结果提示
     * @param activity
     * @param listener
     */
    public static void checkRealName(final Activity activity, final int mode, final boolean showDialog, String realName, String idCard, final RealNameResultListener listener){
        // With a null activity nothing is requested and the listener is never called.
        if(activity == null) {
            return;
        }

        RealNameRequest request = new RealNameRequest();
        request.setRealName(realName);
        request.setIdCard(idCard);
        // mode and showDialog are only read in the callback: mode controls what is shown for
        // status 1, and showDialog controls whether status 2 gets a dialog.
        request.request(activity, new RealNameCheckCallback(activity, listener, mode, showDialog));
    }


    /**
     * Reports true only for status 3 with remain_num above 0. Every other outcome reports false,
     * including other statuses, a parse failure and a failed request. A null activity returns with
     * no callback at all.
     */
    public static void checkRealNameWithCallback(final Activity activity,String realName, String idCard, final VerifyCallback callback){
        if(activity == null) {
            return;
        }

        RealNameRequest request = new RealNameRequest();
        request.setRealName(realName);
        request.setIdCard(idCard);
        request.request(activity, new HttpResultCallback() {

            @Override
            public void onSuccess(String code, String message) {

                LogUtils.d("CommonZxbRealCheckRequest onSuccess. code = "+code + ",message = "+message);
                try{
                    JSONObject jsonObject = new JSONObject(message);

                    int real_name_status = jsonObject.optInt("real_name_status");
                    int remainNum = jsonObject.optInt("remain_num");

                    // Example: {"real_name_status":3,"remain_num":2} gives true, while a
                    // remain_num of 0 falls through to false. Missing keys read as 0 through
                    // optInt, which also gives false.
                    if(real_name_status == 3){
                        if (remainNum > 0 && callback != null) {
                            callback.onResult(true);
                            // Returning here stops the fall-through call below from reporting
                            // false a second time.
                            return;
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    LogUtils.d("CommonZxbRealCheckRequest onSuccess. 数据解析失败");
                }
                // Also reached after a parse exception, so the callback gets exactly one answer
                // either way.
                if (callback != null) {
                    callback.onResult(false);
                }
            }

            @Override
            public void onFail(String code, String message) {
                LogUtils.d("CommonZxbRealCheckRequest onFail. code = "+code + ",message = "+message);

                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    public static void showRealNameOrExit(final Activity activity, ExitListener listener){
        DialogHelper.show(activity, new ExitDialogHandler(activity, listener));
    }

    public static interface VerifyCallback {

        public void onResult(boolean isVerify);

    }

    /**
     * ExitDialogHandler and ExitDialogAction decide which of the two methods runs.
     */
    public interface ExitListener {
        void exitGame();
        void onCancel();
    }

    /**
     *实名认证回调
     */
    static final class RealNameCheckCallback implements HttpResultCallback {
        /**
         * Holds the request arguments so that onSuccess can choose the prompts and report to the
         * listener after the response arrives.
         */
        RealNameCheckCallback(Activity activity, final RealNameResultListener listener, int mode, boolean showDialog) {
            this.activity = activity;
            this.listener = listener;
            this.mode = mode;
            this.showDialog = showDialog;
        }

        final Activity activity;
        final RealNameResultListener listener;
        final int mode;
        final boolean showDialog;

        @Override
        public void onFail(String code, String message) {
            LogUtils.d("CommonZxbRealCheckRequest onFail. code = " + code + ",message = " + message);

            if (listener != null) {
                listener.onError("融合服务器中宣部实名认证查询接口：" + message);
            }
        }

        @Override
        public void onSuccess(String code, String message) {

            LogUtils.d("CommonZxbRealCheckRequest onSuccess. code = " + code + ",message = " + message);
            try {
                JSONObject jsonObject = new JSONObject(message);

                int real_name_status = jsonObject.optInt("real_name_status");
                // optString gives an empty string and optInt gives 0 for missing keys, so a
                // response without a status is treated as status 0.
                String idCard = jsonObject.optString("id_card");
                String realName = jsonObject.optString("real_name");
                int remainNum = jsonObject.optInt("remain_num");

                //防沉迷状态信息
                CommonIndulgenceBean indulgenceBean = null;
                int isIndulgence = jsonObject.optInt("is_indulgence");
                JSONObject jsonIndulgence = jsonObject.optJSONObject("indulgence_notice");
                // The bean is only built when is_indulgence is 1 and the notice object has at
                // least one key; otherwise null reaches the listener.
                if (isIndulgence == 1 && jsonIndulgence != null && jsonIndulgence.length() > 0) {
                    indulgenceBean = new CommonIndulgenceBean();
                    indulgenceBean.setIsIndulgence(1);
                    indulgenceBean.setIndulgenceTitle(jsonIndulgence.optString("indulgence_title"));
                    indulgenceBean.setIndulgenceContent(jsonIndulgence.optString("indulgence_content"));
                }

                if (real_name_status == 0) {//未实名认证
                    // No result is reported here; it comes later through RealNameDialogHandler,
                    // once the entry dialog produces a status.
                    showRealNameDialog(activity, listener);
                } else if (real_name_status == 1) {//已经实名认证
                    // For a mode other than 1 or 2 nothing is shown, but the listener is still
                    // called below.
                    if (mode == 1) {
                        ToastUtils.makeText(activity, "实名认证成功", Toast.LENGTH_SHORT).show();
                    } else if (mode == 2) {
                        RealNameDoneDialog realNameDoneDialog = new RealNameDoneDialog(activity);
                        realNameDoneDialog.setRealName(realName);
                        realNameDoneDialog.setIdCard(idCard);
                        realNameDoneDialog.setMessage("该账号已实名认证过");
                        realNameDoneDialog.show();
                    }

                    if (listener != null) {
                        listener.onResult(real_name_status, idCard, realName, indulgenceBean);
                    }
                } else {
                     // Carries the parsed values, so whichever dialog button the user presses
                     // reports the same status, id card, name and notice.
                     RealNameDialog.RealNameDialogListener realNameDialogListener = new IndulgenceDialogCallback(this, real_name_status, idCard, realName, indulgenceBean);

                    if (real_name_status == 2) {
                        // With showDialog false, status 2 goes straight to the listener with no
                        // dialog.
                        if (showDialog) {
                            RealNameDialog.show(activity, 0, 0, realNameDialogListener);
                        } else {
                            if (listener != null) {
                                listener.onResult(real_name_status, idCard, realName, indulgenceBean);
                            }
                        }


                    } else if (real_name_status == 3) {
                        // Mode 1 of the dialog also receives remainNum from the response.
                        RealNameDialog.show(activity, 1, remainNum, realNameDialogListener);
                    } else {
                        // Any status other than 0 to 3 is reported as an error rather than as a
                        // result.
                        if (listener != null) {
                            listener.onError("融合服务器中宣部实名认证查询接口：" + "返回实名验证状态错误，real_name_status=" + real_name_status);
                        }
                    }
                }
            } catch (Exception e) {
                // Catches a JSONException when the message is not JSON, and also any exception
                // thrown by the dialog or toast code above, reporting each one as a parse failure.
                e.printStackTrace();
                LogUtils.d("CommonZxbRealCheckRequest onSuccess. 数据解析失败");
                if (listener != null) {
                    listener.onError("融合服务器中宣部实名认证查询接口：" + "数据解析失败");
                }
            }
        }

        /**
         * Confirm and cancel report the same stored values. Verify reports nothing and reopens the
         * entry dialog instead, so the listener's result then comes through RealNameDialogHandler.
         */
        class IndulgenceDialogCallback implements RealNameDialog.RealNameDialogListener {
            IndulgenceDialogCallback(RealNameCheckCallback owner, int real_name_status, String idCard, String realName, CommonIndulgenceBean indulgenceBean) {
                this.owner = owner;
                this.real_name_status = real_name_status;
                this.idCard = idCard;
                this.realName = realName;
                this.indulgenceBean = indulgenceBean;

            }

            final RealNameCheckCallback owner;
            final int real_name_status;
            final String idCard;
            final String realName;
            final CommonIndulgenceBean indulgenceBean;

            @Override
            public void onConfirm() {
                if (owner.listener != null) {
                    owner.listener.onResult(real_name_status, idCard, realName, indulgenceBean);
                }
            }

            @Override
            public void onVerify() {
                // Passes the original listener along, so the caller still receives exactly one
                // result when the loop ends.
                showRealNameDialog(owner.activity, owner.listener);
            }

            @Override
            public void cancel() {
                if (owner.listener != null) {
                    owner.listener.onResult(real_name_status, idCard, realName, indulgenceBean);
                }
            }
        }
    }


    /**
     *弹出实名认证界面
     */
    static final class RealNameDialogHandler implements RealNameStatusListener {
        /**
         * Handles statuses that come from the entry dialog. onStatus does not receive an id card
         * or name, so every result from here reports both as empty strings.
         */
        RealNameDialogHandler(Activity activity, RealNameResultListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        final Activity activity;
        final RealNameResultListener listener;

        @Override
        public void onStatus(int real_name_status, int remain_num, CommonIndulgenceBean indulgenceBean) {
            if (real_name_status == 1) {
                ToastUtils.makeText(activity, "实名认证成功", Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onResult(real_name_status, "", "", indulgenceBean);
                }
            } else {
                RealNameDialog.RealNameDialogListener realNameDialogListener = new DialogResultAction(this, real_name_status, indulgenceBean);
                if (real_name_status == 2) {
                    RealNameDialog.show(activity, 0, 0, realNameDialogListener);
                } else if (real_name_status == 3) {
                    RealNameDialog.show(activity, 1, remain_num, realNameDialogListener);
                } else {
                    if (listener != null) {
                        listener.onResult(real_name_status, "", "", indulgenceBean);
                    }
                }
            }
        }

        //提示未实名消息弹框监听
        class DialogResultAction implements RealNameDialog.RealNameDialogListener {
            /**
             * Mirrors IndulgenceDialogCallback but without the id card and name, which this path
             * never has.
             */
            DialogResultAction(RealNameDialogHandler owner, int real_name_status, CommonIndulgenceBean indulgenceBean) {
                this.owner = owner;
                this.real_name_status = real_name_status;
                this.indulgenceBean = indulgenceBean;
            }

            final RealNameDialogHandler owner;
            final int real_name_status;
            final CommonIndulgenceBean indulgenceBean;

            @Override
            public void onConfirm() {
                if (owner.listener != null) {
                    owner.listener.onResult(real_name_status, "", "", indulgenceBean);
                }
            }

            @Override
            public void onVerify() {
                // Reopening the entry dialog starts a new handler with the same listener, so the
                // user can retry as many times as they like.
                showRealNameDialog(owner.activity, owner.listener);
            }

            @Override
            public void cancel() {
                if (owner.listener != null) {
                    owner.listener.onResult(real_name_status, "", "", indulgenceBean);
                }
            }
        }
    }


    /**
     * Turns entry-dialog statuses into an exit decision. Status 1 calls onCancel after the toast,
     * so the game continues. Statuses 2 and 3 show a dialog, and any other status calls exitGame
     * straight away.
     */
    static final class ExitDialogHandler implements RealNameStatusListener {
        ExitDialogHandler(final Activity activity, final ExitListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        final Activity activity;
        final ExitListener listener;

        @Override
        public void onStatus(int real_name_status, int remain_num, CommonIndulgenceBean indulgenceBean) {
            if (real_name_status == 1) {//已经实名认证
                ToastUtils.makeText(activity, "实名认证成功", Toast.LENGTH_SHORT).show();

                if (listener != null) {
                    listener.onCancel();
                }
            } else {
                RealNameDialog.RealNameDialogListener realNameDialogListener = new ExitDialogAction(this);

                if (real_name_status == 2) {
                    RealNameDialog.show(activity, 0, 0, realNameDialogListener);
                } else if (real_name_status == 3) {
                    RealNameDialog.show(activity, 1, remain_num, realNameDialogListener);
                } else {
                    LogUtils.d("showZxbRealNameDialogAfter2001 错误状态，退出游戏");
                    if (listener != null) {
                        listener.exitGame();
                    }
                }
            }
        }


        //提示未实名消息弹框监听
        class ExitDialogAction implements RealNameDialog.RealNameDialogListener {
            ExitDialogAction(ExitDialogHandler owner) {
                this.owner = owner;
            }

            final ExitDialogHandler owner;

            /**
             * In this flow, confirming the prompt is what leads to exitGame, while cancel leads to
             * onCancel.
             */
            @Override
            public void onConfirm() {
                if (owner.listener != null) {
                    owner.listener.exitGame();
                }
            }

            @Override
            public void onVerify() {
                // Starts showRealNameOrExit again instead of showRealNameDialog, so the retry
                // stays in the exit flow with the same ExitListener.
                showRealNameOrExit(owner.activity, owner.listener);
            }

            @Override
            public void cancel() {
                if (owner.listener != null) {
                    owner.listener.onCancel();
                }
            }
        }

    }
}
