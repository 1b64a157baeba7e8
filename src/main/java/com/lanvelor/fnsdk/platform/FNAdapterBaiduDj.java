/*
 * Connects the FN SDK adapter contract to the DKPlatform channel SDK. Most FN calls forward to a
 * DKPlatform call, whose JSON string reply is parsed on the UI thread and turned into FN listener
 * callbacks. init or login must run first, because they set mActivity, which the callbacks,
 * switchUser, the exit dialog and the resume and pause hooks all use. Every login result passes
 * through toUser, which also records mUid for the later log calls. Payment first fetches an FN
 * order id, then crops and base-62 encodes it before opening the channel pay center with it.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMGBData;
import com.duoku.platform.single.item.DKCMMMData;
import com.duoku.platform.single.item.DKCMMdoData;
import com.duoku.platform.single.item.DKCMYBKData;
import com.duoku.platform.single.item.DKCpWoStoreData;
import com.duoku.platform.single.item.GamePropsInfo;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNSplashManager;
import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FNAdapterBaiduDj继承自 SsjjFNAdapter。
 * 对接渠道sdk, 实现相应接口。
 */
public class FNAdapterBaiduDj extends SsjjFNAdapter {

	/**
	 * Activity that DKPlatform callbacks post back to; init sets it, and so does each login.
	 */
	private Activity mActivity;
	/**
	 * Channel uid of the current user, set by toUser and by a non-blank logLoginFinish; the log
	 * methods send it as the user id.
	 */
	private String mUid;
	private SsjjFNUserListener mUserListener;
	/**
	 * True until the first login call starts; that call tries invokeBDInit first, and later calls
	 * open the login screen directly.
	 */
	private boolean isFirstLogin = true;
	
	/**
	 * Copies this channel's ids and tag into the shared FNConfig when the adapter is constructed.
	 */
	FNAdapterBaiduDj() {
		// 这些字段在接渠道sdk时，需要填好。
		FNConfig.fn_gameId = FNConfigBaiduDj.fn_gameId;
		FNConfig.fn_platformId = FNConfigBaiduDj.fn_platformId;
		FNConfig.fn_platformTag = FNConfigBaiduDj.fn_platformTag;
	}
	
	/**
	 * Only switchUser and showPlatformExitDialog are reported as supported.
	 */
	@Override
	public boolean isSurportFunc (String funcName) {
		// 填入渠道实现的方法
		return isIn(funcName,
				SsjjFNTag.FUNC_switchUser,
				SsjjFNTag.FUNC_showPlatformExitDialog
				);
	}
	
