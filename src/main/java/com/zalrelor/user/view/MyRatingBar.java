/*
 * Draws a five-star rating bar in an ImageView and lets the user set it by touch. The first onDraw
 * loads and scales the empty and full star assets; each draw then paints five empty stars and
 * overlays full or half stars from value. onTouchEvent turns the touch x position into value using
 * the width onDraw recorded, and getValue rounds value to a half star within 0 to 5.
 */
package com.zalrelor.user.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

public class MyRatingBar extends ImageView   {
    public float value = 3.5f;
    public boolean isTouch = true;
    Bitmap bitmap;
    Bitmap bitmap2;

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    float canvasWidth = 0;
    float starGap = 0;
    float starTop = 0;
    Paint paint = new Paint();
    private static Bitmap createBitmapZoom(Bitmap bitmap, float scale){
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizeBmp;
    }

    private static void closeStream(InputStream is) {
        if (is == null)
            return;
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));


        super.onDraw(canvas);
        canvasWidth = canvas.getWidth();
        canvas.drawColor(Color.TRANSPARENT);
        if (bitmap == null) {
            AssetManager asset = getResources().getAssets();
            InputStream is = null;
            try {
                is = asset.open("waimai_shopdetail_item_icon_star_no2.png");
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            bitmap = BitmapFactory.decodeStream(is);
            closeStream(is);


            // The gap is a fifth of the unscaled star width, and the scale makes five stars plus
            // four gaps fill the canvas; e.g. a 40 px star on a 300 px canvas gives an 8 px gap
            // and scale (300 - 32) / 5 / 40 = 1.34.
            starGap = (float) bitmap.getWidth() / (float) 5;
            float std = (canvas.getWidth() - starGap * 4) / 5 / bitmap.getWidth();
            bitmap = createBitmapZoom(bitmap, std);


            try {
                is = asset.open("waimai_shopdetail_item_icon_star_full2.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
            bitmap2 = BitmapFactory.decodeStream(is);
            closeStream(is);

            starGap = (float) bitmap2.getWidth() / (float) 5;
            std = (canvas.getWidth() - starGap * 4) / 5 / bitmap2.getWidth();
            bitmap2 = createBitmapZoom(bitmap2, std);


            starTop = (canvas.getHeight() - bitmap2.getHeight()) / 2;
        }

        for (int i = 0; i < 5; i++)
            canvas.drawBitmap(bitmap, bitmap.getWidth() * i + i * starGap, starTop, paint);
        for (int i = 0; i < 5; i++) {
            if ((value - 1) >= i) {
                canvas.drawBitmap(bitmap2, bitmap2.getWidth() * i + i * starGap, starTop, paint);
            } else {

                // For value 3.3, stars 0 to 2 are full; star 3 gets xv 0.3 and is drawn as a half
                // star; star 4 gets xv -0.7 and is skipped by the xv > 0 check.
                float xv = value - i;
                float ww = 0;
                // 不足半颗按半颗画，超过半颗按整颗画
                if (xv >= 0) {
                    if (xv <= 0.5)
                        ww = 0.5f * bitmap2.getWidth();
                    else
                        ww = bitmap2.getWidth();
                } else
                    ww = (int) (bitmap2.getWidth() * xv);

                RectF r = new RectF((int) ((bitmap2.getWidth() * i) + starGap * i),
                        starTop, (int) (((bitmap2.getWidth() * i)) + ww + starGap * i),
                        bitmap2.getHeight() + starTop
                );
                // The source rectangle takes the left ww pixels of the full star and the
                // destination has the same width, so a partial star is clipped, not squeezed.
                Rect r2 = new Rect(0, 0, (int) ww, bitmap2.getHeight());
                if (xv > 0)
                    canvas.drawBitmap(bitmap2, r2, r, paint);

            }
        }
        // Schedules the next draw, so value changes made in onTouchEvent show up without their own
        // redraw request.
        invalidate();
    }

    public float getValue() {
        // Rounds to one decimal, then snaps up to the next half step: 3.7 becomes 4, 3.2 becomes
        // 3.5, 3.0 stays 3; the result is capped at 5, and a negative value gives 0.
        float fh = new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

        float fv = fh % 1;
        float fr = 0;
        int f = (int) (fh / 1);
        if (fh > f + 0.5)
            fr = (f + 1);
        else if (fh > f)
            fr = (float) (f + 0.5);
        else
            fr = f;
        if (fr > 5)
            fr = 5;
        if (value < 0)
            fr = 0;

        return fr;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isTouch)
            if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {

                // Each fifth of the drawn width is one star, e.g. x 175 on a 500 px canvas gives
                // 3.5; canvasWidth is only set once onDraw has run.
                value = (event.getX() / (canvasWidth / 5f));

            }
        // Always returns true, so this view consumes every touch even when isTouch is false.
        return true;
    }
}
