/*
 * Launches an activity for a Uri. Web links are rewritten into the app's webview Uri and routed
 * again; other Uris become an implicit intent, given the dial action for tel links or the app's
 * internal category for tdd: links. The intent is started only if some activity resolves it;
 * otherwise an optional toast is shown and false is returned.
 */
package cn.com.dalratix.android.global.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

public class Router {

    /**
     * Package name plus a fixed suffix, so only activities declaring this exact category match
     * internal links.
     */
    public static String INTERNAL_CATEGORY = AppUtils.getAppPackageName() + ".INTERNAL_CATEGORY";

    private Router() {
    }


    /**
     * The shorter overloads pass requestCode -1, which leads to a plain startActivity, and a
     * default toast text.
     */
    public static boolean handle(Context ctx, Uri uri) {
        return handle(ctx, uri, -1);
    }

    public static boolean handle(Context ctx, Uri uri, String tipMessage) {
        return handle(ctx, uri, -1, tipMessage);
    }

    public static boolean handle(Context ctx, Uri uri, int requestCode) {
        return handle(ctx, uri, requestCode, "Protocol not supported, plz update");
    }

    public static boolean handle(Context ctx, Uri uri, int requestCode, String tipMessage) {
        // A null or empty Uri returns false without any toast.
        if (uri != null && !TextUtils.isEmpty(uri.toString())) {
            Log.d("Router", "handle: " + uri.toString());
            Intent intent = null;
            // A scheme starting with http covers both http and https; a Uri with no scheme takes
            // the intent branch.
            if (TextUtils.isEmpty(uri.getScheme()) || !uri.getScheme().startsWith("http")) {
                intent = new Intent();
                intent.setData(uri);
                // Prefixes are tested on the whole string, so "tel:123" dials, while other schemes
                // get data only.
                if (uri.toString().startsWith("tel")) {
                    intent.setAction(Intent.ACTION_DIAL);
                } else if (uri.toString().startsWith("tdd:")) {
                    intent.addCategory(INTERNAL_CATEGORY);
                }
            } else {
                // web links open in the app's web view
                return handle(ctx, UriCreator.webView(uri.toString()), requestCode, tipMessage);
            }
            return handleAtyStart(ctx, intent, requestCode, tipMessage);
        }

        return false;
    }

    private static boolean handleAtyStart(Context ctx, Intent intent, int requestCode, String tipMessage) {
        PackageManager packageManager = ctx.getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
        if (resolveInfoList.size() > 0) {
            ResolveInfo resolveInfo = resolveInfoList.get(0);
            // setFlags replaces any flags already on the intent; no-animation is used only when
            // the first match is a wrapper activity.
            if (resolveInfo.activityInfo != null && !TextUtils.isEmpty(resolveInfo.activityInfo.name) && resolveInfo.activityInfo.name.contains("ActionWrapperActivity")) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            }
            // A result is requested only for a positive code from an Activity context; 0 or -1
            // start normally.
            if (requestCode > 0 && ctx instanceof Activity) {
                ((Activity) ctx).startActivityForResult(intent, requestCode);
            } else {
                ctx.startActivity(intent);
            }
            return true;
        } else {
            if (!TextUtils.isEmpty(tipMessage)) {
                ToastUtils.showShort(tipMessage);
            }
            return false;
        }
    }
}