	/**
	 * Logs app open, shows the splash, then starts DKPlatform in pay mode with the configured
	 * orientation; the result arrives asynchronously.
	 */
	@Override
	public void init(final Activity activity, final SsjjFNInitListener initListener) {
		mActivity = activity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 记录SDK开启
				SsjjFNLogManager.getInstance().logAppOpen(activity);
				
				// 显示FNSDK闪屏 Banner
				SsjjFNSplashManager.showSplash(activity);
				IDKSDKCallBack initcompletelistener = new IDKSDKCallBack() {
					@Override
					public void onResponse(final String response) {
						mActivity.runOnUiThread(new Runnable() {
							public void run() {
								try {
									// A reply that is not JSON or lacks an integer function_code
									// is only printed, so initListener hears neither success nor
									// failure.
									JSONObject json = new JSONObject(response);
									int code = json.getInt("function_code");
									// Only 5001 counts as success; any other code reaches onFailed
									// with an empty message, and initPinXuan is then skipped.
									if (code == 5001) {	//初始化成功
										if (initListener != null) {
											initListener.onSucceed();
										}
										initPinXuan();
									} else {	// 初始化失败
										if (initListener != null) {
											initListener.onFailed("");
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				};
				
				DKPlatform.getInstance().init(activity, FNConfigBaiduDj.isLandScape, DKPlatformSettings.SdkMode.SDK_PAY, null, null, null, initcompletelistener);
			}
		});
	}
	
	// 品玩联运统计接口
	private void initPinXuan() {
		// The reply is only logged, whatever it contains.
		DKPlatform.getInstance().bdgameInit(mActivity, new IDKSDKCallBack() {
			@Override
			public void onResponse(String response) {
				LogUtil.i("bggameInit success");
			}
		});
	}

	@Override
	public void setUserListener (SsjjFNUserListener listener) {
		mUserListener = listener;
	}
		
	/**
	 * The first call shows a non-cancelable loading dialog while invokeBDInit attempts an
	 * automatic login; later calls go straight to invokeBDLogin.
	 */
	@Override
	public void login (final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 记录用户开始登陆
				SsjjFNLogManager.getInstance().logBeforeLogin();
				mActivity = activity;
				if (isFirstLogin) {
					showLoadingDialog(activity, "登录中，请稍候...");
					DKPlatform.getInstance().invokeBDInit(activity, new IDKSDKCallBack() {
						@Override
						public void onResponse(final String response) {
							mActivity.runOnUiThread(new Runnable() {
								public void run() {
									hideLoadingDialog();
									try {
										JSONObject json = new JSONObject(response);
										LogUtil.i("自动登录结果返回: " + json.toString());
										int code = json.getInt("function_code");
										// On 7000 the returned bd_uid becomes the logged-in user
										// at once, and 7001 opens the normal login screen, whose
										// reply goes to loginlistener. Any other code produces no
										// callback.
										if (code == 7000) {
											LogUtil.i("自动登录成功");
											String baiduUid = json.getString("bd_uid");
											SsjjFNUser user = toUser(baiduUid);
											if (mUserListener != null) {
												mUserListener.onLoginSucceed(user);
											}
										} else if (code == 7001) {
											DKPlatform.getInstance().invokeBDLogin(activity, loginlistener);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						}
					});
				} else {
					DKPlatform.getInstance().invokeBDLogin(activity, loginlistener);
				}
				// Cleared as soon as the first attempt starts, not when it ends, so a second login
				// before the reply goes straight to invokeBDLogin.
				isFirstLogin = false;
			}
		});
	}

	/**
	 * Shared by every login path: 7000 reports success with bd_uid, 7001 reports failure with an
	 * empty message and 7002 reports cancel. Other codes and unparseable replies produce no
	 * callback.
	 */
	IDKSDKCallBack loginlistener = new IDKSDKCallBack() {
		@Override
		public void onResponse(final String response) {
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						JSONObject json = new JSONObject(response);
						int code = json.getInt("function_code");
						if (code == 7000) {
							if (mUserListener != null) {
								// bd_uid is read only when a listener exists, so without one
								// toUser is not called and mUid stays unchanged.
								String baiduUid = json.getString("bd_uid");
								SsjjFNUser user = toUser(baiduUid);
								mUserListener.onLoginSucceed(user);
							}
						} else if (code == 7001) {
							if (mUserListener != null) {
								mUserListener.onLoginFailed("");
							}
						} else if (code == 7002) {
							if (mUserListener != null) {
								mUserListener.onLoginCancel();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	};
	
	/**
	 * Stores bdUid in mUid and packs name, uid, SDK version, platform id, game id and a sign into
	 * user.ext as JSON; name is always empty.
	 */
	private SsjjFNUser toUser(String bdUid) {
		mUid = bdUid;
		JSONObject json = new JSONObject();
		String name = "";
		String uid = bdUid;
		try {
			json.put("name", name);									// Sdk中用户名字，没有传空
			json.put("uid", uid);									// Sdk中用户id, 没有传空
			json.put("versionSDK", "2.0.9"); 			// 版本号
			json.put("fnpid", FNConfigBaiduDj.fn_platformId); 		// 平台id
			json.put("fngid", FNConfigBaiduDj.fn_gameId); 			// 游戏id

			// md5(name + uid + fnpid + fngid)
			String sign = SsjjFNUtility.md5(name + uid + FNConfigBaiduDj.fn_platformId + FNConfigBaiduDj.fn_gameId);
			// The sign is SsjjFNUtility.md5 of name + uid + fnpid + fngid; with uid "42" and the
			// empty name, that text is "42340" followed by the game id.
			json.put("sign", sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// 获取到渠道用户信息，转为SsjjFNUser
		SsjjFNUser user = new SsjjFNUser();
		user.uid = uid; 
		user.name = name;
		user.ext = json.toString();
		return user;
	}

	/**
	 * Posts to mActivity rather than the given activity, so init or login must already have run;
	 * the switch screen itself receives the given activity.
	 */
	@Override
	public void switchUser (final Activity activity) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 调用渠道sdk,打开切换用户界面
				DKPlatform.getInstance().invokeBDChangeAccount(activity, switchListener);
			}
		});
	}
	
	IDKSDKCallBack switchListener = new IDKSDKCallBack() {
		@Override
		public void onResponse(final String response) {
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						JSONObject json = new JSONObject(response);
						int code = json.getInt("function_code");
						// 7000 reports the new account through onSwitchUser, not onLoginSucceed;
						// 7001 only shows a toast, and other codes do nothing.
						if (code == 7000) {
							if (mUserListener != null) {
								String baiduUid = json.getString("bd_uid");

								// 获取到渠道用户信息，转为SsjjFNUser, 调用onSwitchUser接口返回。
								SsjjFNUser user = toUser(baiduUid);
								mUserListener.onSwitchUser(user);
							}
						} else if (code == 7001) {
							Toast.makeText(mActivity, "切换帐号失败", Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	};
	
	/**
	 * FN order id of the latest order, with "_" and the player uid appended.
	 */
	private String mFNSDKOrderId = "";
	/**
	 * Holds at most one dialog; showLoadingDialog dismisses the previous one before replacing it.
	 */
	private ProgressDialog mLoadingDialog = null;
	/**
	 * Shows a loading dialog on mActivity and asks SsjjFNLogManager for an order id. On success it
	 * hides the dialog and calls doPay; on error it hides the dialog and passes the message to
	 * onFailed.
	 */
	@Override
	public void pay (final Activity activity, final SsjjFNProduct productInfo, final SsjjFNPayListener listener) {
		// CP 订单ID
		String callbackInfo = "c__" + productInfo.callbackInfo +
				"s__" + productInfo.serverId +
				"u__" + productInfo.uid;
		// With callbackInfo "abc", serverId "9" and uid "u1", the text is "c__abcs__9u__u1", sent
		// as the "callback" field of the order request.
		JSONObject json = new JSONObject();
		try {
			json.put("callback", callbackInfo);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		// 开始生成订单
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showLoadingDialog(mActivity, "正在生成订单...");
			}
		});
		SsjjFNLogManager.getInstance().getOrderId(productInfo, json.toString(), new SsjjFNOrderListener() {
			@Override
			public void onException(final SsjjFNException e) {
				Log.d("fnsdk", "order fail: " + e.getMessage());
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoadingDialog();
						if (listener != null) {
							listener.onFailed("下单失败！\n" + e.getMessage());
						}
					}
				});
			}
			
			@Override
			public void onCompleted(Bundle values) {
				// split("_")[0] recovers the text before the first underscore, which is the
				// returned orderId unless that id itself contains one.
				mFNSDKOrderId = values.getString("orderId") + "_" + productInfo.uid;
				// 通过订单，生成渠道sdk的订单号
				String orderId = mFNSDKOrderId.split("_")[0];
				// Drops the first 3 and last 4 characters, so "1234567890123" becomes "456789"; an
				// id shorter than 7 characters makes substring throw here.
				orderId = orderId.substring(3, orderId.length() - 4);
				LogUtil.i("crop orderId: " + orderId);
				try {
					// If the cropped text is not a valid long, the exception is swallowed and the
					// cropped text itself becomes the channel order id.
					orderId = DigitUtls.encodeRadix62(Long.parseLong(orderId));
				} catch (Exception e) {}
				final String finalOrderId = orderId;
				LogUtil.i("final orderId: " + finalOrderId);
				
				// 下单成功后，调用渠道sdk, 打开支付界面
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoadingDialog();
						doPay(productInfo, listener, finalOrderId);
					}
				});
			}
		});
	}
	
	/**
	 * Sends product id, price and name, with the encoded order id as user data, to the pay center;
	 * all five carrier-specific data objects are passed as null.
	 */
	private void doPay (final SsjjFNProduct productInfo, final SsjjFNPayListener listener, final String orderId) {
		String mPropsId = productInfo.productId; 		// 道具ID
		String mPrice = productInfo.price; 			// 道具价格
		String mTitle = productInfo.productName; 		// 道具名
		String mUserdata = orderId; // 订单号
		GamePropsInfo propsInfo = new GamePropsInfo(mPropsId, mPrice, mTitle, mUserdata);
		propsInfo.setThirdPay("qpfangshua");
		
		DKCMMdoData mdoData = null;
		DKCMMMData mmData = null;
		DKCMGBData gbData = null;
		DKCMYBKData ybkData = null;
		DKCpWoStoreData woData = null;
		
		IDKSDKCallBack RechargeCallback = new IDKSDKCallBack() {
			@Override
			public void onResponse(final String response) {
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						try {
							JSONObject json = new JSONObject(response);
							// Unlike the init and login replies, the payment reply is read from
							// function_status_code.
							int code = json.getInt("function_status_code");
							String errMsg;
							// 3010 is success and 3012 and 3014 are cancels; 3011, 3013, 3015 and
							// any unlisted code fail with a fixed message.
							switch (code) {
							case 3010:
								if (listener != null) {
									listener.onSucceed();
								}
								break;
							case 3011:
								errMsg = "购买失败";
								if (listener != null) {
									listener.onFailed(errMsg);
								}
								break;
							case 3012:
								if (listener != null) {
									listener.onCancel();
								}
								break;
							case 3013:
								errMsg = "购买出现异常";
								if (listener != null) {
									listener.onFailed(errMsg);
								}
								break;
							case 3014:
								if (listener != null) {
									listener.onCancel();
								}
								break;
							case 3015:
								errMsg = "用户透传数据不合法";
								if (listener != null) {
									listener.onFailed(errMsg);
								}
								break;
								
							default:
								errMsg = "未知错误";
								if (listener != null) {
									listener.onFailed(errMsg);
								}
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		};
		DKPlatform.getInstance().invokePayCenterActivity(mActivity, propsInfo, mdoData, mmData, gbData, ybkData, woData, RechargeCallback);
	}
	
	/**
	 * mUid is replaced only by a non-blank uid, but the uid is forwarded to the log manager
	 * unchanged, even when blank or null.
	 */
	@Override
	public void logLoginFinish (String uid) {
		if (uid != null && uid.trim().length() > 0) {
			mUid = uid;
		}
		SsjjFNLogManager.getInstance().logLoginFinish(uid);
	}

	@Override
	public void logSelectServer (String roleLevel, String userName, String serverId) {
		// This and the following log methods send mUid as the user id; logCreateRole drops roleId
		// and serverName, and logEnterGame drops serverName.
		SsjjFNLogManager.getInstance().logSelectServer(roleLevel, mUid, userName, serverId);
	}
	
	@Override
	public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
		SsjjFNLogManager.getInstance().logCreateRole(roleName, mUid, serverId);
	}
	
	@Override
	public void logRoleLevel (String roleLevel, String serverId) {
		SsjjFNLogManager.getInstance().logRoleLevel(roleLevel, mUid, serverId);
	}
	
	@Override
	public void logEnterGame (String roleId, String roleName, String roleLevel, String serverId, String serverName) {
		SsjjFNLogManager.getInstance().logEnterGame(roleId, roleName, roleLevel, mUid, serverId);
	}
	
	/**
	 * Only notifies the user listener; no DKPlatform call is made.
	 */
	@Override
	public void logout(final Activity activity) {
		if(mUserListener!=null){
			mUserListener.onLogout();
		}
	}
	
	/**
	 * Completes at once, with no channel exit step.
	 */
	@Override
	public void exit (SsjjFNExitListener listener) {
		if (listener != null) {
			listener.onCompleted();
		}
	}
	
	/**
	 * The listener gets onExit whenever DKPlatform replies, and the reply text is ignored.
	 */
	@Override
	public void showPlatformExitDialog (final SsjjFNExitDialogListener listener) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				DKPlatform.getInstance().bdgameExit(mActivity, new IDKSDKCallBack() {
					@Override
					public void onResponse(String response) {
						// 游戏调用退出界面后，点击游戏退出按钮后触发的回调接口
						if (listener != null) {
							listener.onExit();
						}
					}
				});
			}
		});
	}

