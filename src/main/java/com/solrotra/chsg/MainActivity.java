/*
 * Unity player activity that lets the game drive an SDK singleton (init, login, switch user, pay,
 * exit, customer service, role reports) and a one-key share SDK. Results come back through
 * listeners that the game stores as static fields on WechatTool, mainly rastarListener. onCreate
 * starts push registration on its own. SDK init starts only when SetRastarListener runs. Both
 * paths feed the push token into the game-parameter callback, and shared volatile fields
 * coordinate them. Every lifecycle, permission, configuration and activity-result event is
 * forwarded to the SDK after the superclass handles it.
 */
package com.solrotra.chsg;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.solrotra.chsg.wechat.WechatTool;
import com.dalterio.module.share.RastarShareCore;
import com.dalterio.module.share.bean.RastarShareParams;
import com.dalterio.module.share.bean.ShareContentType;
import com.dalterio.module.share.callback.RSShareResultCallback;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.msdk.SJoyMsdkCallback;
import com.dalterio.msdk.model.bean.AppBean;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;

public class MainActivity extends UnityPlayerActivity{

    /**
     * Passed as the app key to SDK init in SetRastarListener. Init uses whatever value this field
     * holds at that moment.
     */
    private String appkey = "YOUR_APP_KEY";
    /*
    核心代码
     */
    //设置微信监听器
    public void SetListener(WeChatListener listener){
        // Stored in a static field, so it outlives this activity instance, and each call replaces
        // the previous listener.
        WechatTool.weChatListener = listener;
    }

    //设置QQ监听器
    public void SetQQListener(QQListener listener){
        WechatTool.qqListener = listener;
    }

    //设置监听器并初始化SDK
    public void SetRastarListener(RastarListener listener){
        // The listener is assigned before doInit because the init callbacks call it straight away.
        // Every callback in mSJoyMsdkCallback and in Share dereferences this field, so this method
        // must run before any other SDK or share call.
        WechatTool.rastarListener = listener;
        SJoyMSDK.getInstance().doInit(this, appkey,mSJoyMsdkCallback);
    }

    //直接拉起登陆页面
    public void LoginRastar(){
        // The outcome arrives in onLoginSuccess or onLoginFail of mSJoyMsdkCallback.
        SJoyMSDK.getInstance().userLogin(this);
    }

    //购买商品
    public void BuyGoods(String shop_price,String shop_order_id,String shop_name,
                         String cp_order_id,String role_id,String role_name,
                         String role_level,String zone_id,String zone_name){
        // Renames the game's arguments to the SDK's keys, for example shop_order_id goes to
        // "order_no", cp_order_id to "order_ext" and zone_id to "server_id".
        HashMap<String, String> pay_params = new HashMap<String, String>();
        pay_params.put("money",shop_price);
        pay_params.put("order_no",shop_order_id);
        pay_params.put("order_name",shop_name);
        pay_params.put("order_ext",cp_order_id);
        pay_params.put("role_id",role_id);
        pay_params.put("role_name",role_name);
        pay_params.put("role_level",role_level);
        pay_params.put("server_id",zone_id);
        pay_params.put("server_name",zone_name);
        // The result reaches the game through onPaySuccess or onPayFail, each reduced to a
        // boolean.
        SJoyMSDK.getInstance().userPay(this, pay_params);
    }

    //退出游戏
    public void ExitGame(){
        // If the SDK reports success, onExitGameSuccess ends the whole process.
        SJoyMSDK.getInstance().doExitGame(this);
    }

    //切换用户
    public void SwitchUser() {
        // A successful switch returns through onUserSwitchSuccess with the new token.
        SJoyMSDK.getInstance().userSwitch(this);
    }

    //联系客服
    public void CallSupport(){
        SJoyMSDK.getInstance().openSdkCustomerService(this);
    }

    public void LoginByWechat() {

    }

    private Bitmap bitmap;
    private String title,content,url;
    /**
     * Empty until push registration succeeds. The init callbacks pass whatever value it holds when
     * they fire, and a registration that succeeds after init hands the game its parameters again.
     */
    public volatile String xgToken = "";
    /**
     * Set only in onInitSuccess and read by the push success callback. Each side writes its own
     * field before it reads the other's, and both fields are volatile. So at least one of the two
     * paths passes the real token to initGameParam. If both see it, the game receives its
     * parameters twice.
     */
    private volatile boolean mInitSucceeded;
    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Push registration starts each time the activity is created, independently of SDK init,
        // which waits for SetRastarListener.
        super.onCreate(savedInstanceState) ;

