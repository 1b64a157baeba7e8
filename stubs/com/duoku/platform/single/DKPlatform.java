// Stand-in for the Baidu single-game SDK (sign-in and billing service, not rebuilt). It keeps the
// signed-in account in the app's SharedPreferences and answers in the SDK's JSON form. Pay answers
// unpaid (3011) unless a test's own call sets nextPayStatus; a test may set nextLoginCode
// (7001 failed, 7002 cancelled) or nextInitCode the same way.
package com.duoku.platform.single;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMGBData;
import com.duoku.platform.single.item.DKCMMMData;
import com.duoku.platform.single.item.DKCMMdoData;
import com.duoku.platform.single.item.DKCMYBKData;
import com.duoku.platform.single.item.DKCpWoStoreData;
import com.duoku.platform.single.item.GamePropsInfo;

import java.util.Random;

public class DKPlatform {
    private static final String TAG = "DKPlatform";
    private static final DKPlatform instance = new DKPlatform();
    private final Random random = new Random();
    public int nextInitCode = 5001;
    public int nextLoginCode = 7000;
    public int nextPayStatus = 3011;

    public static DKPlatform getInstance() {
        return instance;
    }

    public void invokeBDInitApplication(Context context) {
        Log.i(TAG, "invokeBDInitApplication " + context.getPackageName());
    }

    public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode,
                     Object a, Object b, Object c, IDKSDKCallBack callBack) {
        int code = nextInitCode;
        nextInitCode = 5001;
        callBack.onResponse("{\"function_code\":" + code + "}");
    }

    public void bdgameInit(Activity activity, IDKSDKCallBack callBack) {
        callBack.onResponse("{}");
    }

    public void invokeBDInit(Activity activity, IDKSDKCallBack callBack) {
        String uid = account(activity);
        callBack.onResponse(uid == null ? "{\"function_code\":7001}" : answer(uid));
    }

    public void invokeBDLogin(Activity activity, IDKSDKCallBack callBack) {
        int code = nextLoginCode;
        nextLoginCode = 7000;
        if (code != 7000) {
            callBack.onResponse("{\"function_code\":" + code + "}");
            return;
        }
        String uid = account(activity);
        callBack.onResponse(answer(uid == null ? signIn(activity) : uid));
    }

    public void invokeBDChangeAccount(Activity activity, IDKSDKCallBack callBack) {
        callBack.onResponse(answer(signIn(activity)));
    }

    public void invokePayCenterActivity(Activity activity, GamePropsInfo info, DKCMMdoData mdo,
                                        DKCMMMData mm, DKCMGBData gb, DKCMYBKData ybk,
                                        DKCpWoStoreData wo, final IDKSDKCallBack callBack) {
        Log.i(TAG, "pay centre: " + info.propsId + " " + info.price + " " + info.userData);
        final int status = nextPayStatus;
        nextPayStatus = 3011;
        // the pay centre is an activity of its own: its answer comes after it closes
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callBack.onResponse("{\"function_status_code\":" + status + "}");
            }
        });
    }

    public void bdgameExit(Activity activity, IDKSDKCallBack callBack) {
        callBack.onResponse("{}");
    }

    public void resumeBaiduMobileStatistic(Activity activity) {
        Log.i(TAG, "resumeBaiduMobileStatistic");
    }

    public void pauseBaiduMobileStatistic(Activity activity) {
        Log.i(TAG, "pauseBaiduMobileStatistic");
    }

    private String account(Context context) {
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE).getString("bd_uid", null);
    }

    private String signIn(Context context) {
        String uid = String.valueOf(100000000 + random.nextInt(900000000));
        context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putString("bd_uid", uid).apply();
        return uid;
    }

    private String answer(String uid) {
        return "{\"function_code\":7000,\"bd_uid\":\"" + uid + "\"}";
    }
}
