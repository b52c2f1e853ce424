/*
 * Connects the Baidu game SDK to the PlatformCore interface: initialization, login, account
 * switching, payment, role reporting, exit, and forwarding of lifecycle events. mInit must run
 * first, because it stores the Activity that every later method uses to post work to the UI thread
 * and to call BDGameSDK; a context that is not an Activity makes the cast throw. Login and switch
 * both go through baiDuLogin. On success, baiDuLogin calls verifyLogin, which sends the Baidu
 * access token to the server through loginToServer and passes on the returned token and uid. The
 * shared isUserSwitch flag decides whether these results reach the login callbacks or the switch
 * callbacks.
 */
package com.dalterio.msdk.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.dalterio.framework.callback.RSCLoginCallback;
import com.dalterio.msdk.platform.api.PlatformCore;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度mSDK
 */
public class BDSDK extends PlatformCore {
    /**
     * Set only in mInit. Every runOnUiThread post and every Activity-taking Baidu call uses it, so
     * mInit has to run before any other method here.
     */
    private Activity mActivity;
    private Context mContext;
    //用来记录是切换账号还是登录
    private boolean isUserSwitch = false;
    private boolean isLogout = false;

    /**
     * 初始化
     */
    @Override
    public void mInit(Context context) {
        super.mInit(context);
        sendLog("百度初始化");
        this.mContext = context;
        this.mActivity = (Activity) context;

        // When BDLifeCycleLike reports the SDK is already initialized, success is reported at once
        // and the listeners are registered here. Otherwise the same steps wait for its callback,
        // so listeners are only registered once initialization has succeeded.
        if (BDLifeCycleLike.isDoInit) {
            getPlatformCallBack().onInitSuccess();
            sendLog("百度初始化成功1！");
            BDGameSDK.setSuspendWindowChangeAccountListener(mActivity, changeResponser);
            setSessionInvalidListener();
            setAntiAddictionListener();
            BDGameSDK.getAnnouncementInfo(mContext);
        } else {
            BDLifeCycleLike.setBaiduInitCallBack(new BDLifeCycleLike.BaiduInitCallBack() {
                @Override
                public void onBaiduInitSuccess() {
                    // The success work is posted to the UI thread before it touches the platform
                    // callback and the SDK.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getPlatformCallBack().onInitSuccess();
                            sendLog("百度初始化成功2！");
                            BDGameSDK.setSuspendWindowChangeAccountListener(mActivity, changeResponser);
                            setSessionInvalidListener();
                            setAntiAddictionListener();
                            BDGameSDK.getAnnouncementInfo(mContext);
                        }
                    });
                }

                @Override
                public void onBaiduInitFailed() {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendLog("百度初始化失败！");
                            getPlatformCallBack().onInitFail("application中没初始化");
                        }
                    });
                }
            });
        }
        // Runs right after the check in both branches, without waiting for the deferred
        // initialization callback.
        BDGameSDK.queryGameUpdateInfo(mActivity);
    }

    /**
     * 登录
     */
    @Override
    public void mUserLogin(Context context) {
        super.mUserLogin(context);
        sendLog("百度登录");
        // Cleared before the login call so that baiDuLogin's response goes to the login callbacks,
        // not the switch ones.
        isUserSwitch = false;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                baiDuLogin();
            }
        });
    }

    /**
     * 切换账号
     */
    @Override
    public void mUserSwitch(Context context) {
        super.mUserSwitch(context);
        sendLog("百度切换账号");
        // Set before the UI-thread post, so the response of the following baiDuLogin goes to the
        // switch callbacks.
        isUserSwitch = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                baiDuLogin();
                isLogout = true;
            }
        });
    }

    /**
     * 支付
     *
     * @param params order_name ：订单名称 order_no_m ：游戏订单号 order_cch_data ：渠道支付参数(JSON)
     */
    @Override
    public void mUserPay(Context context, final HashMap<String, String> params) {
        // The order JSON in order_cch_data is only parsed later, inside baiduPay on the UI thread.
        // A parse failure is reported there as onPayFail.
        super.mUserPay(context, params);
        sendLog("百度支付");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                baiduPay(params);
            }
        });
    }


    /**
     * 角色进入游戏上报
     * 调用时机：进入游戏时触发
     */

    @Override
    public void roleEnterGame(HashMap<String, String> hashMap) {
        super.roleEnterGame(hashMap);

        // Missing map keys yield null, and JSONObject.put with a null value leaves the key out.
        // region gets the default Locale, which is serialized through its toString form, such as
        // en_US.
        JSONObject userData = new JSONObject();
        try {
            //角色昵称
            userData.put("nick", hashMap.get("roleName"));
            //角色名
            userData.put("role", hashMap.get("roleName"));
            //地区
            userData.put("region", Locale.getDefault());
            //	服务器名
            userData.put("server", hashMap.get("serverName"));
            //	角色等级
            userData.put("level", hashMap.get("roleLevel"));
            //角色战斗力
            userData.put("power", hashMap.get("fightValue"));
            //	上报角色的属性信息
            BDGameSDK.reportUserData(userData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 退出游戏
     */
    @Override
    public void mExitGame(Context context) {
        super.mExitGame(context);
        sendLog("百度退出游戏");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Exit success is reported only from onGameExit, right after the activity is
                // finished.
                BDGameSDK.gameExit(mActivity, new OnGameExitListener() {

                    @Override
                    public void onGameExit() {
                        mActivity.finish();
                        getPlatformCallBack().onExitGameSuccess();
                    }

                });
            }
        });

    }

    @Override
    public void mOnResume() {
        super.mOnResume();
        // Each lifecycle event is forwarded to the SDK on the UI thread with the stored activity.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BDGameSDK.onResume(mActivity);
            }
        });
    }

    @Override
    public void mOnPause() {
        super.mOnPause();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BDGameSDK.onPause(mActivity);
            }
        });
    }

    @Override
    public void mOnDestroy() {
        super.mOnDestroy();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides the float view that a successful login or switch shows.
                BDGameSDK.closeFloatView(mActivity);
            }
        });

    }

    //百度切换账号监听器
    IResponse<Void> changeResponser = new IResponse<Void>() {

        @Override
        public void onResponse(int resultCode, String resultDesc, Void extraData) {

            // Registered in mInit as the float window's change-account listener. -20 is reported
            // as switch_cancel and -21 as a switch failure. 0 shows the float view and re-verifies
            // the new account as a switch. Any other code is ignored.
            switch (resultCode) {
                case -20:
                    sendLog("百度切换账号取消");
                    getPlatformCallBack().onUserSwitchFail("switch_cancel");
                    break;
                case -21:
                    sendLog("百度切换账号事变");
                    getPlatformCallBack().onUserSwitchFail("切换帐号失败");
                    break;
                case 0:
                    isLogout = false;
                    sendLog("百度切换账号成功");
                    BDGameSDK.showFloatView(mActivity);
                    verifyLogin(true);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Registered once initialization succeeds. Only resultCode 0 closes the float view and reports
     * a logout; other codes do nothing.
     */
    private void setSessionInvalidListener() {
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {

            @Override
            public void onResponse(int resultCode, final String resultDesc,
                                   Void extraData) {

                if (resultCode == 0) {
                    sendLog("百度session失效");
                    BDGameSDK.closeFloatView(mActivity);
                    getPlatformCallBack().onLogoutSuccess();
                }
            }
        });
    }

    /**
     * extraData carries the accumulated login duration, which is logged before any open Baidu
     * dialog is force-closed.
     */
    private void setAntiAddictionListener() {
        BDGameSDK.setAntiAddictionListener(new IResponse<Long>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Long extraData) {
                sendLog("百度防沉迷条件触发： 您累计登录时长：" + extraData.toString());
                BDGameSDK.forceCloseDialog(mActivity);
            }
        });
    }


    /**
     * isUserSwitch is read when the response arrives, not when login starts. A later mUserLogin or
     * mUserSwitch before the response therefore changes where the result is reported.
     */
    private void baiDuLogin() {
        BDGameSDK.login(new IResponse<Void>() {

            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                sendLog("百度回调：" + resultCode + "   " + resultDesc);
                switch (resultCode) {
                    case -20:
                        // -20 goes to the cancel handler and 0 to verification; every other code
                        // is reported as a failure.
                        handleLoginAndSwitchCallbackCancel(isUserSwitch);
                        break;
                    case 0:
                        //登录成功
                        isLogout = false;
                        //在此设置当前用户登录成功后悬浮窗的显示状态，生命周期以下次登录为准
                        BDGameSDK.showFloatView(mActivity);
                        //验证是否为合法用户，并获取各种参数
                        verifyLogin(isUserSwitch);
                        break;
                    default:
                        handleLoginAndSwitchCallbackFail(isUserSwitch, "登录失败");
                        break;
                }
            }
        });
    }


    /***
     * 验证登录的一般方法
     *
     */
    private void verifyLogin(final boolean isSwitch) {
        // A null or empty token fails without contacting the server.
        String access_token = BDGameSDK.getLoginAccessToken();
        if (TextUtils.isEmpty(access_token)) {
            handleLoginAndSwitchCallbackFail(isSwitch, "登录百度失败");
        } else {
            HashMap<String, String> login = new HashMap<String, String>();
            login.put("accessToken", access_token);
            // The token is sent under the key accessToken. On success, only token and uid from the
            // server bundle are passed on, and the online-time query then runs just for logging.
            loginToServer(login, new RSCLoginCallback() {
                @Override
                public void onSuccess(Bundle bundle) {
                    Bundle result = new Bundle();
                    result.putString("token", bundle.getString("token"));
                    result.putString("uid", bundle.getString("uid"));
                    handleLoginAndSwitchCallbackBundle(isSwitch, result);
                    queryAntiAddiction();
                }

                @Override
                public void onFail(String msg) {
                    handleLoginAndSwitchCallbackFail(isSwitch, msg);
                }

                @Override
                public void onSwitchPlatform() {
                    // Only the float view is closed here; no login or switch result is reported.
                    BDGameSDK.closeFloatView(mActivity);
                }
            });
        }
    }

    /**
     * 查询累计在线时长
     */
    private void queryAntiAddiction() {
        // The reported duration is only logged and has no effect on the login outcome.
        BDGameSDK.queryAntiAddiction(mActivity, new IResponse<Long>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Long i) {
                sendLog("您累计登录时长：" + i);
            }
        });
    }


    /**
     * 百度从server返回获得的数据中，get到相应的订单信息，
     * 解析成支付需要的PayOrderInfo对象，返回
     */
    private PayOrderInfo getOrderInfo(HashMap<String, String> hashMap) {
        String cchPayData = hashMap.get("order_cch_data");
        // A null, empty or malformed order_cch_data returns null with no callback here; baiduPay
        // then reports the failure once.
        if (!TextUtils.isEmpty(cchPayData)) {
            try {
                JSONObject orderJson = new JSONObject(cchPayData);
                String cooperatorOrderSerial = orderJson.getString("CooperatorOrderSerial");
                // totalPriceCent must be a JSON number and ratio a string read by
                // Integer.parseInt; the catch below covers only JSON and null-pointer errors. For
                // example, {"CooperatorOrderSerial":"A1","totalPriceCent":600,"ratio":"10"} builds
                // an order with serial A1, 600 cents and ratio 10.
                int totalPriceCent = orderJson.getInt("totalPriceCent");
                String ratio = orderJson.getString("ratio");
                PayOrderInfo orderInfo = new PayOrderInfo();
                orderInfo.setCooperatorOrderSerial(cooperatorOrderSerial);
                orderInfo.setRatio(Integer.parseInt(ratio));
                // ExtInfo carries the game's own order number from order_no_m, and CpUid is read
                // from the current Baidu login.
                orderInfo.setExtInfo(hashMap.get("order_no_m"));
                orderInfo.setTotalPriceCent(totalPriceCent);
                orderInfo.setProductName(hashMap.get("order_name"));
                orderInfo.setCpUid(BDGameSDK.getLoginUid());
                return orderInfo;
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void baiduPay(final HashMap<String, String> params) {

        PayOrderInfo order = getOrderInfo(params);
        // A null order means getOrderInfo could not build one, and this is the only failure
        // callback for that case.
        if (order == null) {
            getPlatformCallBack().onPayFail("支付参数解析错误");
            return;
        }
        // The order fields are logged before the SDK payment UI opens.
        sendLog("百度支付参数\norderid: " + order.getCooperatorOrderSerial() + "\nuid: " + order.getCpUid() + "\nExtInfo: " + order.getExtInfo() + "\nproductname: " + order.getProductName() + "\nratio: " + order.getRatio() + "\nmoney: " + order.getTotalPriceCent());
        BDGameSDK.pay(mActivity, order, null, new IResponse<PayOrderInfo>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, PayOrderInfo orderInfo) {
                String payResult = null;
                // 0 reports success with an empty Bundle, and -30 reports pay_cancel. -31 forwards
                // the SDK's description. -32 and any unlisted code are both failures, with
                // different messages.
                switch (resultCode) {
                    case -32:
                        payResult = "订单已经提交，支付结果未知";
                        getPlatformCallBack().onPayFail("支付结果未知");
                        break;
                    case -31:
                        payResult = "支付失败：" + resultDesc;
                        getPlatformCallBack().onPayFail(resultDesc);
                        break;
                    case -30:
                        payResult = "取消支付";
                        getPlatformCallBack().onPayFail("pay_cancel");
                        break;
                    case 0:
                        payResult = "支付成功:" + resultDesc;
                        getPlatformCallBack().onPaySuccess(new Bundle());
                        break;
                    default:
                        payResult = "订单已经提交，支付结果未知";
                        getPlatformCallBack().onPayFail("支付失败");
                }
                // The readable result is logged after the callback has been sent.
                sendLog("支付结果：" + payResult);
            }
        });
    }
}
