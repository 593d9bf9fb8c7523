/*
 * Stand-in for the utilcode library (com.blankj.utilcode.util), whose only served release is built
 * on AndroidX. Written from this app's call sites: only the members the app calls.
 */
package com.blankj.utilcode.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class PhoneUtils {
    private PhoneUtils() {
    }

    /**
     * The device id from the telephony service, or the empty string where it is not granted.
     */
    @SuppressWarnings("deprecation")
    public static String getDeviceId() {
        TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String id = tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }
}
