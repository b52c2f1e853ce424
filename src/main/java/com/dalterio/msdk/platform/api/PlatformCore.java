/*
 * Gives every SDK call an empty default, so a channel platform overrides only what it handles.
 * loginToServer checks a channel login with the SDK server, and the handle methods send login or
 * switch results to the matching method of the game's callback. setPlatformCallBack and mInit must
 * run before these, in the order SJoyMSDK.doInit calls them.
 */
package com.dalterio.msdk.platform.api;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.dalterio.framework.callback.RSCLoginCallback;
import com.dalterio.framework.constants.ParamKeys;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.msdk.SJoyMsdkCallback;
import com.dalterio.msdk.model.bean.AppBean;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Base of the channel platforms. It keeps the context and the game's callback; a channel overrides
 * the calls it handles, and the rest do nothing.
 */
public abstract class PlatformCore {
    private static final String TAG = "PlatformCore";

    /**
     * Set only by mInit. loginToServer passes it to getAppConfig and to the device id lookup, so
     * an override of mInit must call super.
     */
    private Context mContext;
    /**
     * The game's own callback object, not a wrapper. It is null until setPlatformCallBack, and the
     * handle methods assume it is set.
     */
    private SJoyMsdkCallback mCallBack;

    public void setPlatformCallBack(SJoyMsdkCallback callBack) {
        this.mCallBack = callBack;
    }

    public SJoyMsdkCallback getPlatformCallBack() {
        return mCallBack;
    }

    public void mInit(Context context) {
        this.mContext = context;
    }

    public void mUserLogin(Context context) {
    }

    public void mUserSwitch(Context context) {
    }

    public void mUserPay(Context context, HashMap<String, String> params) {
    }

    public void roleCreate(HashMap<String, String> hashMap) {
    }

    public void roleEnterGame(HashMap<String, String> hashMap) {
    }

    public void roleUpgrade(HashMap<String, String> hashMap) {
    }

    public void roleUpdate(HashMap<String, String> hashMap) {
    }

    public void mExitGame(Context context) {
    }

    public void mOnRestart() {
    }

    public void mOnStart() {
    }

    public void mOnResume() {
    }

    public void mOnPause() {
    }

    public void mOnStop() {
    }

    public void mOnDestroy() {
    }

    public void mOnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void mOnNewIntent(Intent intent) {
    }

    public void mOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void mOnConfigurationChanged(Configuration newConfig) {
    }

    public void sendLog(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Sends the channel's login fields, with app_id, cch_id and the device id, to the SDK server
     * and answers on the main thread with its uid and token.
     */
    public void loginToServer(HashMap<String, String> params, final RSCLoginCallback callback) {
        AppBean appBean = SJoyMSDK.getInstance().getAppConfig(mContext);
        // The channel's fields are copied so the caller's map stays unchanged. The three keys
        // added next overwrite any channel field with the same name.
        HashMap<String, String> fields = new HashMap<String, String>(params);
        fields.put(ParamKeys.appIdKey, appBean.getApp_id());
        fields.put(ParamKeys.cchIdKey, appBean.getCch_id());
        // The device id comes from getSdkIMEI, the same id the SDK exposes to the game.
        fields.put("device_id", SJoyMSDK.getInstance().getSdkIMEI(mContext));
        SJoyMSDK.getInstance().requestServer("login", fields, new SJoyMSDK.ServerCallback() {
            @Override
            public void onReply(JSONObject reply) {
                // No reply at all (a network, HTTP or JSON error) gets a fixed message. A reply
                // whose code is missing or nonzero gets the server's msg, or the same fixed
                // message when msg is absent.
                if (reply == null) {
                    callback.onFail("登录验证失败");
                } else if (reply.optInt("code", -1) != 0) {
                    callback.onFail(reply.optString("msg", "登录验证失败"));
                } else {
                    // With code 0 the bundle holds uid and the token, both read with optString, so
                    // a missing field becomes an empty string. For example, {"code":0,"uid":"42"}
                    // gives uid "42" and an empty token.
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", reply.optString("uid"));
                    bundle.putString(ParamKeys.tokenKey, reply.optString(ParamKeys.tokenKey));
                    callback.onSuccess(bundle);
                }
            }
        });
    }

    /**
     * Routes a successful login to onLoginSuccess, or to onUserSwitchSuccess when the login came
     * from a user switch.
     */
    public void handleLoginAndSwitchCallbackBundle(boolean isSwitch, Bundle bundle) {
        if (isSwitch) {
            mCallBack.onUserSwitchSuccess(bundle);
        } else {
            mCallBack.onLoginSuccess(bundle);
        }
    }

    /**
     * A cancel is reported as a failure with the fixed message login_cancel or switch_cancel,
     * which stands apart from other failure messages.
     */
    public void handleLoginAndSwitchCallbackCancel(boolean isSwitch) {
        if (isSwitch) {
            mCallBack.onUserSwitchFail("switch_cancel");
        } else {
            mCallBack.onLoginFail("login_cancel");
        }
    }

    public void handleLoginAndSwitchCallbackFail(boolean isSwitch, String msg) {
        if (isSwitch) {
            mCallBack.onUserSwitchFail(msg);
        } else {
            mCallBack.onLoginFail(msg);
        }
    }
}
