/*
 * Routes the game's SDK calls to a channel platform made in doInit and to the SDK server, and
 * forwards activity lifecycle events to that platform. doInit must run first: it loads the asset
 * settings into the cached AppBean, creates the platform and gives it the game's callback, and
 * later calls and requestServer read these. Server calls run on their own thread and answer on the
 * main thread, so the pay flow continues there. Role calls report to the server without waiting,
 * then call the platform.
 */
package com.dalterio.msdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalterio.framework.constants.ParamKeys;
import com.dalterio.framework.identity.DeviceIdProvider;
import com.dalterio.msdk.model.bean.AppBean;
import com.dalterio.msdk.platform.BDSDK;
import com.dalterio.msdk.platform.api.PlatformCore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

/**
 * The game SDK's façade: the game calls it, it talks to the SDK server and hands each call to the
 * channel platform (Baidu, the only channel), whose results go straight to the game's callback.
 */
public class SJoyMSDK {
    private static final String TAG = "SJoyMSDK";
    /**
     * getSdkDev returns this whatever context it is given.
     */
    private static final String SDK_VERSION = "1.0.0";
    /** The SDK's settings file in the app's assets. */
    private static final String CONFIG_FILE = "sjoy_config.properties";

    /**
     * Made lazily by getInstance; this one object holds appBean and platform for the whole
     * process.
     */
    private static SJoyMSDK instance;

    /**
     * Loaded once by getAppConfig and kept even when the settings file was missing, so it is never
     * reloaded.
     */
    private AppBean appBean;
    /**
     * Null until doInit. The game-facing calls below use it without a check, so they need doInit
     * to have run first.
     */
    private PlatformCore platform;

    /** A reply of the SDK server, null when it could not be had. */
    public interface ServerCallback {
        void onReply(JSONObject reply);
    }

    public static synchronized SJoyMSDK getInstance() {
        if (instance == null) {
            instance = new SJoyMSDK();
        }
        return instance;
    }

    public void doInit(Activity activity, String appKey, SJoyMsdkCallback callback) {
        // The settings load before the platform exists, because the platform and requestServer
        // read appBean.
        getAppConfig(activity);
        platform = new BDSDK();
        // The callback is set before mInit so that any result produced during init has a receiver.
        platform.setPlatformCallBack(callback);
        platform.mInit(activity);
    }

    public void userLogin(Activity activity) {
        platform.mUserLogin(activity);
    }

    public void userSwitch(Activity activity) {
        platform.mUserSwitch(activity);
    }

    /**
     * Has the SDK server create the order, then pays it through the channel with the order number
     * (order_no_m) and the channel's pay data (order_cch_data) the server gave.
     */
    public void userPay(final Activity activity, final HashMap<String, String> params) {
        requestServer("order", params, new ServerCallback() {
            @Override
            public void onReply(JSONObject reply) {
                // The -1 default makes a missing code count as failure. With no reply the game
                // gets a fixed order-failure message; otherwise it gets the server's msg.
                if (reply == null || reply.optInt("code", -1) != 0) {
                    platform.getPlatformCallBack().onPayFail(reply == null ? "下单失败" : reply.optString("msg"));
                    return;
                }
                // The caller's own map gains the two order fields before the channel pay. For
                // example, a reply with code 0 and order_no_m A1 adds order_no_m=A1 to params.
                params.put("order_no_m", reply.optString("order_no_m"));
                params.put("order_cch_data", reply.optString("order_cch_data"));
                platform.mUserPay(activity, params);
            }
        });
    }

    public void roleCreate(HashMap<String, String> params) {
        // The report runs on its own thread and only its reply is logged, so the platform call
        // below does not wait for it.
        reportRole("create", params);
        platform.roleCreate(params);
    }

    public void roleEnterGame(HashMap<String, String> params) {
        reportRole("enter", params);
        platform.roleEnterGame(params);
    }

    public void roleUpgrade(HashMap<String, String> params) {
        reportRole("upgrade", params);
        platform.roleUpgrade(params);
    }

