package com.zalrelor.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrelor.user.R;

/**
 * One cell of a photo grid: the picture, with a delete mark in its top right corner. The adapter
 * sizes the picture and decides whether the mark shows.
 */
public class PhotoGridItem extends RelativeLayout {

    private ImageView imageView;
    private ImageView selectView;

    public PhotoGridItem(Context context) {
        this(context, null);
    }

    public PhotoGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The adapter leaves little_space of each row's width per cell, so each side gets half.
        int gap = getResources().getDimensionPixelSize(R.dimen.little_space) / 2;

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.addRule(CENTER_IN_PARENT);
        imageParams.setMargins(gap, gap, gap, gap);
        addView(imageView, imageParams);

        selectView = new ImageView(context);
        selectView.setImageResource(android.R.drawable.ic_delete);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        LayoutParams selectParams = new LayoutParams(size, size);
        selectParams.addRule(ALIGN_PARENT_TOP);
        selectParams.addRule(ALIGN_PARENT_RIGHT);
        addView(selectView, selectParams);
    }

    /**
     * The picture; its layout params are the cell's to resize.
     */
    public ImageView getImageView() {
        return imageView;
    }

    /**
     * The delete mark in the corner.
     */
    public ImageView getSelectView() {
        return selectView;
    }
}
