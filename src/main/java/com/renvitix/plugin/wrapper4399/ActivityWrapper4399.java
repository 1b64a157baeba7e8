/*
 * Connects a Unity game to the SsjjFNSDK: the activity forwards its lifecycle events to the SDK,
 * and public static methods run SDK calls on the UI thread and report results to Unity with
 * UnityPlayer.UnitySendMessage, aimed at the object named in pluginObject. Static state ties the
 * two halves together: onCreate stores the activity in context and starts initSDK, and every later
 * call passes that context to the SDK. initSDK also registers the user listener that receives
 * login, switch and logout results. Payments go through payConfig, pay, then checkOrder or
 * checkOrderLoop and confirmOrder, with getHistoryOrders and getMissingOrders to recover orders.
 * Results with several values are joined with DIM into one string.
 */
package com.renvitix.plugin.wrapper4399;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lanvelor.FNApiLeap;
import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.core.share.FNShare;
import com.lanvelor.fnsdk.core.share.FNShareFactory;
import com.lanvelor.fnsdk.core.share.FNShareItem;
import com.lanvelor.fnsdk.core.share.FNShareListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

/**
 * Apart from the lifecycle overrides, every method is static and uses the static context, which is
 * set in onCreate and cleared in onDestroy.
 */
public class ActivityWrapper4399 extends UnityPlayerActivity {

    /**
     * Sent unchanged as the "secretKey" parameter of the djPayConfig call in payConfig.
     */
    final static String secretKey =  "YOUR_SECRET_KEY";
    /**
     * Fixed role and server values: every log* call and both pay overloads send these rather than
     * per-player data, so all reports name the same role and server.
     */
    final static String roleId = "default_role_id";
    final static String roleName = "default_role_name";
    final static String roleLevel = "default_role_level";
    final static String serverId = "1";
    final static String serverName = "1";