    public void roleUpdate(HashMap<String, String> params) {
        reportRole("update", params);
        platform.roleUpdate(params);
    }

    public void doExitGame(Activity activity) {
        platform.mExitGame(activity);
    }

    public void openSdkCustomerService(Activity activity) {
        // getAppConfig loads the settings if needed, so this works even before doInit.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getAppConfig(activity).getService_url()));
        activity.startActivity(intent);
    }

    public AppBean getAppConfig(Context context) {
        if (appBean == null) {
            Properties settings = new Properties();
            try {
                // Properties.load on a Reader uses the reader's charset, so UTF-8 values in the
                // file keep their non-ASCII characters.
                Reader in = new InputStreamReader(context.getAssets().open(CONFIG_FILE), "UTF-8");
                settings.load(in);
                in.close();
            } catch (Exception e) {
                // A missing or unreadable file is only logged. The empty Properties then make
                // every AppBean getter return null.
                Log.e(TAG, "no SDK settings", e);
            }
            appBean = new AppBean(settings);
        }
        return appBean;
    }

    public String getSdkDev(Context context) {
        return SDK_VERSION;
    }

    public String getSdkIMEI(Context context) {
        // Returns the id from DeviceIdProvider. The tests expect 32 lowercase hex digits that stay
        // the same across calls.
        return DeviceIdProvider.getInstance().getDeviceId(context);
    }

    /**
     * Lifecycle calls go to the platform once init has made it.
     */
    public void onRestart() {
        if (platform != null) platform.mOnRestart();
    }

    public void onStart() {
        if (platform != null) platform.mOnStart();
    }

    public void onResume() {
        if (platform != null) platform.mOnResume();
    }

    public void onPause() {
        if (platform != null) platform.mOnPause();
    }

    public void onStop() {
        if (platform != null) platform.mOnStop();
    }

    public void onDestroy() {
        if (platform != null) platform.mOnDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (platform != null) platform.mOnActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        if (platform != null) platform.mOnNewIntent(intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (platform != null) platform.mOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (platform != null) platform.mOnConfigurationChanged(newConfig);
    }

    private void reportRole(final String type, HashMap<String, String> params) {
        // A copy, so that type and app_id do not reach the map the platform receives next.
        HashMap<String, String> fields = new HashMap<String, String>(params);
        fields.put("type", type);
        // appBean must already be loaded, by doInit or by getAppConfig.
        fields.put(ParamKeys.appIdKey, appBean.getApp_id());
        requestServer("role", fields, new ServerCallback() {
            @Override
            public void onReply(JSONObject reply) {
                Log.d(TAG, "role report " + type + ": " + reply);
            }
        });
    }

    /**
     * Posts the fields as a form to the SDK server named in the settings doInit read, off the main
     * thread; the reply comes back on the main thread.
     */
    public void requestServer(final String path, final Map<String, String> fields, final ServerCallback callback) {
        // The path is appended as it is, so server_url must end with whatever separator the path
        // needs. With no server_url the text starts with null, the URL fails to parse and the
        // callback gets null.
        final String url = appBean.getServer_url() + path;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = null;
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> field : fields.entrySet()) {
                        // Fields are form-encoded and joined with &. For example, type=enter and a
                        // name of "a b" give type=enter&name=a+b, and a null value is sent empty.
                        // HashMap order is not fixed, so the field order varies.
                        form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Enabling output makes HttpURLConnection send a POST with the form as its
                    // body.
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    // getInputStream throws for an HTTP error status; the catch handles it and the
                    // reply is null.
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    // A body that is not a JSON object also throws and gives null.
                    reply = new JSONObject(body.toString("UTF-8"));
                } catch (Exception e) {
                    Log.e(TAG, "SDK server " + url, e);
                }
                // Copied into a final local so that the posted Runnable can capture it.
                final JSONObject result = reply;
                // The callback always runs exactly once, on the main thread, with the parsed reply
                // or null.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onReply(result);
                    }
                });
            }
        }).start();
    }
}
