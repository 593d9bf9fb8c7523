/*
 * Plain stand-in for the Taobao trade and sign-in SDK, which is not served: a sign-in and shop
 * service is not rebuilt here. Only the members this app calls.
 */
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
    /**
     * The address the page opens.
     */
    public abstract String getUrl();
}
