// Stand-in for the publisher SDK's entry point (FNSDK core, not rebuilt). It creates this build's
// channel adapter by name and hands it the calls it implements; the order functions of invoke run
// on SsjjFNLogManager's in-memory orders. Code 0 is success here.
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.platform.FNConfig;

import java.util.ArrayList;
import java.util.List;

public class SsjjFNSDK {
    private static final SsjjFNSDK instance = new SsjjFNSDK();
    private SsjjFNAdapter adapter;
    private SsjjFNUserListener userListener;
    private String oauthData;

    public static SsjjFNSDK getInstance() {
        return instance;
    }

    public void init(Activity activity, SsjjFNInitListener listener) {
        try {
            adapter = (SsjjFNAdapter) Class.forName("com.lanvelor.fnsdk.platform.FNAdapter")
                    .getConstructor().newInstance();
        } catch (Exception e) {
            LogUtil.e("no channel adapter: " + e);
            listener.onFailed("no channel adapter: " + e);
            return;
        }
        if (userListener != null) {
            adapter.setUserListener(userListener);
        }
        adapter.init(activity, listener);
    }

    public void setUserListener(SsjjFNUserListener listener) {
        userListener = listener;
        if (adapter != null) {
            adapter.setUserListener(listener);
        }
    }

    public void login(Activity activity) {
        adapter.login(activity);
    }

    public void logout(Activity activity) {
        adapter.logout(activity);
    }

    public void switchUser(Activity activity) {
        adapter.switchUser(activity);
    }

    public boolean isSurportFunc(String funcName) {
        return adapter.isSurportFunc(funcName);
    }

    public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
        adapter.showPlatformExitDialog(listener);
    }

    public void exit(SsjjFNExitListener listener) {
        adapter.exit(listener);
    }

    public void logLoginFinish(String uid) {
        adapter.logLoginFinish(uid);
    }

    public void logSelectServer(String roleLevel, String userName, String serverId) {
        adapter.logSelectServer(roleLevel, userName, serverId);
    }

    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        adapter.logCreateRole(roleId, roleName, serverId, serverName);
    }

    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        adapter.logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
    }

    public void logRoleLevel(String roleLevel, String serverId) {
        adapter.logRoleLevel(roleLevel, serverId);
    }

    public void onResume() {
        adapter.onResume();
    }

    public void onPause() {
        adapter.onPause();
    }

    // The channel of this build has nothing to do on these.
    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void setOauthData(Context context, String data) {
        oauthData = data;
        LogUtil.i("oauth data: " + oauthData);
    }

    /** The stand-in update server has no newer version. */
    public void checkAndUpdateVersion(Context context, SsjjFNUpdateListener listener) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            listener.onNetWorkError();
        } else {
            listener.onNotNewVersion();
        }
    }

    public void invoke(Activity activity, String name, SsjjFNParams params, final SsjjFNListener listener) {
        final SsjjFNLogManager orders = SsjjFNLogManager.getInstance();
        SsjjFNLogManager.Order order = null;
        if (name.startsWith("djCheckOrder") || name.equals("djConfirmOrder")) {
            order = orders.find(params.get("orderId"), params.get("uid"));
            if (order == null) {
                callback(listener, 1, "unknown order " + params.get("orderId"), null);
                return;
            }
        }
        SsjjFNParams data = new SsjjFNParams();
        switch (name) {
            case "djPayConfig":
                boolean noKey = params.get("secretKey") == null || params.get("secretKey").isEmpty();
                callback(listener, noKey ? 1 : 0, noKey ? "no secretKey" : "", null);
                break;
            case "djPay":
                final SsjjFNProduct product = (SsjjFNProduct) params.getObj("productInfo");
                adapter.pay(activity, product, new SsjjFNPayListener() {
                    public void onSucceed() {
                        orders.orderOf(product).state = "S";
                    }

                    public void onFailed(String msg) {
                        SsjjFNLogManager.Order paid = orders.orderOf(product);
                        if (paid == null) {
                            callback(listener, 1, msg, null);
                        } else {
                            paid.state = "F";
                        }
                    }

                    public void onCancel() {
                        onFailed("cancelled");
                    }
                });
                order = orders.orderOf(product);
                if (order != null) {
                    data.add("orderId", order.id);
                    callback(listener, 0, "", data);
                }
                break;
            case "djCheckOrder":
            case "djCheckOrderLoop":
                // the stand-in's states are final already, so the loop answers at once
                String state = order.state;
                if (name.equals("djCheckOrder")) {
                    data.add("state", state.equals("C") ? "S" : state);
                } else {
                    data.add("state", state.equals("S") ? "1" : state.equals("C") ? "2" : "0");
                }
                data.add("price", order.product.price);
                data.add("callbackInfo", order.product.callbackInfo);
                callback(listener, 0, "", data);
                break;
            case "djConfirmOrder":
                if (order.state.equals("S")) {
                    order.state = "C";
                    callback(listener, 0, "", null);
                } else {
                    callback(listener, 1, order.state.equals("C") ? "order confirmed already" : "order not paid", null);
                }
                break;
            case "djGetHistoryOrders":
                List<SsjjFNParams> list = new ArrayList<>();
                for (SsjjFNLogManager.Order each : orders.orders.values()) {
                    if (each.product.uid.equals(params.get("uid"))
                            && (!"2".equals(params.get("undone")) || each.state.equals("S"))) {
                        list.add(history(each));
                    }
                }
                data.addObj("list", list);
                callback(listener, 0, "", data);
                break;
            default:
                LogUtil.i("not supported: " + name);
                callback(listener, 1, "not supported: " + name, null);
        }
    }

    private static SsjjFNParams history(SsjjFNLogManager.Order order) {
        SsjjFNParams params = new SsjjFNParams();
        params.add("uid", order.product.uid);
        params.add("orderId", order.id);
        params.add("gameId", FNConfig.fn_gameId);
        params.add("serverId", order.product.serverId);
        params.add("fnpid", FNConfig.fn_platformId);
        params.add("fnpidRaw", FNConfig.fn_platformId);
        params.add("payWay", String.valueOf(order.product.payWay));
        params.add("price", order.product.price);
        params.add("callbackInfo", order.product.callbackInfo);
        return params;
    }

    private static void callback(SsjjFNListener listener, int code, String msg, SsjjFNParams params) {
        if (listener != null) {
            listener.onCallback(code, msg, params);
        }
    }
}
