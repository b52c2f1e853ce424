/*
 * Lists the results the game can receive, each as a success and failure pair. PlatformCore routes
 * login and switch results here, and SJoyMSDK.userPay reports order failures through onPayFail.
 */
package com.dalterio.msdk;

import android.os.Bundle;

/**
 * The game's SDK callback. SJoyMSDK hands it to the channel platform as it is, so the channel's
 * results reach the game directly.
 */
public interface SJoyMsdkCallback {
    void onInitSuccess();

    void onInitFail(String error);

    void onLoginSuccess(Bundle bundle);

    void onLoginFail(String msg);

    void onUserSwitchSuccess(Bundle bundle);

    void onUserSwitchFail(String msg);

    void onPaySuccess(Bundle bundle);

    void onPayFail(String msg);

    void onExitGameSuccess();

    void onExitGameFail();

    void onLogoutSuccess();

    void onLogoutFail(String msg);
}
