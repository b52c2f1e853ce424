/*
 * Receives the answer of PlatformCore.loginToServer: a Bundle with uid and token on success, or a
 * message on failure.
 */
package com.dalterio.framework.callback;

import android.os.Bundle;

/**
 * Result of a channel login verified by the SDK server.
 */
public interface RSCLoginCallback {
    void onSuccess(Bundle bundle);

    void onFail(String msg);

    void onSwitchPlatform();
}
