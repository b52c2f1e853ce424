package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the XG push client's settings.
 */
public class XGPushConfig {
    /**
     * Only logs in this stub, unlike the XG client, which switches its debug output.
     */
    public static void enableDebug(Context context, boolean debug) {
        Log.d("XGPushConfig", "enableDebug " + debug);
    }
}
