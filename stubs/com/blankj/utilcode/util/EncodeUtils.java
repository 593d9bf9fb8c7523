/*
 * Stand-in for the utilcode library (com.blankj.utilcode.util), whose only served release is built
 * on AndroidX. Written from this app's call sites: only the members the app calls.
 */
package com.blankj.utilcode.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class EncodeUtils {
    private EncodeUtils() {
    }

    /**
     * URL-encodes the text as UTF-8.
     */
    public static String urlEncode(String input) {
        try {
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
