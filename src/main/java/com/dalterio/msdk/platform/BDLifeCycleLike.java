/*
 * Starts the channel's game SDK from the Application's onCreate and records in static flags
 * whether it succeeded. A caller that needs the result registers a BaiduInitCallBack. The init's
 * response hands the result to that callback once and then clears it.
 */
package com.dalterio.msdk.platform;

import android.app.Application;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.msdk.model.bean.AppBean;

/**
 * The app's Application: Baidu's game SDK must be initialised when the process starts, before
 * BDSDK's own init, which waits here for the result.
 */
public class BDLifeCycleLike extends Application {
    /**
     * True only after the channel init answered with result code 0.
     */
    public static boolean isDoInit = false;
    /**
     * Set when init answered with any nonzero code, so a callback registered later fails at once.
     */
    private static boolean isInitFailed = false;
    private static BaiduInitCallBack baiduInitCallBack;

    public interface BaiduInitCallBack {
        void onBaiduInitSuccess();

        void onBaiduInitFailed();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Reading the settings here fills SJoyMSDK's cached AppBean from the assets before any
        // activity starts.
        AppBean appBean = SJoyMSDK.getInstance().getAppConfig(this);
        BDGameSDK.init(this, appBean.getBd_app_id(), appBean.getBd_app_key(), new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                isDoInit = resultCode == 0;
                isInitFailed = !isDoInit;
                // The slot is cleared before the call, so a callback hears the result only once.
                BaiduInitCallBack waiting = baiduInitCallBack;
                baiduInitCallBack = null;
                if (waiting == null) {
                    return;
                }
                if (isDoInit) {
                    waiting.onBaiduInitSuccess();
                } else {
                    waiting.onBaiduInitFailed();
                }
            }
        });
    }

    /** The callback hears the init's result, at once if the init has already failed. */
    public static void setBaiduInitCallBack(BaiduInitCallBack callBack) {
        if (isInitFailed) {
            callBack.onBaiduInitFailed();
        } else {
            // Only one callback can wait; a second call replaces the first.
            baiduInitCallBack = callBack;
        }
    }
}
