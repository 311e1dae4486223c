// Stands in for Umeng share's UMImage (com.umeng.socialize.media). Plain stand-in: keeps the image to share (URL,
// bitmap, file, bytes or drawable resource).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {
    private final Object source;

    public UMImage(Context context, String url) {
        this.source = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }

    public UMImage(Context context, File file) {
        this.source = file;
    }

    public UMImage(Context context, byte[] bytes) {
        this.source = bytes;
    }

    public UMImage(Context context, int resourceId) {
        this.source = resourceId;
    }
}
