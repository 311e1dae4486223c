package com.zalrelor.user.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.zalrelor.user.R;
import com.zalrelor.user.remind.RemindActivity;
import com.zalrelor.user.thirdparty.qrcode.CaptureActivity;

/**
 * The menu behind the main screen's "更多" tab: a panel of shortcuts (扫一扫, 用药提醒) rising
 * from the bottom over a dimmed screen. A tap outside the panel, the close button or the back key
 * closes it.
 */
public class MoreWindow extends PopupWindow implements View.OnClickListener {

    private Activity mContext;
    private View rootView;
    private View ll_more_window_menu;

    public MoreWindow(Activity context) {
        super(context);
        mContext = context;
    }

    /**
     * Builds the window's content; it must run once before showMoreWindow.
     */
    public void init() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.popup_more_window, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background is needed for the back key and outside taps to close the window.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);

        ll_more_window_menu = rootView.findViewById(R.id.ll_more_window_menu);
        rootView.setOnClickListener(this);
        rootView.findViewById(R.id.tv_more_window_scan).setOnClickListener(this);
        rootView.findViewById(R.id.tv_more_window_remind).setOnClickListener(this);
        rootView.findViewById(R.id.iv_more_window_close).setOnClickListener(this);
    }

    /**
     * @param anchor       any view of the activity's window
     * @param bottomMargin dp between the panel and the bottom of the screen, so the panel ends
     *                     above the tab bar
     */
    public void showMoreWindow(View anchor, int bottomMargin) {
        if (rootView == null) {
            init();
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_more_window_menu.getLayoutParams();
        params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomMargin,
                mContext.getResources().getDisplayMetrics());
        ll_more_window_menu.setLayoutParams(params);
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more_window_scan:
                mContext.startActivity(new Intent(mContext, CaptureActivity.class));
                break;
            case R.id.tv_more_window_remind:
                mContext.startActivity(new Intent(mContext, RemindActivity.class));
                break;
            default:
                break;
        }
        dismiss();
    }
}
