// Stands in for Baidu Map SDK's BitmapDescriptorFactory (com.baidu.mapapi.map). Plain stand-in: makes marker images
// from a drawable resource or from a view as it is drawn at that moment.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    /**
     * Draws the view into a bitmap; a view not laid out yet (no size) gives an empty image.
     */
    public static BitmapDescriptor fromView(View view) {
        Bitmap bitmap = null;
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        }
        return new BitmapDescriptor(0, bitmap);
    }
}
