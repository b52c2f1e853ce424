/*
 * Receives one result per oneKeyShare call: success once the chooser opens, or failure with a
 * message.
 */
package com.dalterio.module.share.callback;

public interface RSShareResultCallback {
    void onSuccess();

    void onFail(String msg);
}
