/*
 * Draws scrolling text over the image and redraws every frame by calling invalidate from onDraw. A
 * fixed pair of strings moves left 1 px per frame and restarts at x 720 with a random row and
 * colour. A new Subtitle is added at x 720 once more than 2000 ms have passed since the last one,
 * and each one moves 1 px per frame until it is removed. All the text shares one Paint, so a
 * colour change also applies to the Subtitles.
 */
package com.zalrelor.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 頁面描述：SubtitlesView
 */

public class SubtitlesView extends ImageView {
    public SubtitlesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextSize(20);
        //抗锯齿
        paint.setAntiAlias(true);
    }

    private long time1 = 0;

    private int x = 720;
    private int y = 400;
    /**
     * Field initializers run before the constructor body, so paint exists when the constructor
     * sets its colour and size.
     */
    private Paint paint = new Paint();

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //消除锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawColor(Color.TRANSPARENT);
        Random random = new Random();
        Rect rect = getStringRect("老铁666666666", paint);
        if (x + rect.width() < 0) {
            x = 720;
            // nextInt(1100) gives 0..1099, and % 1001 folds 1001..1099 down to 0..98, so y is
            // 100..1100; for example, 1050 gives 49 and y 149.
            y = random.nextInt(1100) % 1001 + 100;
            paint.setColor(new Color().argb(255, random.nextInt(255), random.nextInt(255), random.nextInt(255)));
        } else {
            x -= 1;
        }
        drawText(canvas, "老铁666666666", x, y);
        drawText(canvas, "abc大小", x + rect.width(), y);

        if (list == null) {
            list = new ArrayList<>();
        }
        if (System.currentTimeMillis() - time1 > 2000) {
            time1 = System.currentTimeMillis();
            // The row is a multiple of 20: on a 400 px tall canvas nextInt(20) gives y 0..380, and
            // a canvas under 20 px makes nextInt(0) throw.
            list.add(new Subtitle(System.currentTimeMillis() + "每3秒钟出现一个弹幕" + System.currentTimeMillis(), 720, random.nextInt(canvas.getHeight() / 20) * 20));
        }
        // Walking backwards lets remove(i) run without shifting items not yet visited.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isDestroy) {
                list.remove(i);
            } else {
                list.get(i).drawText(canvas);
            }
        }
        invalidate();
    }

    private List<Subtitle> list;

    public void drawText(Canvas canvas, String str, float x, float y) {
        canvas.drawText(str, x, y, paint);
    }

    public Rect getStringRect(String str, Paint p) {
        Rect bounds = new Rect();
        p.getTextBounds(str, 0, str.length(), bounds);
        return bounds;
    }

    public class Subtitle {
        String contont;
        float x;
        float y;
        Rect rect;
        int perform;
        boolean isShow = false;
        boolean isDestroy = false;

        public Subtitle(String s, float x, float y) {//构造函数，类名后面的是参数
            this.contont = s;
            this.x = x;
            this.y = y;
            this.rect = getStringRect(s, paint);
        }

        public void isShow() {
            if (x + rect.width() > 720) {
                isShow = true;
            }
        }

        public boolean onDestroy() {
            if (x + rect.width() < 0) {
                isDestroy = true;
                return true;
            }
            return false;
        }

        /**
         * Draws, then marks the subtitle for removal once its right edge is left of 0, then moves
         * it 1 px; the list removes it on the next frame.
         */
        public void drawText(Canvas canvas) {
            canvas.drawText(contont, x, y, paint);
            isShow();
            onDestroy();
            x-=1;
        }
    }
}