    final static String TAG = "unity4399";
    /**
     * Separator for results with several values, such as "1001;bob;e" for uid, name and ext. The
     * Unity handlers must split on it in the same field order.
     */
    final static String DIM = ";";
    /**
     * Name of the Unity object that receives every UnitySendMessage in this class; it must match
     * the object that holds the handlers, or the messages are lost.
     */
    static String pluginObject = "Plugin4399";
    /**
     * Set in onCreate and set to null in onDestroy; SDK calls made after destroy get a null
     * activity.
     */
    static Activity context;
    /**
     * Set to true only in the init success callback.
     */
    static boolean sdkInitSuccess = false;
    /**
     * Gates every toast in getHistoryOrders; when false that method only logs and messages Unity.
     */
    static boolean toastHistoryOrder = false; // display messages or not
    /**
     * Gates only the "orders found" toast in getMissingOrders; that method shows its other toasts
     * whatever this flag says.
     */
    static boolean toastMissionOrder = true;
    /**
     * context is assigned before initSDK because the runnable posted by initSDK passes context to
     * SsjjFNSDK.init.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = this;
        initSDK();
    }

    /**
     * Each lifecycle override calls super first and then sends the same event to SsjjFNSDK, so the
     * SDK sees every lifecycle event of the host activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SsjjFNSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SsjjFNSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SsjjFNSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SsjjFNSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SsjjFNSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SsjjFNSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SsjjFNSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK is told about destruction before context is cleared, so it is never handed a
        // null activity during its own teardown.
        SsjjFNSDK.getInstance().onDestroy();
        context = null;
    }

    /**
     * Posts one runnable to the UI thread that starts SDK init and then registers the user
     * listener. The listener is set right after the init call, whatever the init result. On
     * success, FNShare is initialised and Unity gets onInitSucceed. On failure, Unity gets
     * onInitFailed with the SDK's message.
     */
    public static void initSDK()
    {
        Log.i(TAG, "init 4399 sdk");
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                SsjjFNSDK.getInstance().init(context, new SsjjFNInitListener() {
                    @Override
                    public void onSucceed() {
                        Log.i(TAG, "FNSDK init success");
                        // FNShare is set up only after a successful init; share and exit rely on
                        // this instance.
                        FNShare.getInstance().init(context);
                        sdkInitSuccess = true;
                        UnityPlayer.UnitySendMessage(pluginObject, "onInitSucceed", "");
                    }
                    @Override
                    public void onFailed(String msg) {
                        Log.i(TAG, "FNSDK init failed: " + msg);
                        UnityPlayer.UnitySendMessage(pluginObject, "onInitFailed", msg);
                    }
                });
                // All login outcomes reach Unity through this listener, not through a return value
                // from login. A later call to initSDK registers a new listener.
                SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener()
                {
                    @Override
                    public void onLoginSucceed(SsjjFNUser user){
                        // Builds uid, name and ext joined by DIM, e.g. uid 1001, name "bob", ext
                        // "e" give "1001;bob;e". A null field turns into the text "null" under
                        // Java string concatenation.
                        String argStr = user.uid + DIM + user.name + DIM + user.ext;
                        UnityPlayer.UnitySendMessage(pluginObject, "onLoginSucceed", argStr);
                    }
                    @Override
                    public void onLoginFailed(String msg){
                        UnityPlayer.UnitySendMessage(pluginObject, "onLoginFailed", msg);
                    }
                    @Override
                    public void onLoginCancel(){
                        UnityPlayer.UnitySendMessage(pluginObject, "onLoginCancel", "");
                    }
                    @Override
                    public void onSwitchUser(SsjjFNUser user){
                        // Same "uid;name;ext" layout as onLoginSucceed, so Unity can parse both
                        // messages the same way.
                        String argStr = user.uid + DIM + user.name + DIM + user.ext;
                        UnityPlayer.UnitySendMessage(pluginObject, "onSwitchUser", argStr);
                        Log.i(TAG, "onSwitchUser");
                    }
                    @Override
                    public void onLogout(){
                        Log.i(TAG, "onLogout");
                        UnityPlayer.UnitySendMessage(pluginObject, "onLogout", "");
                    }
                    @Override
                    public void onLogoutException(String msg){
                        UnityPlayer.UnitySendMessage(pluginObject, "onLogoutException", msg);
                    }
                });
            }
        });
    }

    /**
     * Only opens the SDK login flow; the result arrives later through the SsjjFNUserListener
     * registered in initSDK.
     */
    public static void login()
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                SsjjFNSDK.getInstance().login(context);
            }
        });
    }

    /**
     * The "\A" delimiter matches only at the start of input, so the first token is the whole
     * stream. An empty stream has no token and returns "".
     */
    static String convertStreamToString(InputStream is) {
        Scanner s = new Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    /**
     * Runs the HTTP request on whichever thread calls it; only the success path moves to the UI
     * thread. An HTTP 200 response body is handed to setOauthData and also sent to Unity as
     * onAuthSuccess. Any other status, and any exception (e.g. a null argument, which
     * URLEncoder.encode rejects), produces onAuthFailed with an empty string.
     */
    public static void auth(String uid, String userName, String userExt)
    {
        try {
            // Each value is URL-encoded as UTF-8, so "a b&c" becomes "a+b%26c" and cannot break
            // the query string.
            String urlStr = "http://fnsdk.4399sy.com/sdk/api/login.php?name="
                    + URLEncoder.encode(userName, "utf-8") + "&uid="
                    + URLEncoder.encode(uid, "utf-8") + "&ext="
                    + URLEncoder.encode(userExt, "utf-8");

            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The status text, such as "OK", is used only for the log line.
                String msg = conn.getResponseMessage();
                String body = convertStreamToString(conn.getInputStream());
                // body and msg are local variables that are never reassigned, which lets the
                // anonymous Runnable capture them.
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        SsjjFNSDK.getInstance().setOauthData(context, body);
                        Log.i(TAG, msg);
                        UnityPlayer.UnitySendMessage(pluginObject, "onAuthSuccess", body);
                    }
                });
            }else{
                UnityPlayer.UnitySendMessage(pluginObject, "onAuthFailed", "");
            }
            // Runs right after the UI runnable is queued; by then the body has been read into a
            // String, so the runnable no longer needs the connection.
            conn.disconnect();
        } catch (Exception e1) {
            Log.e(TAG, "auth: ", e1);
            UnityPlayer.UnitySendMessage(pluginObject, "onAuthFailed", "");
        }
    }

    /**
     * Use this to trigger logout in Unity.
     */
    public static void logout(){
        // The result is reported through the onLogout or onLogoutException callbacks of the user
        // listener.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                // trigger the logout process
                SsjjFNSDK.getInstance().logout(context);
            }
        });
    }

    /**
     * Use this to trigger user switch in Unity; falls back to logout when unsupported.
     */
    public static void switchUser(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                // When the function is not supported, Unity receives onLogout from the user
                // listener rather than onSwitchUser.
                boolean isSupportSwitchUser = SsjjFNSDK.getInstance().isSurportFunc(
                        SsjjFNTag.FUNC_switchUser);
                if (isSupportSwitchUser) {
                    SsjjFNSDK.getInstance().switchUser(context);
                } else {
                    SsjjFNSDK.getInstance().logout(context);
                }
            }
        });
    }

    /**
     * Use this to trigger check update in Unity.
     */
    public static void checkUpdate(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {

                // Each update callback is passed to Unity as a message with the same name and an
                // empty argument, except onException, which forwards the exception text.
                SsjjFNSDK.getInstance().checkAndUpdateVersion(context,
                new SsjjFNUpdateListener() {
                    @Override
                    public void onForceUpdateLoading() {
                        UnityPlayer.UnitySendMessage(pluginObject, "onForceUpdateLoading", "");
                    }
                    @Override
                    public void onCancelForceUpdate() {
                        UnityPlayer.UnitySendMessage(pluginObject, "onCancelForceUpdate", "");
                        // After Unity is told, the SDK exit runs and its completion finishes the
                        // current activity, so declining a forced update closes the activity.
                        SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {
                            @Override
                            public void onCompleted() {
                                UnityPlayer.currentActivity.finish();
                            }
                        });
                    }
                    @Override
                    public void onNotNewVersion() {
                        UnityPlayer.UnitySendMessage(pluginObject, "onNotNewVersion","");
                    }
                    @Override
                    public void onNormalUpdateLoading() {
                        UnityPlayer.UnitySendMessage(pluginObject, "onNormalUpdateLoading","");
                    }
                    @Override
                    public void onNetWorkError() {
                        UnityPlayer.UnitySendMessage(pluginObject, "onNetWorkError","");
                    }
                    @Override
                    public void onException(String exception) {
                        UnityPlayer.UnitySendMessage(pluginObject, "onException", exception);
                    }
                    @Override
                    public void onCheckVersionFailure() {
                        UnityPlayer.UnitySendMessage(pluginObject, "onCheckVersionFailure", "");
                    }
                    @Override
                    public void onCancelNormalUpdate() {
                        UnityPlayer.UnitySendMessage(pluginObject, "onCancelNormalUpdate", "");
                    }
                    @Override
                    public void onNotSDCard() {
                        UnityPlayer.UnitySendMessage(pluginObject, "onNotSDCard", "");
                    }
                });
            }
        });
    }


    /**
     * True only when the raw FN pid is exactly "274"; any other value returns false.
     */
    public static boolean isAccountButtonRequired() {
        return FNInfo.getRawFNPid().equals("274");
    }

    /**
     * The raw pid returned here is also compared in pay and logBiliCreateRole to choose
     * per-channel behaviour.
     */
    public static String channelId() {
        return FNInfo.getRawFNPid();
    }

    public static String channelTag() {
        return FNInfo.getRawFNPTag();
    }
    /**
     * 特色功能，打开账号设置。
     */
    public static void showAccountSettings() {
        // Calls the special API with no parameters and no listener, so Unity gets no result from
        // it.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                SsjjFNSpecial.getInstance().invoke(context,SpecialApi4399.API_4399SenselessAccountSetFunc,null,null);
            }
        });
    }


    /**
     * 记录登录完成
     *
     * @param uid 用户ID
     */
    public static void logLoginFinish(final String uid) {
        // uid is final so the anonymous Runnable can capture it.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                SsjjFNSDK.getInstance().logLoginFinish(uid);
            }
        });
    }

    /**
     * 记录选择服务器
     *
     * @param userName 用户名
     */
    public static void logSelectServer(final String userName) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                // Passes the fixed roleLevel and serverId constants around the caller's userName,
                // in the argument order logSelectServer expects.
                SsjjFNSDK.getInstance().logSelectServer(roleLevel, userName, serverId);
            }
        });
    }

    /**
     * 记录创建角色
     */
    public static void logCreateRole() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                SsjjFNSDK.getInstance().logCreateRole(roleId, roleName, serverName, serverId);
            }
        });
    }

    /**
     * 记录B站创建角色
     *
     * @param uid      用户ID
     * @param userName 用户名
     */
    public static void logBiliCreateRole(final String uid, final String userName) {
        // only channel 538 with biliCreateRole support
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                // Returns without a call unless the channel id is "538" and the special API
                // reports biliCreateRole as supported. Only then are uid and userName sent as
                // "uid" and "username".
                if(!channelId().equals("538") ||
                        SsjjFNSpecial.getInstance().isSurportApi("biliCreateRole")==false
                        ) return;

                SsjjFNParams params = new SsjjFNParams();
                params.add("uid",uid);
                params.add("username",userName);
                SsjjFNSpecial.getInstance().invoke(context,
                "biliCreateRole",
                 params,
                 null);
            }
        });
    }

    /**
     * 进入游戏时调用
     */
    public static void logEnterGame() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                // Uses only the fixed role and server constants, so the report is the same for
                // every player.
                SsjjFNSDK.getInstance().logEnterGame(roleId, roleName, roleLevel, serverName, serverId);
            }
        });
    }

    /**
     * 升级角色时调用
     */
    public static void logRoleLevel() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                // Reports the fixed roleLevel, not the player's real level.
                SsjjFNSDK.getInstance().logRoleLevel(roleLevel, serverId);
            }
        });
    }

    /**
     * 请求4399支付配置
     */
    public static void payConfig() {
        // A callback code of 0 sends onPayConfigSuccess and any other code sends
        // onPayConfigFailed. In both cases a null msg is replaced by "" before it goes to Unity.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                SsjjFNParams params = new SsjjFNParams();
                params.add("secretKey", secretKey);
                SsjjFNSDK.getInstance().invoke(context, "djPayConfig", params, new SsjjFNListener() {

                    @Override
                    public void onCallback(int code, String msg, SsjjFNParams params) {
                        if(code == 0) {
                            UnityPlayer.UnitySendMessage(pluginObject,
                                "onPayConfigSuccess",
                                msg == null ? "" : msg);
                        }
                        else {
                            UnityPlayer.UnitySendMessage(pluginObject,
                                    "onPayConfigFailed",
                                    msg == null ? "" : msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 该方法用于请求4399sdk进行充值，调用该方法后会弹出充值界面
     * <p/>
     * 参数：
     * SsjjFNProduct  uid,roleId,roleName，level，productId，productName,productDesc,rate,price,coinName,callbackInfo,
     */
    public static void pay(String uid, String productName, String productDesc, String price, String count, String productId) {
        // Fills the product on the calling thread, then opens the SDK pay screen on the UI thread.
        // Code 0 with non-null params sends onPayOrderSent as "orderId;productId", e.g.
        // "A1;gem60". Anything else sends onPayFailedToOpen with no details. This callback only
        // reports the order id; whether the payment succeeded is checked later through checkOrder
        // or checkOrderLoop.
        final SsjjFNProduct info = new SsjjFNProduct();
        info.uid = uid;
        info.productName = productName;
        info.productDesc = productDesc;
        info.price = price;
        info.productCount = count;
        // rate and coinName are fixed for every product, whatever the caller passes.
        info.rate = 10;
        info.productId = productId;
        info.coinName = "宝石";
        // callbackInfo carries the productId, which getHistoryOrders and getMissingOrders later
        // send back to Unity to identify the purchased item.
        info.callbackInfo = productId;
        info.serverId = serverId;
        info.roleName = roleName;
        // For channel "392" the fixed role name replaces roleName; other channels send the
        // roleName constant.
        if(channelId().equals("392")) {
            info.roleName = "元气骑士";
        }
        info.roleId = roleId;
        info.level = roleLevel;
        SsjjFNParams params = new SsjjFNParams();
        // params is built outside the Runnable and captured as an effectively final local.
        params.addObj("productInfo", info);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                SsjjFNSDK.getInstance().invoke(context, "djPay", params, new SsjjFNListener() {
                    @Override
                    public void onCallback(int code, String msg, SsjjFNParams params) {
                        if(code == 0 && params != null) {
                            String orderId = params.get("orderId");
                            UnityPlayer.UnitySendMessage(pluginObject, "onPayOrderSent",
                                    orderId + DIM + productId);
                        }
                        else{
                            Log.i(TAG, "failed to open pay interface: " + code + ", msg: " + msg + ", data: " + params);
                            UnityPlayer.UnitySendMessage(pluginObject, "onPayFailedToOpen", "");
                        }
                    }
                });
            }
        });
    }

    /**
     * 该方法用于请求4399sdk进行充值，调用该方法后会弹出充值界面
     * <p/>
     * 参数：
     * SsjjFNProduct  uid,roleId,roleName，level，productId，productName,productDesc,rate,price,coinName,callbackInfo,
     */
    public static void pay(String uid, String productName, String productDesc,
                           String price, String count, String productId, int payWay) {
        // Same flow as the six-argument pay, with the caller's payWay added to the product and the
        // request written to the log before sending.
        final SsjjFNProduct info = new SsjjFNProduct();
        info.uid = uid;
        info.productName = productName;
        info.productDesc = productDesc;
        info.price = price;
        info.productCount = count;
        info.rate = 10;
        info.productId = productId;
        info.coinName = "宝石";
        info.payWay = payWay;

        info.callbackInfo = productId;
        info.serverId = serverId;
        info.roleName = roleName;
        if(channelId().equals("392")) {
            info.roleName = "元气骑士";
        }
        info.roleId = roleId;
        info.level = roleLevel;
        Log.i(TAG, "pay: " + productName + ", product id: " + productId + ", price: " + price + ", count:" + count);
        SsjjFNParams params = new SsjjFNParams();
        params.addObj("productInfo", info);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                SsjjFNSDK.getInstance().invoke(context, "djPay", params, new SsjjFNListener() {
                    @Override
                    public void onCallback(int code, String msg, SsjjFNParams params) {
                        if(code == 0 && params != null) {
                            String orderId = params.get("orderId");
                            UnityPlayer.UnitySendMessage(pluginObject, "onPayOrderSent",
                                    orderId + DIM + productId);
                        }
                        else{
                            Log.i(TAG, "failed to open pay interface: " + code + ", msg: " + msg + ", data: " + params);
                            UnityPlayer.UnitySendMessage(pluginObject, "onPayFailedToOpen", "");
                        }

                    }
                });
            }
        });
    }

    //_______________________________________________________________________________________
    // objectName: Plugin4399
    //     method: onCheckOrderSuccess
    //       args: orderId


    /**
     * 从4399订单服务器确认订单的状态
     * @param orderId 订单Id
     */

    public static void checkOrder(final String uid,String orderId){
        // Sends nothing to Unity when the code is non-zero, when data is null, or when state is
        // anything other than "S" or "F". Success and failure messages carry only orderId.
        SsjjFNParams params = new SsjjFNParams();
        params.add("orderId",orderId);
        params.add("uid",uid);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                SsjjFNSDK.getInstance().invoke(context, "djCheckOrder", params, new SsjjFNListener() {
                    @Override
                    public void onCallback(int code, String msg, SsjjFNParams data) {
                        if(code != 0 || data == null)
                            return;
                        String state = data.get("state");
                        // The literal is the receiver, so a missing (null) state gives false
                        // instead of a NullPointerException.
                        if("S".equalsIgnoreCase(state)) {
                            UnityPlayer.UnitySendMessage(pluginObject,
                                    "onCheckOrderSuccess",
                                    orderId);
                        }
                        else if("F".equalsIgnoreCase(state)) {
                            UnityPlayer.UnitySendMessage(pluginObject,
                                    "onCheckOrderFailed",
                                    orderId);
                            Log.w(TAG, msg);
                        }
                    }
                });
            }
        });
    }


    /**
     * 查询订单信息结果并进入循环查询模式
     * state: 1 表示充值成功 2 表示充值成功但已发货
     */
    public static void checkOrderLoop(final String uid, final String orderId, final String timeout, final String productId){
        // timeout is sent unchanged as the "timeOut" string parameter. State "1" sends
        // onCheckOrderSuccess as "orderId;productId", which differs from checkOrder's orderId-only
        // form. State "2" sends onCheckOrderConfirmed with the orderId alone. Any other state,
        // including null, and any non-zero code or null data send onCheckOrderFailed.
        SsjjFNParams params = new SsjjFNParams();
        params.add("orderId", orderId);
        params.add("uid", uid);
        params.add("timeOut", timeout);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                SsjjFNSDK.getInstance().invoke(context, "djCheckOrderLoop", params, new SsjjFNListener() {
                    @Override
                    public void onCallback(int code, String msg, SsjjFNParams data) {
                        if(code ==0 && data!=null)
                        {
                            String state = data.get("state");
                            if("1".equalsIgnoreCase(state)) {
                                String price = data.get("price");
                                Log.w(TAG, String.format("djCheckOrderLoop, 订单成功 %s, price %s", orderId, price));
                                UnityPlayer.UnitySendMessage(pluginObject,
                                        "onCheckOrderSuccess",
                                        orderId + DIM + productId);
                            }
                            else if("2".equalsIgnoreCase(state)) {
                                // code is an int boxed for %d, and a null state or msg prints as
                                // "null" rather than throwing.
                                Log.w(TAG, String.format("djCheckOrderLoop, 订单成功但已发货 %s, code %d, state %s, msg %s", orderId, code, state, msg));
                                UnityPlayer.UnitySendMessage(pluginObject,
                                        "onCheckOrderConfirmed",
                                        orderId);
                            } else {
                                Log.w(TAG, String.format("djCheckOrderLoop, 订单失败 %s, code %d, state %s, msg %s", orderId, code, state, msg));
                                UnityPlayer.UnitySendMessage(pluginObject,
                                        "onCheckOrderFailed",
                                        orderId);
                            }
                        }
                        else
                        {
                            Log.w(TAG, String.format("djCheckOrderLoop, 订单失败 %s, code %d, msg %s", orderId, code, msg));
                            UnityPlayer.UnitySendMessage(pluginObject,
                                    "onCheckOrderFailed",
                                    orderId);
                        }
                    }
                });
            }
        });
    }

    //_______________________________________________________________________________________
    // objectName: Plugin4399
    //     method: onConfirmOrderSuccess
    //       args: orderId + ";" + productId

    /**
     * 通知4399服务器订单的状态，请求4399服务器确认订单发货完毕
     */

    public static void confirmOrder(final String uid, final String orderId, final String productId) {
        // Code 0 sends onConfirmOrderSuccess as "orderId;productId". Other codes send
        // onConfirmOrderFailed as "code;msg", e.g. code 5 with a null msg gives "5;".
        SsjjFNParams params = new SsjjFNParams();
        params.add("orderId", orderId);
        params.add("uid", uid);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                SsjjFNSDK.getInstance().invoke(context, "djConfirmOrder", params, new SsjjFNListener() {
                    @Override
                    public void onCallback(int code, String msg, SsjjFNParams data) {
                        if (code==0)
                        {
                            UnityPlayer.UnitySendMessage(pluginObject,
                                    "onConfirmOrderSuccess",
                                    orderId + DIM + productId);
                        }else{
                            String msg2 = msg == null?"":msg;
                            // Plain concatenation with no separator, so code 5 and msg null log as
                            // "5null".
                            Log.w(TAG, code + msg);
                            UnityPlayer.UnitySendMessage(pluginObject, "onConfirmOrderFailed", code + DIM + msg2);
                        }
                    }
                });
            }
        });
    }


    /**
     * 获取用户历史订单，逐个通知Unity
     */


    public static void getHistoryOrders(final String uid) {
        // Sends "undone" as "0"; getMissingOrders uses the same API with "2". Each returned order
        // sends onGetHistoryOrder with its callbackInfo, which is the productId set in pay, and
        // then onGetHistoryOrdersComplete. An empty list sends only the Complete message, and a
        // failure sends onGetHistoryOrdersFailed.
        SsjjFNParams params = new SsjjFNParams();
        params.add("uid", uid);
        params.add("undone", "0");

        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                SsjjFNSDK.getInstance().invoke(context, "djGetHistoryOrders", params, new SsjjFNListener() {
                    @Override
                    public void onCallback(int code, String msg, SsjjFNParams data) {
                        if(toastHistoryOrder)
                            toastMessage("开始查询历史订单");
                        Log.w(TAG, String.format("djGetHistoryOrders: %d %s", code, msg));
                        if(code!=0 || data == null)
                        {
                            Log.w(TAG, "failed to get history orders");
                            if(toastHistoryOrder)
                                toastMessage("获取丢失订单失败:" + msg + " 错误码:" + code + " UID:" + uid);
                            UnityPlayer.UnitySendMessage(pluginObject, "onGetHistoryOrdersFailed", "");
                            return;
                        }

                        // The orders come back as a list object under the key "list" in the
                        // callback data; the cast is unchecked.
                        List<SsjjFNParams> list = (List<SsjjFNParams>)data.getObj("list");
                        Log.w(TAG, "Number of history orders: " +list.size());
                        if(toastHistoryOrder)
                            toastMessage("发现" + list.size() + "个历史订单, UID:" + uid);
                        for(int i=0; i< list.size(); i++) {
                            SsjjFNParams params = list.get(i);
                            String orderId = params.get("orderId");
                            String callbackInfo = params.get("callbackInfo");
                            String message = String.format("找到商品编号 %s", callbackInfo);
                            if(toastHistoryOrder)
                                toastMessage(message);
                            Log.i(TAG, "history order: " + orderId);
                            UnityPlayer.UnitySendMessage(pluginObject, "onGetHistoryOrder", callbackInfo);
                        }
                        UnityPlayer.UnitySendMessage(pluginObject, "onGetHistoryOrdersComplete", "");
                    }
                });
            }
        });

    }

    //_______________________________________________________________________________________
    // objectName: Plugin4399
    //     method: onConfirmMissingOrderSuccess
    //       args: productId

    public static void getMissingOrders(final String uid) {
        // Unlike getHistoryOrders, each order found is confirmed at once with djConfirmOrder, from
        // inside the callback and without a further UI-thread hop. Unity gets one success or
        // failure message per order and no completion message. Any exception thrown while reading
        // the list or starting confirmations only shows a toast of its message, and Unity hears
        // nothing more.
        SsjjFNParams params = new SsjjFNParams();
        params.add("uid", uid);
        params.add("undone", "2");
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                SsjjFNSDK.getInstance().invoke(context, "djGetHistoryOrders", params, new SsjjFNListener() {
                    @Override
                    public void onCallback(int code, String msg, SsjjFNParams data) {
                        Log.w(TAG, String.format("djGetHistoryOrders: %d %s", code, msg));
                        if(code!=0 || data == null)
                        {
                            toastMessage("获取丢失订单失败:" + msg + " 错误码:" + code + " UID:" + uid);
                            Log.w(TAG, "failed to get history orders");
                            UnityPlayer.UnitySendMessage(pluginObject, "onGetMissingOrdersFailed", "");
                            return;
                        }
                        try {
                        List<SsjjFNParams> list = (List<SsjjFNParams>) data.getObj("list");
                        Log.w(TAG, "Number of history orders: " + list.size());
                        // The count toast appears only when orders exist and toastMissionOrder is
                        // set; an empty list confirms nothing and shows nothing.
                        if(list.size()>0 && toastMissionOrder)
                            Toast.makeText(context, "发现" + list.size() + "个丢失订单，尝试回复中..." , Toast.LENGTH_SHORT).show();
                        for (SsjjFNParams params1 : list) {
                            // Takes uid from the order record and shadows the method's uid
                            // parameter, which is then used only in the failure toast above.
                            final String uid = params1.get("uid");
                            final String orderId = params1.get("orderId");
                            final String callbackInfo = params1.get("callbackInfo");
                            Log.i(TAG, "missing order: " + orderId);

                            SsjjFNParams params = new SsjjFNParams();
                            params.add("orderId", orderId);
                            params.add("uid", uid);
                            // Each confirmation callback captures its own callbackInfo, so results
                            // are matched to orders however the callbacks arrive.
                            SsjjFNSDK.getInstance().invoke(context, "djConfirmOrder", params, new SsjjFNListener() {
                                @Override
                                public void onCallback(int code, String msg, SsjjFNParams data) {
                                    if (code == 0) {
                                        String message = String.format("商品编号 %s, 订单回复成功", callbackInfo);
                                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                        UnityPlayer.UnitySendMessage(pluginObject, "onConfirmMissingOrderSuccess", callbackInfo);

                                    } else {
                                        String msg2 = msg == null ? "" : msg;
                                        Log.w(TAG, code + msg);
                                        toastMessage("恢复订单失败: " + code + "-" + msg);
                                        // Same "code;msg" failure layout as confirmOrder, with a
                                        // null msg sent as "".
                                        UnityPlayer.UnitySendMessage(pluginObject, "onConfirmMissingOrderFailed",
                                                code + DIM + msg2);
                                    }
                                }
                            });

                        }
                    }
                    catch(Exception ex) {
                        toastMessage(ex.getMessage());
                    }
                    }
                });
            }
        });
    }
    /**
     * Tries the three interstitial APIs in fixed priority and shows only the first one supported;
     * if none is supported nothing happens. It runs on the caller's thread and never messages
     * Unity.
     */
    public static void showInterstitialAds() {
        if(SsjjFNSpecial.getInstance().isSurportApi(FNApiLeap.api_leapShowPauseAdView)) {
            SsjjFNSpecial.getInstance().invoke(context, FNApiLeap.api_leapShowPauseAdView, null, null);
        } else if (SsjjFNSDK.getInstance().isSurportFunc("func_aliAdv_showInsertPause")) {
            SsjjFNSDK.getInstance().invoke(context, "func_aliAdv_showInsertPause", null, null);
            Log.i("UNITY", "showInterstitialAds In Android");
        } else if (SsjjFNSDK.getInstance().isSurportFunc("qihooAdv_showInsertView")) {
            SsjjFNSDK.getInstance().invoke(context, "qihooAdv_showInsertView", null, null);
            Log.i("UNITY", "showInterstitialAds In Android");
        }
    }

    /**
     * Only the first API actually asks whether a video is loaded. The second branch reports
     * OnVideoReady as soon as the function is supported, and if neither is supported Unity gets no
     * message.
     */
    public static void isVideoAdsReady() {
        if (SsjjFNSDK.getInstance().isSurportFunc("func_aliAdv_hasAdVideo")) {
            SsjjFNSDK.getInstance().invoke(context, "func_aliAdv_hasAdVideo", null, new SsjjFNListener() {
                @Override
                public void onCallback(int code, String msg, SsjjFNParams data) {
                    if (code == 0) {
                        Log.i("fnskd", "有视频广告");
                        UnityPlayer.UnitySendMessage(pluginObject, "OnVideoReady", "");
                    } else {
                        Log.i("fnskd", "无视频广告");
                        UnityPlayer.UnitySendMessage(pluginObject, "OnVideoUnready", "");
                    }
                }
            });
        } else if (SsjjFNSDK.getInstance().isSurportFunc("qihooAdv_showMediaView")) {
            UnityPlayer.UnitySendMessage(pluginObject, "OnVideoReady", "");
        }
    }

    /**
     * Unity hears onShowVideoAds only on code 0; a non-zero code sends nothing, and lack of
     * support is only logged.
     */
    public static void showVideoAds() {
        if (SsjjFNSDK.getInstance().isSurportFunc("func_aliAdv_showAdVideo")) {
            SsjjFNSDK.getInstance().invoke(context, "func_aliAdv_showAdVideo", null, new SsjjFNListener() {
                @Override
                public void onCallback(int code, String msg, SsjjFNParams data) {
                    if (code == 0) {
                        UnityPlayer.UnitySendMessage(pluginObject, "onShowVideoAds", "");
                    }
                }
            });
        } else if (SsjjFNSDK.getInstance().isSurportFunc("qihooAdv_showMediaView")) {
            SsjjFNSDK.getInstance().invoke(context, "qihooAdv_showMediaView", null, new SsjjFNListener() {
                @Override
                public void onCallback(int code, String msg, SsjjFNParams data) {
                    if (code == 0) {
                        UnityPlayer.UnitySendMessage(pluginObject, "onShowVideoAds", "");
                    }
                }
            });
        }
        else {
            Log.i(TAG, "Ad not support");
        }
    }

    /**
     * Queries the login type, then handles the result on the activity's UI thread because every
     * outcome shows a toast or messages Unity. A failed query or a guest login ends in a toast.
     * Any other login type sends doShare to Unity; nothing is shared here.
     */
    public static void shareInLeap() {
        SsjjFNSpecial.getInstance().invoke(context,
                FNApiLeap.api_leapGetLoginType,
                null,
                new SsjjFNListener() {
                    @Override
                    public void onCallback(final int code, final String msg, SsjjFNParams data) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (code != 0 || data == null) {
                                    Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                                    Log.i("fnsdk", "获取失败： " + msg);
                                } else { // 获取 LoginType 成功

                                    String loginType = data.get(FNApiLeap.param_login_type);
                                    if (FNApiLeap.login_type_guest.equals(loginType)) {
                                        Log.i("fnsdk", "游客登录方式");
                                        Toast.makeText(context, "请用微信或QQ登录再分享", Toast.LENGTH_SHORT).show();
                                    }
                                    else {
                                        UnityPlayer.UnitySendMessage(pluginObject,
                                                "doShare",
                                                "");
                                    }
                                }
                            }
                        });
                    }
                });

    }

    /**
     * Offers every share target the FNShare instance reports. An empty list does nothing and sends
     * Unity no message. Success shows a toast and sends FNShareSuccess; failure and cancel only
     * show toasts.
     */
    public static void share(final String imagePath) {
        context.runOnUiThread(new Runnable() {
            public void run() {
                final List<String> surportList = FNShare.getInstance().getSurportList();
                int count = surportList.size();
                if (count > 0) {
                    final FNShareItem item = FNShareFactory.createImage(imagePath);
                    FNShareListener listener = new FNShareListener() {
                        @Override
                        public void onSucceed(FNShareItem item) {
                            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                            UnityPlayer.UnitySendMessage(pluginObject,
                                    "FNShareSuccess",
                                    "");
                        }
                        @Override
                        public void onFail(FNShareItem item, String msg) {
                            Toast.makeText(context, "分享失败 "+msg, Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onCancel(FNShareItem item) {
                            Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
                        }
                    };
                    FNShare.getInstance().share(context, surportList, item, listener);
                }
            }
        });
    }

    /**
     * Opens the forum only when the special API reports support; otherwise it does nothing and
     * tells no one.
     */
    public static void showBBS() {
        context.runOnUiThread(new Runnable() {
            public void run() {
                if(SsjjFNSpecial.getInstance().isSurportApi("yybdj_api_openbbs")) {
                    SsjjFNSpecial.getInstance().invoke(context, "yybdj_api_openbbs", null, null);
                }
            }
        });
    }

    /**
     * Shows the toast on the calling thread without switching threads, so callers must be on a
     * thread with a Looper, such as the UI thread.
     */
    public static void toastMessage(final String message) {
         Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
    /**
     * 显示平台退出对话框
     */
    public static void showExitDialog() {
        // Uses the platform's exit dialog when supported, or else a simple confirm dialog. Both
        // paths send onGameExit or onCancelGameExit, and nothing here ends the app, so Unity must
        // act on onGameExit.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                boolean has3rdExitDialog = SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog);
                if (has3rdExitDialog) {
                    SsjjFNSDK.getInstance().showPlatformExitDialog(new SsjjFNExitDialogListener() {

                        @Override
                        public void onExit() {
                            UnityPlayer.UnitySendMessage(pluginObject, "onGameExit", "");
                        }

                        @Override
                        public void onCancel() {
                            UnityPlayer.UnitySendMessage(pluginObject, "onCancelGameExit", "");
                        }

                    });
                } else {
                    new AlertDialog.Builder(context).setMessage("确定退出吗？")
                            .setPositiveButton("退出", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // exit app
                                    UnityPlayer.UnitySendMessage(pluginObject, "onGameExit", "");
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            UnityPlayer.UnitySendMessage(pluginObject, "onCancelGameExit", "");
                        }

                    }).show();
                }
            }
        });
    }

    /**
     * 验证退出
     */
    public static void exit() {
        // Releases FNShare before asking the SDK to exit. Unity receives onConfirmExitGame when
        // the exit completes; unlike the forced-update path, this method does not finish the
        // activity itself.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                FNShare.getInstance().release(context);
                SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {
                    @Override
                    public void onCompleted() {
                        UnityPlayer.UnitySendMessage(pluginObject, "onConfirmExitGame", "");
                    }
                });
            }
        });

    }
}
