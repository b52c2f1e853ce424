/*
 * Unlike the Baidu SDK, whose login and pay open Baidu's own screens and answer once the player is
 * done, login and pay here answer their listener before they return, on the caller's thread, with
 * no player input.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

/**
 * Stand-in for the Baidu game SDK, a sign-in and billing service that is not rebuilt. Init needs an
 * app id and key; login signs in at once with a fresh access token and uid; pay answers unpaid;
 * exit is confirmed; the float view, announcements, update check, anti-addiction and lifecycle
 * calls only log what they got. A test may set the next init, login or pay result code, and act
 * in Baidu's own UI through the three methods at the end.
 */
public class BDGameSDK {
    private static final String TAG = "BDGameSDK";

    /** Result code for the next init, login or pay; null gives the stand-in's own answer. */
    public static Integer nextInitResult, nextLoginResult, nextPayResult;

    private static String accessToken, uid;
    private static IResponse<Void> changeAccountListener, sessionInvalidListener;
    private static IResponse<Long> antiAddictionListener;

    public static void init(Context context, String appId, String appKey, IResponse<Void> listener) {
        int code = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? -10 : 0;
        if (nextInitResult != null) {
            code = nextInitResult;
            nextInitResult = null;
        }
        Log.d(TAG, "init " + appId + " -> " + code);
        listener.onResponse(code, code == 0 ? "初始化成功" : "初始化失败", null);
    }

    public static void login(IResponse<Void> listener) {
        int code = 0;
        if (nextLoginResult != null) {
            code = nextLoginResult;
            nextLoginResult = null;
        }
        if (code == 0) {
            signIn();
        }
        listener.onResponse(code, code == 0 ? "登录成功" : "登录未完成", null);
    }

    public static String getLoginAccessToken() {
        return accessToken;
    }

    public static String getLoginUid() {
        return uid;
    }

    public static void pay(Activity activity, PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> listener) {
        int code = -31;
        if (nextPayResult != null) {
            code = nextPayResult;
            nextPayResult = null;
        }
        Log.d(TAG, "pay " + order.getCooperatorOrderSerial() + " " + order.getTotalPriceCent() + " -> " + code);
        listener.onResponse(code, code == 0 ? "已支付" : "未支付", order);
    }

    public static void gameExit(Activity activity, OnGameExitListener listener) {
        Log.d(TAG, "gameExit");
        listener.onGameExit();
    }

    public static void reportUserData(String userData) {
        Log.d(TAG, "reportUserData " + userData);
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    public static void setAntiAddictionListener(IResponse<Long> listener) {
        antiAddictionListener = listener;
    }

    public static void queryAntiAddiction(Activity activity, IResponse<Long> listener) {
        listener.onResponse(0, "", 0L);
    }

    public static void forceCloseDialog(Activity activity) {
        Log.d(TAG, "forceCloseDialog");
    }

    public static void getAnnouncementInfo(Context context) {
        Log.d(TAG, "getAnnouncementInfo");
    }

    public static void queryGameUpdateInfo(Activity activity) {
        Log.d(TAG, "queryGameUpdateInfo");
    }

    public static void showFloatView(Activity activity) {
        Log.d(TAG, "showFloatView");
    }

    public static void closeFloatView(Activity activity) {
        Log.d(TAG, "closeFloatView");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity);
    }

    /** The player changes account in the float window: a fresh sign-in, told to its listener. */
    public static void changeAccountInFloatView() {
        signIn();
        changeAccountListener.onResponse(0, "切换成功", null);
    }

    /** Baidu finds the session expired. */
    public static void expireSession() {
        accessToken = null;
        sessionInvalidListener.onResponse(0, "session失效", null);
    }

    /** Baidu's anti-addiction rule is met after the given minutes online. */
    public static void reachAntiAddiction(long minutes) {
        antiAddictionListener.onResponse(0, "防沉迷", minutes);
    }

    private static void signIn() {
        accessToken = UUID.randomUUID().toString();
        uid = String.valueOf(Math.abs(accessToken.hashCode()));
    }
}
