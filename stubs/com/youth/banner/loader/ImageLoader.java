/*
 * Stand-in for the Banner library 1.x (com.youth.banner), which is not served (2.x is another API
 * on AndroidX). Only the members this app calls.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Fills one page's ImageView with its item.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
