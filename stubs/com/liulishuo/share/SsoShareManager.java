/*
 * Stand-in for the share SDK (com.liulishuo.share), which is not served. It hands the content to
 * WeChat or QQ, which can't be had here, with a send intent. Only the members this app calls.
 */
package com.liulishuo.share;

import android.app.Activity;
import android.content.Intent;

import com.liulishuo.share.content.ShareContentWebPage;

public final class SsoShareManager {
    private SsoShareManager() {
    }

    /**
     * Hands the page to the app of the type (WEIXIN_FRIEND, WEIXIN_FRIEND_ZONE or QQ_FRIEND) with
     * a send intent and reports success, or reports an error naming the app that is missing.
     */
    public static void share(Activity activity, String type, ShareContentWebPage content, ShareStateListener listener) {
        String packageName;
        String appName;
        if ("QQ_FRIEND".equals(type)) {
            packageName = ShareLoginSDK.QQ_PACKAGE;
            appName = "QQ";
        } else {
            packageName = ShareLoginSDK.WEIXIN_PACKAGE;
            appName = "微信";
        }
        if (!ShareLoginSDK.isInstalled(activity, packageName)) {
            listener.onError("未安装" + appName);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, content.getSummary() + " " + content.getURL());
        activity.startActivity(intent);
        listener.onSuccess();
    }

    /**
     * Told how a share ended.
     */
    public abstract static class ShareStateListener {
        public void onSuccess() {
        }

        public void onError(String message) {
        }

        public void onCancel() {
        }
    }
}
