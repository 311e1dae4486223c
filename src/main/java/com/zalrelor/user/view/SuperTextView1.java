/*
 * Draws a vertical ticker of the strings in list, repainting every frame. Each string is held
 * still for FPS frames, then scrolls up while the next one follows it in. The Paint is made on the
 * first draw, with a text size equal to the canvas height.
 */
package com.zalrelor.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * 頁面描述：SuperTextView
 */

public class SuperTextView1 extends Button {
    int FPS = 120;
    int fps = 0;
    int moveType = 0;
    public List<String> list = new ArrayList<String>();
    int position;
    private Paint paint;

    int y = 0;

    public SuperTextView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        list.add("新人专享,N多福利,不容错过呦!");
        list.add("骨科健康月,超值抢购五折!");
        list.add("新人专享,N多福利,不容错过呦!");
        rect = new Rect();
        position = 0;
    }

    private Rect rect;

    @Override
    public void onDraw(Canvas canvas) {
        if (paint == null) {
            paint = new Paint();
            //抗锯齿
            paint.setAntiAlias(true);
            paint.setTextSize(canvas.getHeight());
        }
        canvas.drawColor(Color.TRANSPARENT);
        paint.getTextBounds(list.get(position), 0, list.get(position).length(), rect);
        paint.setColor(0xFF6E3D03);
        switch (moveType) {
            case 0:
                // Keeps position+1 valid for case 1; with the three strings, positions 0 and 1 are
                // shown and reaching 2 goes back to 0.
                if(position>=list.size()-1){
                    position = 0;
                }
                // rect.top is negative, so subtracting it moves the baseline down until the text's
                // top is near the view's top.
                canvas.drawText(list.get(position), 0, 0 - rect.top + rect.bottom / 2, paint);
                fps++;
                if (fps >= FPS) {
                    fps = 0;
                    moveType = 1;
                }
                break;
            case 1:
                // 当前文字上移
                canvas.drawText(list.get(position), 0, y - rect.top + rect.bottom / 2, paint);
                // 下一条文字跟随进入
                canvas.drawText(list.get(position + 1), 0, y - rect.top * 2 + rect.bottom, paint);
                // Each frame moves up by a 25th of the canvas height, for example 2 px on a 50 px
                // canvas; after about one text height the next string is held.
                if(Math.abs(y - canvas.getHeight() / 25)>=Math.abs(rect.top)+rect.bottom){
                    moveType = 0;
                    position++;
                    y = 0;
                }else{
                    y -= canvas.getHeight() / 25;
                }
                break;
        }
        invalidate();
    }
}
