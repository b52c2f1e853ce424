/*
 * Reads two device facts from the framework: the build's manufacturer name and the Wi-Fi adapter's
 * MAC.
 */
package com.dalterio.open.common;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

public class DeviceUtils {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** The Wi-Fi MAC; Android 6 and later give 02:00:00:00:00:00. */
    public static String getMacAddress(Context context) {
        // The application context is used, so any context may be passed without the call keeping
        // hold of an activity.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }
}
