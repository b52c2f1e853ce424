package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the XG push client. The push server is not rebuilt: registration answers with a
 * token made once for this install and kept in the client's own preferences.
 */
public class XGPushManager {
    /**
     * This stub answers at once with a locally kept token, unlike the XG client, which registers
     * with its server asynchronously.
     */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        callback.onSuccess(token, 0);
    }
}
