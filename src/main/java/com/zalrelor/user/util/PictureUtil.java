package com.zalrelor.user.util;

import android.graphics.BitmapFactory;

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
}
