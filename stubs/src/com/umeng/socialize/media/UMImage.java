/*
 * Stand-in for the Umeng share SDK's UMImage: the image of a share, from a URL or a Bitmap.
 * Only held; the share stand-in sends nothing anywhere.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private String url;
    private Bitmap bitmap;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
