/*
 * A pull-down header for SmartRefreshLayout that moves a figure and a goods image as the user
 * pulls, plays a looping frame animation while refreshing, and shows a status text per refresh
 * state. The layout drives it: onPullingDown shrinks the images' offsets with the pull fraction,
 * onStartAnimator resets them and starts the animation, and onFinish stops it, restores the idle
 * image and calls the optional onFinishCallback. onFinish relies on onStartAnimator having run
 * first, since that is where animationDrawable is set.
 */
package com.zalrelor.user.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 下拉刷新，header类
 */

public class MyRefreshHerder extends LinearLayout implements RefreshHeader {
    private ImageView man;
    private ImageView good;
    private TextView text;
    private Context context;
    private AnimationDrawable animationDrawable;
    /**
     * Optional callback run at the end of onFinish; set by the constructor or setFinish, and may
     * be null.
     */
    private onFinishCallback finish;

    public MyRefreshHerder(Context context) {
        this(context, null);
    }

    public MyRefreshHerder(Context context, onFinishCallback finish) {
        super(context);
        this.context = context;
        this.finish = finish;
        // Inflated without attaching and then added, so the inflated root becomes this header's
        // child; both images stay hidden until the first pull.
        View view = LayoutInflater.from(context).inflate(R.layout.refresh_header, this, false);
        man = (ImageView) view.findViewById(R.id.iv_man);
        man.setVisibility(GONE);
        good = (ImageView) view.findViewById(R.id.iv_goods);
        good.setVisibility(GONE);
        text = (TextView) view.findViewById(R.id.tv_text);
        addView(view);
    }

    @Override
    public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {

        man.setVisibility(VISIBLE);
        good.setVisibility(VISIBLE);
        if (percent <= 1) {
            ViewGroup.LayoutParams params = man.getLayoutParams();
            // The cast requires iv_man's parent in refresh_header to be a FrameLayout.
            FrameLayout.LayoutParams ps = (FrameLayout.LayoutParams) params;
            // The offset falls linearly from 80 px at no pull to 0 at full header height, e.g.
            // percent 0.25 gives 60; past full pull the last values remain.
            int p = (int) (80 - 80 * percent);
            ps.setMargins(0, 0, p, p);
            man.setLayoutParams(ps);
            good.setPadding(p, p, p, p);
        }
    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {

    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 70 dp at density 2.0
        // gives 140.
        return (int) (dpValue * scale + 0.5f);
    }

    @NonNull
    @Override
    public View getView() {
        // Each call sets a full-width, 70 dp tall layout and a white background on the header
        // itself.
        SmartRefreshLayout.LayoutParams layoutParams = new SmartRefreshLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(context, 70));
        this.setLayoutParams(layoutParams);
        this.setBackgroundColor(Color.WHITE);
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        ViewGroup.LayoutParams params = man.getLayoutParams();
        FrameLayout.LayoutParams ps = (FrameLayout.LayoutParams) params;
        ps.setMargins(0, 0, 0, 0);
        man.setLayoutParams(ps);
        good.setPadding(0, 0, 0, 0);
        man.setImageResource(R.drawable.animation_load);
        good.setVisibility(GONE);
        // The cast requires animation_load to be a frame animation drawable; setOneShot(false)
        // makes it loop until onFinish stops it.
        animationDrawable = (AnimationDrawable) man.getDrawable();
        animationDrawable.setOneShot(false);
        animationDrawable.start();
    }

    public interface onFinishCallback {
        void onFinish();
    }

    public void setFinish(onFinishCallback finish) {
        this.finish = finish;
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        animationDrawable.stop();
        man.setImageResource(R.drawable.app_refresh_people_0);
        if (finish != null) {
            finish.onFinish();
        }
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Any state not listed leaves the last text in place.
        if (null != text) {
            switch (newState) {
                case None:
                case PullDownToRefresh:
                    text.setText("下拉开始刷新");
                    break;
                case Refreshing:
                    text.setText("正在刷新...");
                    break;
                case ReleaseToRefresh:
                    text.setText("释放立即刷新");
                    break;
            }
        }
    }
}
