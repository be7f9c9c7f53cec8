/*
 * Connects the common SDK interface to the UC game SDK. init asks the common server for config,
 * stores switches such as the game id and ad status, may start AdManager, and then calls initUcSdk
 * through runAfterInit. initUcSdk registers a fresh event receiver whose handlers drive the next
 * steps: the handler for event 1 starts UC login, and the handler for event 4 passes an id to
 * doServerLogin, which caches user ids and reports initFinish to the caller. pay and submitRole go
 * through the common server first and then hand its result to UC. playAd depends on sceneMap,
 * which is filled only after the ad SDK starts. Any init or login failure shows a dialog whose
 * confirm button reruns init from the start.
 */
package com.veldeza.game.common.channels.uc.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.kkk.tools.AppUtils;
import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;
import cn.sirius.nga.NGASDK;
import cn.uc.gamesdk.UCGameSdk;

import com.veldeza.game.common.sdk.base.BaseSDKApi;
import com.veldeza.game.common.sdk.base.CommonSDKApi;
import com.veldeza.game.common.sdk.callback.ConfigReadyCallback;
import com.veldeza.game.common.sdk.callback.HttpResultCallback;
import com.veldeza.game.common.sdk.callback.InitStepCallback;
import com.veldeza.game.common.sdk.request.AdReportRequest;
import com.veldeza.game.common.sdk.request.InitRequest;
import com.veldeza.game.common.sdk.request.LoginRequest;
import com.veldeza.game.common.sdk.request.PayRequest;
import com.veldeza.game.common.sdk.request.RoleReportRequest;
import com.veldeza.game.common.sdk.realname.RealNameUtils;
import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.widget.CommonToast;
import com.veldeza.game.common.sdk.entity.CommonInitBean;
import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.common.sdk.entity.CommonSceneBean;
import com.veldeza.game.common.sdk.ui.ConfirmDialog;
import com.veldeza.game.common.sdk.ui.MessageDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonSDKApiImplUc extends BaseSDKApi implements CommonSDKApi {
	/**
	 * Holds the receiver that is currently registered, so that onDestroy and a repeated initUcSdk
	 * can unregister it.
	 */
	private SDKEventReceiver eventReceiver;
	/**
	 * Assigned in initApplication and used afterwards without a null check, so initApplication
	 * must run before any other call.
	 */
	private UCGameSdk ucGameSdk;
	/**
	 * Read from package_cfg.game_id in the init response and passed to UC in initUcSdk; it stays 0
	 * until that response is parsed.
	 */
	private int gameId;
	private int adStatus;
	//聚合SDK广告SDK所需参数
	private int expand;
	/**
	 * Keyed by cp_scene_id. It stays null until the ad SDK reports init success, and a repeated
	 * cp_scene_id keeps the later entry.
	 */
	private Map<String, CommonSceneBean> sceneMap;

	/**
	 * Stays null unless the server sends ad_status 1, so onDestroy checks it before calling it.
	 */
	private AdManager adManager;
	/**
	 * These three fields hold only the latest order; they are set when the server accepts a pay
	 * request and are read by the pay-success handler, so a second pay overwrites the first before
	 * its result arrives.
	 */
	private String orderId = null;
	private String cpProductId = null;
	private String callbackInfo = null;

	//优基获取当前版本号的方法
	@Override
	public String getSdkVersion(Activity activity) {
		// isNetworkGame is inherited; one of two fixed version strings is returned depending on
		// it.
		if(isNetworkGame) {
			return "9.2.4.4";
		} else {
			return "9.3.5.5";
		}
	}

	@Override
	public void onCreate(Activity activity) {

	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onRestart(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {

	}

	//优基离开游戏的方法
	@Override
	public boolean exitGame(Activity activity) {
		// When blocked, nothing is done. Otherwise UC is asked to exit, and the process ends later
		// in the event 15 handler; if the call throws, the activity finishes and the process is
		// killed at once. The method returns true in every case.
		if(!RealNameUtils.isBlocked()) {
			try {
				ucGameSdk.exit(activity, new SDKParams());
			} catch (Exception e){
				LogUtils.e(e);
				activity.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
		return true;
	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onDestroy(Activity activity) {
		// The receiver is unregistered only if initUcSdk has created one.
		if(eventReceiver != null) {
			ucGameSdk.unregisterSDKEventReceiver(eventReceiver);
		}
		if(adManager != null) {
			adManager.onDestroy();
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {

	}

	@Override
	public void initApplication(Application application) {
		super.initApplication(application);
		ucGameSdk = UCGameSdk.defaultSdk();
	}

	@Override
	public void init(final Activity activity, CommonInitBean initBean, CommonSDKApiCallBack callBack) {
		// The config request runs inside the step callback, so it starts only when the base class
		// decides the step may proceed.
		super.init( activity,  initBean, callBack, new InitStepCallback() {
			@Override
			public void onStep() {
				//和后台交互拿相关配置参数
				new InitRequest().request(activity, new HttpResultCallback() {
					@Override
					public void onFail(String code, String message) {
						LogUtils.e("code = " + code + ",message = " + message);
						// Code "2001" shows a ConfirmDialog with the server's message and offers
						// no retry. Every other failure goes through showDialog, whose confirm
						// button runs init again.
						if (TextUtils.equals("2001",code)){
							new ConfirmDialog(mActivity, "提示", message, true).show();
						} else {
							showDialog("登录失败", "融合服务器初始化接口：" + message);
						}
					}

					@Override
					public void onSuccess(String code, String message) {
						LogUtils.d("code = " + code + ",message = " + message);
						try {
							final JSONObject object = new JSONObject(message);
							// The configs are saved before the mandatory getInt reads below, so a
							// missing field still leaves them saved, then throws a JSONException
							// that leads to the data-error dialog.
							saveSdkConfig(object);
							saveServerConfig(object);
							saveOnlineConfig(object);
							//获取游戏开关信息
							JSONObject packageObj = object.getJSONObject("package_cfg");
							gameId = packageObj.getInt("game_id");
							adStatus = object.getInt("ad_status");
							onlineType = object.getInt("is_online");
							isServer = object.getInt("is_server");
							isRole = object.getInt("is_role");
							onlineTimeRule = object.getInt("online_time_rule");
							// optInt yields 0 when real_name_option is absent, whereas each getInt
							// above throws on a missing key.
							realNameOption = object.optInt("real_name_option");
							//1.有广告（初始化聚合广告sdk）
							if (adStatus == 1) {
								expand = object.getInt("expand");
								JSONObject adObj = object.getJSONObject("ad_cfg");
								String appId = adObj.optString("app_id");
								// object is final so that the success callback can parse scene_cfg
								// later, after the ad SDK has started.
								adManager = new AdManager(activity, appId, new NGASDK.InitCallback() {
									@Override
									public void fail(Throwable throwable) {
										throwable.printStackTrace();
										LogUtils.e(throwable.toString());
										LogUtils.e("广告初始化失败:" + throwable.getMessage());
									}

									@Override
									public void success() {
										LogUtils.d("广告初始化成功");
										// Scenes are parsed only on ad init success; after a
										// failure sceneMap stays null, and playAd then shows its
										// init-failed toast.
										if (object.has("scene_cfg")) {
											//2.初始化成功之后解析广告场景配置
											try {
												JSONArray sceneArray = object.getJSONArray("scene_cfg");
												// The map is created before the loop, so a
												// JSONException part way through keeps the scenes
												// parsed up to that point.
												sceneMap = new HashMap<>();
												for (int i = 0; i < sceneArray.length(); i++) {
													JSONObject sceneObj = sceneArray.getJSONObject(i);
													String cpSceneId = sceneObj.getString("cp_scene_id");
													String sceneId = sceneObj.getString("scene_id");
													String type = sceneObj.getString("ad_type");
													CommonSceneBean sceneBean = new CommonSceneBean();
													sceneBean.setSceneId(sceneId);
													sceneBean.setType(type);
													sceneBean.setCpSceneId(cpSceneId);
													sceneMap.put(cpSceneId, sceneBean);
												}
											} catch (JSONException e) {
												LogUtils.e(e);
											}
										}
									}
								});
							}
							//3.执行之前保存的初始化成功之后的操作
							runAfterInit(new ConfigReadyCallback() {
								@Override
								public void onReady() {
									if (onlineType == 1) {
										LogUtils.d("后台配置游戏类型开关为：网游模式");
									} else if (onlineType == 2) {
										LogUtils.d("后台配置游戏类型开关为：单机+网游模式");
									} else {
										LogUtils.d("后台配置游戏类型开关为：单机模式");
									}
									initUcSdk();
								}
							});
						} catch (JSONException e) {
							LogUtils.e(e);
							showDialog("提示", "融合服务器初始化接口数据异常，请联系技术人员!");
						}
					}
				});
			}
		});
	}

	/**
	 * Confirming dismisses the dialog and reruns init with the stored initBean and callBack, which
	 * repeats the whole chain from the config request.
	 */
	private void showDialog(String title, String message) {
		final MessageDialog dialog = new MessageDialog(mActivity, title, message);
		dialog.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				init(mActivity, initBean, callBack);
			}
		});
		dialog.show();
	}


	private void initUcSdk() {
		try {
			// A retried init replaces the receiver, so that each event is handled once.
			if(eventReceiver != null) {
				ucGameSdk.unregisterSDKEventReceiver(eventReceiver);
			}
			// Each handler is private and is bound only by the event number in its @Subscribe
			// annotation.
			eventReceiver = new SDKEventReceiver() {

				@Subscribe(event = 1)
				private void onInitSucc() {
					LogUtils.d("初始化成功！");
					//执行登录
					try {
						// Login is started from inside the init handler, so the caller never calls
						// login itself.
						UCGameSdk.defaultSdk().login(mActivity, null);
					} catch (Exception e) {
						LogUtils.e(e);
					}
				}


				@Subscribe(event = 2)
				private void onInitFailed(String error) {
					final String message = "init fail >>> " + error;
					LogUtils.e(message);
					// The dialog is built on the UI thread because it creates views.
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showDialog("提示", "初始化失败回调：" + message);
						}
					});
				}



				@Subscribe(event = 4)
				private void onLoginSucc(String sid) {
					LogUtils.d("渠道登录成功 >>> sid is " + sid);
					// In network mode the UC sid itself becomes the channel user id sent to the
					// server.
					if(isNetworkGame) {//网游模式
						//服务端登录接口（登录成功之后，UC这边返回的sid会作为本次登录的channelUserId）
						doServerLogin(sid);
					} else {//单机游戏使用本地缓存的渠道用户id或随机生成的id作为登录接口的channelUserId参数
						// The default "0" means no id is cached, and a random UUID is used
						// instead. That UUID is not stored here; doServerLogin later caches the
						// user_id the server returns.
						String channelUserId = (String) SPUtils.get(mContext, "channel_user_id_key", "0");
						if(channelUserId.equals("0")) {
							channelUserId = UUID.randomUUID().toString();
						}
						LogUtils.d("单机游戏使用本地缓存用户ID，服务端不走登录验证接口，sid=" + channelUserId);
						doServerLogin(channelUserId);
					}

				}


				@Subscribe(event = 5)
				private void onLoginFailed(String error) {
					final String message = "login fail >>> " + error;
					LogUtils.e(message);

					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showDialog("提示", "登录失败回调:" + message);
						}
					});
				}


				@Subscribe(event = 8)
				private void onPayFail(final String resultMsg) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							String message = "支付失败：resultMsg = " + resultMsg;
							LogUtils.e(message);
							CommonToast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
						}
					});
				}


				@Subscribe(event = 7)
				private void onPaySucc(Bundle bundle) {
					LogUtils.d("onPaySucc ====>");
					// A null bundle skips saving the pay record. Otherwise "result" is set to "00"
					// in the bundle UC passed in.
					if (bundle != null) {
						String response = bundle.getString("response");
						LogUtils.d("response ====>" + response);
						//支付成功回调
						bundle.putString("result", "00");
						// This uses the fields set by the most recent pay call, not necessarily
						// the order that just succeeded.
						saveBaseConfigPay(orderId, cpProductId, callbackInfo);
					}
				}

				@Subscribe(event = 15)
				private void onExit(String data) {
					mActivity.finish();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			};
			// Registered before initSdk so that the init result event has a receiver.
			ucGameSdk.registerSDKEventReceiver(eventReceiver);

			ParamInfo gameParamInfo = new ParamInfo();
			//游戏id，必传；由初始化接口下发
			gameParamInfo.setGameId(gameId);

			//游戏横竖屏设置
			Resources resources = mContext.getResources();
			// Any orientation other than portrait, including undefined, is sent as landscape.
			int orientation = resources.getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				//游戏竖屏
				gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
			} else {
				//游戏横屏
				gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
			}

			SDKParams sdkParams = new SDKParams();
			sdkParams.put("gameParams", gameParamInfo);
			// The outcome arrives through the event 1 or event 2 handler, not through a return
			// value.
			ucGameSdk.initSdk(mActivity, sdkParams);
		} catch (Exception e){
			LogUtils.e(e);
			//初始化失败回调
			showDialog("提示", "SDK初始化失败!");
		}
	}

	private void doServerLogin(String channelSessionId) {
		// These ids are only provisional; a successful response replaces both. A cached common id
		// defaults to "0" on first login.
		channelUserId = channelSessionId;
		commonUserId = (String) SPUtils.get(mContext, "common_user_id_key", "0");

		LoginRequest loginRequest = new LoginRequest();
		loginRequest.setChannelUserId(channelUserId);
		loginRequest.setCommonUserId(commonUserId);
		loginRequest.setUuid(UUID.randomUUID().toString());
		loginRequest.request(mContext, new HttpResultCallback() {
			@Override
			public void onFail(String code, String message) {
				LogUtils.e("code = " + code + ",message = " + message);
				showDialog("提示", "融合服务器登录接口：" + message);
			}

			@Override
			public void onSuccess(String code, String message) {
				LogUtils.d("code = " + code + ",message = " + message);
				try {
					//重置登录成功之后的标志变量等
					onLoginSuccessReset();
					JSONObject object = new JSONObject(message);
					commonUserId = object.getString("uuid");
					channelUserId = object.getString("user_id");
					//保存渠道的用户id
					SPUtils.put(mContext, "channel_user_id_key", channelUserId);
					//保存聚合SDK返回的用户id
					SPUtils.put(mContext, "common_user_id_key", commonUserId);
					JSONObject resultJson = new JSONObject();
					resultJson.put("code", code);
					resultJson.put("message", "初始化成功");
					resultJson.put("data", object);
					// The caller gets its init result only here, after login, and the payload
					// carries the login data.
					callBack.initFinish(resultJson.toString());
				} catch (Exception e) {
					LogUtils.e(e);
					showDialog("提示", "融合服务器登录接口数据异常，请联系技术人员!");
				}
			}
		});
	}


	//支付
	@Override
	public void pay(final Activity activity, final CommonPayInfoBean payInfo) {
		// While blocked, pay does nothing and no callback is made.
		if(!RealNameUtils.isBlocked()) {
			PayRequest payRequest = new PayRequest();
			payRequest.setChannelUserId(channelUserId);
			payRequest.setCommonUserId(commonUserId);
			payRequest.setPayInfo(payInfo);
			payRequest.request(activity, new HttpResultCallback() {
				@Override
				public void onFail(String code, String message) {
					LogUtils.e("code = " + code + ",message = " + message);
					CommonToast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(String code, String message) {
					LogUtils.d("code = " + code + ",message = " + message);
					try {
						JSONObject object = new JSONObject(message);
						// These fields are set before UC pay is called so that the pay-success
						// handler can save them.
						orderId = object.getString("order_id");
						cpProductId = payInfo.getCpProductID();
						callbackInfo = payInfo.getCallbackInfo();
						JSONObject extObj = object.getJSONObject("ext");
						SDKParams sdkParams = new SDKParams();
						// Network mode passes the server's signed ext fields under UC's key names.
						// Standalone mode uses different keys, adds the app name, and sends no
						// sign.
						if (isNetworkGame) {
							String accountId = extObj.getString("accountId");
							String sign = extObj.getString("SIGN");
							String signType = extObj.getString("SIGN_TYPE");
							String notifyUrl = extObj.getString("notifyUrl");
							String cpOrderId = extObj.getString("cpOrderId");
							// This local shadows the field: the field keeps payInfo's
							// callbackInfo, while UC receives the server's ext value.
							String callbackInfo = extObj.getString("callbackInfo");
							String amount = extObj.getString("amount");
							Map<String, Object> params = new HashMap<>();
							params.put("callbackInfo", callbackInfo);
							params.put("notifyUrl", notifyUrl);
							params.put("amount", amount);
							params.put("cpOrderId", cpOrderId);
							params.put("accountId", accountId);
							params.put("signType", signType);
							params.put("sign", sign);
							sdkParams.putAll(params);
						} else {
							String notifyUrl = extObj.getString("notifyUrl");
							String cpOrderId = extObj.getString("cpOrderId");
							String callbackInfo = extObj.getString("callbackInfo");
							String amount = extObj.getString("amount");
							String productName = extObj.getString("productName");
							sdkParams.put("app_name", AppUtils.getAppName(activity));
							sdkParams.put("product_name", productName);
							sdkParams.put("order_amount", amount);
							sdkParams.put("notify_url", notifyUrl);
							sdkParams.put("attach_info", callbackInfo);
							sdkParams.put("cp_order_id", cpOrderId);
						}
						ucGameSdk.pay(activity, sdkParams);
					} catch (Exception e) {
						LogUtils.e(e);
						CommonToast.makeText(activity, "数据解析错误，无法唤起支付收银台!", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}


	@Override
	public void submitRole(final Activity activity, CommonRoleBean roleBean) {
		super.submitRole(activity, roleBean);
		if(!RealNameUtils.isBlocked()) {
			if (isNetworkGame) {
				RoleReportRequest roleReportRequest = new RoleReportRequest();
				// The inherited this.roleBean is used rather than the parameter, both here and in
				// the response callback.
				roleReportRequest.setRoleBean(this.roleBean);
				roleReportRequest.setChannelUserId(channelUserId);
				roleReportRequest.setCommonUserId(commonUserId);
				roleReportRequest.request(activity, new HttpResultCallback() {
					@Override
					public void onFail(String code, String message) {
						LogUtils.e("code = " + code + ",message = " + message);
						CommonToast.makeText(activity, message, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(String code, String message) {
						LogUtils.d("角色登录打点成功 : code = " + code + ",message = " + message);
						try {
							//聚合服务器下发的注册时间
							JSONObject object = new JSONObject(message);
							// A missing reg_time throws; the exception is caught and logged, and
							// UC is then never sent the role data.
							String reg_time = object.getString("reg_time");
							SDKParams roleParams = new SDKParams();
							roleParams.put("roleId", CommonSDKApiImplUc.this.roleBean.getRoleId());
							roleParams.put("roleName", CommonSDKApiImplUc.this.roleBean.getRoleName());
							roleParams.put("roleLevel", CommonSDKApiImplUc.this.roleBean.getRoleLevel());
							//角色创建时间
							roleParams.put("roleCTime", reg_time);
							roleParams.put("zoneId", CommonSDKApiImplUc.this.roleBean.getServerId());
							roleParams.put("zoneName", CommonSDKApiImplUc.this.roleBean.getServerName());
							ucGameSdk.submitRoleData(activity, roleParams);
						} catch (Exception e) {
							LogUtils.e(e);
						}
					}
				});
			} else {
				// In standalone mode the role is reported only to the common server and UC gets
				// nothing.
				RoleReportRequest roleReportRequest = new RoleReportRequest();
				roleReportRequest.setRoleBean(this.roleBean);
				roleReportRequest.setChannelUserId(channelUserId);
				roleReportRequest.setCommonUserId(commonUserId);
				roleReportRequest.request(activity, new HttpResultCallback() {
					@Override
					public void onFail(String code, String message) {
						LogUtils.e("code = " + code + ",message = " + message);
						CommonToast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(String code, String message) {
						LogUtils.d("code = " + code + ",message = " + message);
						LogUtils.d("角色登录打点成功");
					}
				});
			}
		}
	}


	@Override
	public void playAd(final Activity activity, String cpSceneId, int adWidth, int adHeight, int posX, int posY) {
		//播放广告SDK没有初始化成功或者后台没有配置的广告方案没有参与的广告，就没有广告id和广告key
		if(sceneMap != null && sceneMap.size() > 0) {
			final CommonSceneBean sceneBean = sceneMap.get(cpSceneId);
			if (sceneBean != null) {
				//AdManager参数设置
				adManager.setSceneBean(sceneBean);
				adManager.setChannelUserId(channelUserId);
				adManager.setCommonUserId(commonUserId);
				adManager.setExpand(expand);
				adManager.setRoleBean(roleBean);
				adManager.setCallBack(callBack);
				adManager.setWidth(adWidth);
				adManager.setHeight(adHeight);
				//广告播放前打点
				AdReportRequest adReportRequest = new AdReportRequest();
				adReportRequest.setChannelUserId(channelUserId);
				adReportRequest.setCommonUserId(commonUserId);
				adReportRequest.setRoleBean(roleBean);
				adReportRequest.setExpand(expand);
				adReportRequest.setSceneBean(sceneBean);
				// The report is sent asynchronously, and the ad plays without waiting for its
				// result.
				adReportRequest.request(activity, new HttpResultCallback() {
					@Override
					public void onFail(String code, String message) {
						LogUtils.e("广告播放前打点失败：code = " + code + ", message = " + message);
					}

					@Override
					public void onSuccess(String code, String message) {
						LogUtils.d("广告播放前打点成功");
					}
				});

				// Type "1" shows a reward video, "2" an interstitial and "4" a splash; any other
				// value, "3" for example, falls through to a banner.
				if (sceneBean.getType().equals("1")) {
					adManager.showRewardVideo(sceneBean.getSceneId());
				} else if (sceneBean.getType().equals("2")) {
					adManager.showInterstitial(sceneBean.getSceneId());
				} else if (sceneBean.getType().equals("4")) {
					adManager.showSplash(sceneBean.getSceneId());
				} else {
					adManager.showBanner(sceneBean.getSceneId());
				}
			} else {
				CommonToast.makeText(activity, "播放失败，" + cpSceneId + "对应的广告不存在，请联系Examplesoft技术人员!", Toast.LENGTH_SHORT).show();
			}
		} else {
			CommonToast.makeText(activity, "初始化失败，无法播放广告，请联系技术人员!", Toast.LENGTH_SHORT).show();
		}
	}

}
