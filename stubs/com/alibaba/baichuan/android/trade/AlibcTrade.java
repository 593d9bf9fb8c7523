/*
 * Plain stand-in for the Taobao trade and sign-in SDK, which is not served: a sign-in and shop
 * service is not rebuilt here. Only the members this app calls.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

public final class AlibcTrade {
    private AlibcTrade() {
    }

    /**
     * Opens the page's address with a view intent; the callback's onFailure is told when nothing
     * can open it.
     */
    public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams, Object taokeParams,
                            Map<String, String> exParams, AlibcTradeCallback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getUrl()));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            callback.onFailure(-1, "没有可以打开淘宝页面的应用");
            return;
        }
        activity.startActivity(intent);
    }
}
