// Stands in for PhotoView's PhotoViewAttacher (com.github.chrisbanes.photoview). Working replacement: gives an
// ImageView a fitted image that two fingers zoom (1x to 4x) and one finger drags while zoomed; update() fits the
// image again and drops any zoom. Touches it does not use are left to the view (clicks, long presses).
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Fits the image with one matrix and keeps pinch zoom and one-finger drag in a second matrix.
 * Unlike the PhotoView library, a double tap does not zoom, a released drag does not fling, and no
 * photo-tap or matrix-change listeners can be set. The minimum scale is fixed at 1x, so the image
 * cannot be zoomed out below its fitted size.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    /**
     * This 4x cap is fixed and has no setter. The library defaults to 3x and lets setMaximumScale
     * change it.
     */
    private static final float MAX_SCALE = 4f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private boolean scaling;
    private boolean dragging;
    private float lastX;
    private float lastY;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        if (imageView instanceof PhotoView) {
            ((PhotoView) imageView).attacher = this;
        }
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = scale();
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(MAX_SCALE, current * factor));
                factor = target / current;
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        update();
    }

    /**
     * Fits the current image to the view again and drops any zoom or drag.
     */
    public void update() {
        suppMatrix.reset();
        baseMatrix.reset();
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(0, 0, viewWidth, viewHeight);
            baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                scaling = true;
                cancelViewTouch(v, event);
                return true;
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                scaling = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (scaling) {
                    return true;
                }
                if (scale() > 1f) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    if (!dragging && Math.hypot(dx, dy) > 8 * v.getResources().getDisplayMetrics().density) {
                        dragging = true;
                        cancelViewTouch(v, event);
                    }
                    if (dragging) {
                        suppMatrix.postTranslate(dx, dy);
                        applyMatrix();
                        lastX = event.getX();
                        lastY = event.getY();
                        return true;
                    }
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean consumed = scaling || dragging;
                scaling = false;
                dragging = false;
                return consumed;
            default:
                return scaling;
        }
    }

    /**
     * Tells the view the gesture is not a tap, so no click or long press fires.
     */
    private void cancelViewTouch(View v, MotionEvent event) {
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        v.onTouchEvent(cancel);
        cancel.recycle();
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private float scale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void applyMatrix() {
        keepInBounds();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    /**
     * Keeps a zoomed image covering the view (no empty margins dragged in) and centres an image smaller than the view.
     */
    private void keepInBounds() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        m.mapRect(rect);
        float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
    }
}
