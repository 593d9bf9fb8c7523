/*
 * Stand-in for the share SDK (com.liulishuo.share), which is not served. It hands the content to
 * WeChat or QQ, which can't be had here, with a send intent. Only the members this app calls.
 */
package com.liulishuo.share.content;

import android.graphics.Bitmap;

/**
 * A web page to share: title, summary and address, with pictures the send intent does not carry.
 */
public class ShareContentWebPage {
    private final String title;
    private final String summary;
    private final String url;

    public ShareContentWebPage(String title, String summary, String url, Bitmap thumb, Bitmap largeBmp) {
        this.title = title;
        this.summary = summary;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getURL() {
        return url;
    }
}
