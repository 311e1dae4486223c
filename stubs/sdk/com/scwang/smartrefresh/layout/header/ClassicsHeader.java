// Stands in for SmartRefreshLayout 1.0's ClassicsHeader (com.scwang.smartrefresh.layout.header). Working replacement:
// a plain header that shows in words what the pull is doing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * A refresh header that shows a single line of text, which onStateChanged and onFinish switch,
 * without the arrow, progress spinner and last-update time that the library's ClassicsHeader has;
 * getView gives it a 60dp-high SmartRefreshLayout.LayoutParams when it has none.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    /** How long "刷新完成" stays before the header goes back. */
    private static final int FINISH_SHOW_MILLIS = 500;

    private final TextView title;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setTextColor(0xff666666);
        title.setText("下拉开始刷新");
        addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        if (!(getLayoutParams() instanceof SmartRefreshLayout.LayoutParams)) {
            int height = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
            setLayoutParams(new SmartRefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // This is fixed at Translate, whereas the library's header lets the style be set.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            title.setTextColor(colors[1]);
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        title.setText(success ? "刷新完成" : "刷新失败");
        return FINISH_SHOW_MILLIS;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                title.setText("下拉开始刷新");
                break;
            case ReleaseToRefresh:
                title.setText("释放立即刷新");
                break;
            case Refreshing:
                title.setText("正在刷新...");
                break;
        }
    }
}
