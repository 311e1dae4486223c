package com.zalrelor.user.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：whatever drawable is set is scaled to fill the view (centre crop) and drawn inside
 * the largest circle that fits the content area.
 */
public class CircleImageView extends ImageView {

    private final Matrix mShaderMatrix = new Matrix();
    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap mBitmap;
    private BitmapShader mBitmapShader;
    private float mRadius;
    private float mCenterX;
    private float mCenterY;

    /**
     * ImageView's constructor may set a drawable before the fields above exist, so the bitmap is
     * only taken once the constructor here has run.
     */
    private boolean mReady;

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mReady = true;
        initializeBitmap();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        initializeBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        initializeBitmap();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        initializeBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        initializeBitmap();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Drawables without their own size are rendered at the view's size, so they are taken
        // again once that size is known.
        initializeBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mBitmapPaint);
    }

    private void initializeBitmap() {
        if (!mReady) {
            return;
        }
        mBitmap = getBitmapFromDrawable(getDrawable());
        setup();
    }

    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            // Colours and shapes have no size of their own: they are drawn at the view's size.
            width = getWidth();
            height = getHeight();
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Rect oldBounds = drawable.copyBounds();
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            drawable.setBounds(oldBounds);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private void setup() {
        if (mBitmap == null) {
            mBitmapShader = null;
            mBitmapPaint.setShader(null);
            invalidate();
            return;
        }
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (contentWidth <= 0 || contentHeight <= 0) {
            invalidate();
            return;
        }
        mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mBitmapPaint.setShader(mBitmapShader);

        mRadius = Math.min(contentWidth, contentHeight) / 2f;
        mCenterX = getPaddingLeft() + contentWidth / 2f;
        mCenterY = getPaddingTop() + contentHeight / 2f;

        // Centre crop: the bitmap is scaled until it covers the content area on both axes, and
        // the overflow is split evenly on both sides.
        float bitmapWidth = mBitmap.getWidth();
        float bitmapHeight = mBitmap.getHeight();
        float scale;
        float dx = 0;
        float dy = 0;
        if (bitmapWidth * contentHeight > contentWidth * bitmapHeight) {
            scale = contentHeight / bitmapHeight;
            dx = (contentWidth - bitmapWidth * scale) * 0.5f;
        } else {
            scale = contentWidth / bitmapWidth;
            dy = (contentHeight - bitmapHeight * scale) * 0.5f;
        }
        mShaderMatrix.set(null);
        mShaderMatrix.setScale(scale, scale);
        mShaderMatrix.postTranslate(Math.round(dx) + getPaddingLeft(), Math.round(dy) + getPaddingTop());
        mBitmapShader.setLocalMatrix(mShaderMatrix);
        invalidate();
    }
}
