/*
 * Plain holder for a share's link, text, title and image.
 */
package cn.com.dalratix.android.global.share;

import android.graphics.Bitmap;

public class ShareBean {

    public String url;
    public String message;
    public String title;
    public Bitmap image;
}
