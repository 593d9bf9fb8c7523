/*
 * Plain stand-in for the Taobao trade and sign-in SDK, which is not served: a sign-in and shop
 * service is not rebuilt here. Only the members this app calls.
 */
package com.alibaba.baichuan.android.trade.model;

/**
 * How a page is shown; this stand-in always hands its address to a view intent.
 */
public class AlibcShowParams {
    public AlibcShowParams(OpenType openType, boolean backToMyApp) {
    }
}