	/**
	 * Resume and pause only toggle channel statistics through mActivity, which must already be
	 * set.
	 */
	@Override
	public void onResume () {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DKPlatform.getInstance().resumeBaiduMobileStatistic(mActivity);
			}
		});
	}
	
	@Override
	public void onPause () {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DKPlatform.getInstance().pauseBaiduMobileStatistic(mActivity);
			}
		});
	}

	
	private void showLoadingDialog(Activity activity, String msg) {
		showLoadingDialog(activity, msg, null);
	}
	
	/**
	 * Must run on the UI thread. Without a cancel listener the user cannot cancel the dialog, so
	 * only hideLoadingDialog closes it.
	 */
	private void showLoadingDialog(Activity activity, String msg,
			DialogInterface.OnCancelListener onCancelListener) {
		hideLoadingDialog();
		mLoadingDialog = new ProgressDialog(activity);
		mLoadingDialog.setMessage(msg);
		mLoadingDialog.show();
		if (onCancelListener == null) {
			mLoadingDialog.setCancelable(false);
		} else {
			mLoadingDialog.setCancelable(true);
			mLoadingDialog.setOnCancelListener(onCancelListener);
		}
	}
	
	/**
	 * Clears the reference even if the dialog is no longer showing, so repeated calls do nothing.
	 */
	private void hideLoadingDialog() {
		if (mLoadingDialog != null) {
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			mLoadingDialog = null;
		}
	}
}
