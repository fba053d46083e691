package com.fenratec.snap.candy.selfie.constants;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options of the shared ImageLoader.
 */
public class Constants {

    // The full photo that is cropped: read once, so it is not kept in the caches.
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

    // Sticker thumbnails and category icons, shown again and again in the menus.
    public static DisplayImageOptions optionsadapter = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();
}
