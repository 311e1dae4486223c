package com.zalrelor.user.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class PictureUtil {

    /**
     * The largest power of two to divide the image's sides by (options carry the size from a
     * bounds decode) so that both stay at or above reqWidth by reqHeight. E.g. 3000x4000 for
     * 720x1280 gives 2; an image already smaller gives 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes the picked image with the given options and closes the stream it opened.
     */
    public static Bitmap decode(Context context, Uri uri, BitmapFactory.Options opt) throws IOException {
        InputStream stream = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(stream, null, opt);
        } finally {
            stream.close();
        }
    }
}
