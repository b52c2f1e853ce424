/*
 * Reads the phone's telephony device id through TelephonyManager.
 */
package com.dalterio.open.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtils {
    /** The telephony device id; needs READ_PHONE_STATE, and Android 10 and later refuse it. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony.getDeviceId();
    }
}
