/*
 * Reads and writes three device values as strings in the SDK's private preferences file. Every
 * getter gives null for a value never saved, and each save replaces the earlier value.
 */
package com.dalterio.framework.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalterio.framework.constants.ParamKeys;

/**
 * The device id, MAC and IMEI kept in the SDK's preferences file.
 */
public class DevicePrefs {
    /**
     * The device id's key is defined here, while MAC and IMEI use keys shared through ParamKeys.
     */
    private static final String deviceIdKey = "device_id";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(ParamKeys.prefFileName, Context.MODE_PRIVATE);
    }

    public static String getDeviceId(Context context) {
        return prefs(context).getString(deviceIdKey, null);
    }

    public static void saveDeviceId(Context context, String deviceId) {
        // apply writes to disk in the background but updates the in-memory copy at once, so a
        // getDeviceId right after this returns the new value in the same process.
        prefs(context).edit().putString(deviceIdKey, deviceId).apply();
    }

    public static String getMac(Context context) {
        return prefs(context).getString(ParamKeys.deviceMacKey, null);
    }

    public static void saveMac(Context context, String mac) {
        prefs(context).edit().putString(ParamKeys.deviceMacKey, mac).apply();
    }

    public static String getImei(Context context) {
        return prefs(context).getString(ParamKeys.deviceImeiKey, null);
    }

    public static void saveImei(Context context, String imei) {
        prefs(context).edit().putString(ParamKeys.deviceImeiKey, imei).apply();
    }
}
