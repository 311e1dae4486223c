/*
 * A WebView with a thin horizontal progress bar laid over its top edge. init builds the bar, adds
 * it as a child view, and installs a WebChromeClient that feeds it the page's load progress.
 * onScrollChanged keeps moving the bar to the current scroll origin, so it stays on the visible
 * top edge. Calling setWebChromeClient again later would replace the client that drives the bar.
 */
package com.zalrelor.user.view.webView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的WebView
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressbar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The horizontal style draws a bar instead of a spinner. A max of 100 matches the 0 to 100
        // range that onProgressChanged reports.
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setMax(100);
        Drawable progress = new ClipDrawable(new ColorDrawable(Color.parseColor("#2BA245")), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // Layer 0 is a transparent track and layer 1 is the green fill, clipped from the left in
        // proportion to the progress. The two setId calls mark the layers as background and
        // progress, which is how ProgressBar finds them.
        LayerDrawable layer = new LayerDrawable(new Drawable[]{new ColorDrawable(Color.TRANSPARENT), progress});
        layer.setId(0, android.R.id.background);
        layer.setId(1, android.R.id.progress);
        progressbar.setProgressDrawable(layer);
        // Converts 3 dp to pixels. At density 2.0 this gives 6 px; at density 1.5, 4.5 truncates
        // to 4.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // These are WebView's absolute LayoutParams, so the bar sits at x 0, y 0 until
        // onScrollChanged moves it.
        progressbar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        addView(progressbar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 加载完成后隐藏进度条
                if (newProgress == 100) {
                    // Hidden once loading completes. Any later progress below 100, as when a new
                    // page starts loading, makes it visible again in the branch below.
                    progressbar.setVisibility(GONE);
                } else {
                    if (progressbar.getVisibility() == GONE) {
                        progressbar.setVisibility(VISIBLE);
                    }
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // 进度条跟着滚动，始终停在顶部
        LayoutParams lp = (LayoutParams) progressbar.getLayoutParams();
        // l and t are the current scroll offsets. Placing the bar at them in content coordinates
        // keeps it on the top edge of what is on screen.
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
