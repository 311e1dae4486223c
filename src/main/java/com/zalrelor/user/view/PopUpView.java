package com.zalrelor.user.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-screen popup made from a layout. Every view of the layout that has an id reports its
 * clicks to the listener given, which tells them apart by id; the layout's root, spread over the
 * whole screen, lets a tap outside the dialog be handled too.
 */
public class PopUpView extends PopupWindow {

    public PopUpView(Context context, int layoutId, View.OnClickListener onClickListener) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        setClickListener(contentView, onClickListener);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background is needed for the back key to close the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
    }

    private void setClickListener(View view, View.OnClickListener onClickListener) {
        if (view.getId() != View.NO_ID) {
            view.setOnClickListener(onClickListener);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setClickListener(group.getChildAt(i), onClickListener);
            }
        }
    }

    /**
     * Shows the popup over the window that parent belongs to.
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
