/*
 * Stand-in for the share SDK (com.liulishuo.share), which is not served. It hands the content to
 * WeChat or QQ, which can't be had here, with a send intent. Only the members this app calls.
 */
package com.liulishuo.share;

import android.content.Context;
import android.content.pm.PackageManager;

public final class ShareLoginSDK {
    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    static final String WEIXIN_PACKAGE = "com.tencent.mm";

    private ShareLoginSDK() {
    }

    public static boolean isQQInstalled(Context context) {
        return isInstalled(context, QQ_PACKAGE);
    }

    static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