        /**
         * 关闭日志数据输出到logcat
         */
        XGPushConfig.enableDebug(this, false);
        /**
         * 注册信鸽
         */
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + data);
                // Registration completes asynchronously. If SDK init finished first, the game was
                // given the empty token, so its parameters are handed again with this one.
                xgToken = (String)data;
                if (mInitSucceeded) {
                    AppBean appbean = SJoyMSDK.getInstance().getAppConfig(MainActivity.this);
                    // Uses the same argument order as onInitSuccess: channel id, app id, the SDK's
                    // IMEI value, the SDK dev string, then the token.
                    WechatTool.rastarListener.initGameParam(appbean.getCch_id(),appbean.getApp_id(),SJoyMSDK.getInstance().getSdkIMEI(MainActivity.this),SJoyMSDK.getInstance().getSdkDev(MainActivity.this),xgToken);
                }

            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                // A failed registration leaves the token empty, so any later init callback passes
                // an empty string.
                xgToken = "";
            }
        });
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override calls super first, then forwards the same event to the SDK
        // singleton.
        super.onRestart();
        SJoyMSDK.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SJoyMSDK.getInstance().onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SJoyMSDK.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SJoyMSDK.getInstance().onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SJoyMSDK.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SJoyMSDK.getInstance().onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered, whatever its requestCode.
        SJoyMSDK.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SJoyMSDK.getInstance().onNewIntent(intent);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SJoyMSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The SDK receives the new configuration after the superclass has applied it.
        SJoyMSDK.getInstance().onConfigurationChanged(newConfig);

    }

    /**
     * Reuses a single Toast, so a new message replaces the text of the current one instead of
     * queuing another toast.
     */
    private void showToast(String content) {
        if (mToast == null) {
            // Created with no text, then given the text on the next line. Both branches end up
            // calling setText.
            mToast = Toast.makeText(this, null, Toast.LENGTH_LONG);
            mToast.setText(content);
        } else {
            mToast.setText(content);
        }
        mToast.show();
    }

    /**
     * Every callback routes to WechatTool.rastarListener, which SetRastarListener must have set
     * before doInit.
     */
    private SJoyMsdkCallback mSJoyMsdkCallback = new SJoyMsdkCallback() {
        @Override
        public void onInitSuccess() {
            // Set before xgToken is read, so a push registration that finishes later re-sends the
            // parameters with its token.
            mInitSucceeded = true;
            AppBean appbean = SJoyMSDK.getInstance().getAppConfig(MainActivity.this);
            String core_version = SJoyMSDK.getInstance().getSdkDev(MainActivity.this);
            String deviceid = SJoyMSDK.getInstance().getSdkIMEI(MainActivity.this);
            WechatTool.rastarListener.initGameParam(appbean.getCch_id(),appbean.getApp_id(),deviceid,core_version,xgToken);
            // Status 0 marks success. onInitFail sends 1 through the same callback, using the same
            // device and version values.
            WechatTool.rastarListener.initSuccessCallBack(0,deviceid,core_version,xgToken);
        }

        @Override
        public void onInitFail(String error) {
            String core_version = SJoyMSDK.getInstance().getSdkDev(MainActivity.this);
            String deviceid = SJoyMSDK.getInstance().getSdkIMEI(MainActivity.this);
            WechatTool.rastarListener.initSuccessCallBack(1,deviceid,core_version,xgToken);
        }

        @Override
        public void onLoginSuccess(Bundle bundle) {
            AppBean appbean = SJoyMSDK.getInstance().getAppConfig(MainActivity.this);
            // The uid sent to the game is the app config's app id, and third_channel is its
            // channel id.
            String uid = appbean.getApp_id();
            String third_channel = appbean.getCch_id();
            // Bundle.getString returns null if the SDK omits the "token" key, and that null goes
            // to the game unchanged.
            String token = bundle.getString("token");
            WechatTool.rastarListener.LoginCallBack(uid,third_channel,token);
        }

        @Override
        public void onLoginFail(final String msg) {
            // 取消或失败均不处理
            if ("login_cancel".equals(msg)) {
            }
            else {
            }
        }

        @Override
        public void onUserSwitchSuccess(Bundle bundle) {
            AppBean appbean = SJoyMSDK.getInstance().getAppConfig(MainActivity.this);
            String uid = appbean.getApp_id();
            String third_channel = appbean.getCch_id();
            String token = bundle.getString("token");
            WechatTool.rastarListener.UserSwitchCallBack(uid,third_channel,token);

        }

        @Override
        public void onUserSwitchFail(String msg) {
            // 取消或失败均不处理
            if ("switch_cancel".equals(msg)) {
            }
            else {
            }
        }

        @Override
        public void onPaySuccess(Bundle bundle) {
            // Only a boolean reaches the game. The bundle and the failure message are not passed
            // on.
            WechatTool.rastarListener.onPaySuccess(true);
        }
        @Override
        public void onPayFail(String msg) {
            WechatTool.rastarListener.onPaySuccess(false);
        }

        @Override
        public void onExitGameSuccess() {
            WechatTool.rastarListener.exitGameSuccessCallBack();
            // finish() closes the activity, then System.exit(0) terminates the process. Code after
            // this point in the callback never runs.
            finish();
            System.exit(0);
        }

        @Override
        public void onExitGameFail() {

        }

        @Override
        public void onLogoutSuccess() {
            // The game receives 1 as the logout status.
            WechatTool.rastarListener.LogoutSuccessCallBack(1);
        }

        @Override
        public void onLogoutFail(String msg) {
            // A logout failure only shows a toast. The listener is not called.
            showToast("SDK注销失败！");
        }
    };

    /**
     * The four role-report methods build the same base map. vip, partyName and extra are fixed
     * values, and the level-up and rename reports each add one key.
     */
    public void UploadCreateRole(String role_id,
                                 String role_name,
                                 String role_level,
                                 String zone_id,
                                 String zone_name,
                                 String role_money,
                                 String create_role_time) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("roleId", role_id);
        params.put("roleName", role_name);
        params.put("roleLevel", role_level);
        params.put("serverId", zone_id);
        params.put("serverName", zone_name);
        params.put("balance", role_money);
        params.put("vip", "0");
        params.put("partyName", "无");
        params.put("timeCreate", create_role_time);
        params.put("extra", "");

        SJoyMSDK.getInstance().roleCreate(params);
    }

    public void UploadEnterServer(String role_id, String role_name,
                                  String role_level, String zone_id,
                                  String zone_name, String role_money,
                                  String create_role_time){
        HashMap<String, String> params = new HashMap<>();
        params.put("roleId",role_id);
        params.put("roleName",role_name);
        params.put("roleLevel",role_level);
        params.put("serverId",zone_id);
        params.put("serverName",zone_name);
        params.put("balance",role_money);
        params.put("vip","0");
        params.put("partyName","无");
        params.put("timeCreate",create_role_time);
        params.put("extra","");

        SJoyMSDK.getInstance().roleEnterGame(params);
    }

    public void UploadLevelup(String role_id, String role_name,
                              String role_level, String zone_id,
                              String zone_name, String role_money,
                              String create_role_time, String levelup_time){
        HashMap<String, String> params = new HashMap<>();
        params.put("roleId",role_id);
        params.put("roleName",role_name);
        params.put("roleLevel",role_level);
        params.put("serverId",zone_id);
        params.put("serverName",zone_name);
        params.put("balance",role_money);
        params.put("vip","0");
        params.put("partyName","无");
        params.put("timeCreate",create_role_time);
        params.put("extra","");
        // Adds the level-up time, which is the only field roleUpgrade receives beyond the base
        // set.
        params.put("timeLevelUp",levelup_time);
        SJoyMSDK.getInstance().roleUpgrade(params);
    }

    public void UploadModifyName(String role_id, String role_name,
                                 String role_level, String zone_id,
                                 String zone_name, String role_money,
                                 String create_role_time, String oldname){
        HashMap<String, String> params = new HashMap<>();
        params.put("roleId",role_id);
        params.put("roleName",role_name);
        params.put("roleLevel",role_level);
        params.put("serverId",zone_id);
        params.put("serverName",zone_name);
        params.put("balance",role_money);
        params.put("vip","0");
        params.put("partyName","无");
        params.put("timeCreate",create_role_time);
        params.put("extra","");
        // Carries the previous name, while "roleName" holds the current one.
        params.put("lastRoleName",oldname);

        SJoyMSDK.getInstance().roleUpdate(params);

    }

    /**
     * Decodes in two passes. The first reads only the dimensions, and the second decodes at a
     * reduced sampling chosen from those dimensions.
     */
    public Bitmap readBitMapFromByteArray(byte[] imageBytes, int resWidth, int resHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//只解析图片边沿，获取宽高
        // With inJustDecodeBounds set, this call fills outWidth and outHeight without allocating
        // pixels. Its return value is ignored.
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
        float bitmapHeight = options.outHeight;
        float bitmapWidth = options.outWidth;
        int sample = 1;
        // Example: a 2000x1000 image with a 500x500 target is wider than tall, so sample =
        // round(1000/500) = 2. For 600x200 with the same target, round(200/500) = 0.
        if (bitmapHeight > resHeight || bitmapWidth > resWidth) {
            //宽图按高度比例压缩，否则按宽度比例压缩
            sample = bitmapWidth > bitmapHeight ? Math.round(bitmapHeight / resHeight) : Math.round(bitmapWidth / resWidth);
        }
        options.inJustDecodeBounds = false;//读取图片
        // BitmapFactory treats values of 1 or less as no subsampling and rounds other values down
        // to a power of two.
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
    }

    /**
     * 图片分享接口
     * @param banner_id
     * @param banner_type
     * @param icon_bit
     * @param width
     * @param height
     */
    public void Share(String banner_id,String banner_type,byte[] icon_bit,
                      int width, int height){
        RastarShareParams params = new RastarShareParams();
        params.setTitle(banner_id);
        params.setContentType(ShareContentType.IMAGE);
        // A wrong size or undecodable bytes give a null bitmap, and that null is handed to the
        // share params as is.
        params.setImageBit(readBitMapFromByteArray(icon_bit,width,height));

        //分享参数
        params.setTitle("星辉游戏");
        params.setDescription("让快乐无处不在~~~~");

        // The game receives 0 on success and 1 on failure, and the user also sees a toast.
        RastarShareCore.getInstance().oneKeyShare(this, params, new RSShareResultCallback() {
            @Override
            public void onSuccess() {
                WechatTool.rastarListener.shareCallBack(0);
                showToast("分享成功");
            }

            @Override
            public void onFail( String msg) {
                WechatTool.rastarListener.shareCallBack(1);
                showToast("分享失败");
            }
        });
    }



}
