/*
 * Stand-in for the utilcode library (com.blankj.utilcode.util), whose only served release is built
 * on AndroidX. Written from this app's call sites: only the members the app calls.
 */
package com.blankj.utilcode.util;

import android.text.TextUtils;
import android.util.Log;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    /**
     * Logs every content at debug level, joined by spaces.
     */
    public static void d(Object... contents) {
        String[] parts = new String[contents.length];
        for (int i = 0; i < contents.length; i++) {
            parts[i] = String.valueOf(contents[i]);
        }
        Log.d(TAG, TextUtils.join(" ", parts));
    }
}
