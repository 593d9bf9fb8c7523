/*
 * Builds the app's internal Uris on a scheme read from the schema string resource, plus a
 * passthrough parser for push actions.
 */
package cn.com.dalratix.android.global.router;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.global.base.Qifold;

public class UriCreator {

    /**
     * Read once at class load, so Qifold.application() must return a Context before this class is
     * first used.
     */
    private static Context ctx = Qifold.application();
    private static Resources resources = ctx.getResources();

    private UriCreator() {
    }

    /**
     * from action; null when the action is empty
     */
    public static Uri fromAction(String action) {
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        return Uri.parse(action);
    }


    private static Uri.Builder metaBuilder() {
        return new Uri.Builder().scheme(resources.getString(R.string.schema));
    }

    /**
     * go to good detail
     */
    public static Uri goodDetail(String id) {
        // Example: id 42 gives <schema>://good/detail?id=42.
        return metaBuilder().authority("good").appendPath("detail").appendQueryParameter("id", id).build();
    }

    public static Uri search() {
        return metaBuilder().authority("search").build();
    }


    /**
     * The whole url is percent-encoded into one url query parameter, so its own query stays intact
     * inside it.
     */
    public static Uri webView(String url) {
        return metaBuilder().authority("webview").appendQueryParameter("url", url).build();
    }


}
