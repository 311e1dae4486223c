// Stands in for SmartRefreshLayout 1.0's RefreshHeader (com.scwang.smartrefresh.layout.api). Working replacement: the
// header a SmartRefreshLayout shows above its content, with the calls the layout makes on it.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    /**
     * The view to show; its layout height is the header height.
     */
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    /**
     * While pulled: percent is offset / headerHeight (1 = far enough to refresh on release).
     */
    void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);

    /**
     * Released short of the refresh point, as the header goes back.
     */
    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);

    /**
     * The refresh starts.
     */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /**
     * The refresh ended; returns how many milliseconds the header stays before it goes back.
     */
    int onFinish(RefreshLayout layout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
