/*
 * Puts a shared page frame around each subclass layout. setContentView installs a frame layout,
 * inflates the requested layout into its content container, and looks up the title bar, the
 * buttons and the loading and error panels. The set...View methods then switch between the
 * loading, loaded and error states by changing visibility and by starting or stopping one frame
 * animation. setContentView must run before any other method here, because every view field and
 * the inflater are null until it does.
 */
package com.zalrelor.user.activity.base;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.view.finishRelativeLayout.HFFinishRelativeLayout;

/**
 * 封装了base类
 */
public class NewBaseActivity extends BaseActivity {

    /**
     * Prefix for log tags; the button callbacks append onClick to it.
     */
    private static final String TAG = "NewBaseActivity.";
    private TextView tv_title;
    private View contentView;

    private ImageView left_btn;
    private ImageView right_btn;
    private LinearLayout base_title;
    private LinearLayout zdy_title;
    private LayoutInflater inflater;

    private LinearLayout ll_base_progressBar;// 进度条
    private LinearLayout ll_base_error;// 出错时
    private LinearLayout ll_base_content;// 正常
    private ImageView base_dialog_view;

    private ImageView iv_base_image;
    private TextView tv_base_error;
    private TextView tv_base_again;

    private HFFinishRelativeLayout hfFinishRelativeLayout;

    /**
     * Handlers used by onBtnChickListener; they start null, and the forwarding listener skips a
     * null handler.
     */
    private View.OnClickListener left = null;
    private View.OnClickListener right = null;
    private AnimationDrawable scanAnimation;

    /**
     * Set to true by initZdyTitle when the standard title bar is replaced.
     */
    private boolean needZdyTitle = false;
    private boolean isFinishScrollLeft;

    @Override
    public void setContentView(int layoutResID) {
        // The frame layout is installed in place of layoutResID. The subclass layout is inflated
        // with no parent, so the container does not apply the layout params of its root.
        super.setContentView(R.layout.activity_finish_base);
        inflater = this.getLayoutInflater();
        contentView = inflater.inflate(layoutResID, null);
        ll_base_content = (LinearLayout) findViewById(R.id.ll_base_content);

        // Clears any children already in the container before adding the subclass view.
        ll_base_content.removeAllViews();
        ll_base_content.addView(contentView);

        left_btn = (ImageView) findViewById(R.id.left_btn);
        right_btn = (ImageView) findViewById(R.id.right_btn);
        base_title = (LinearLayout) findViewById(R.id.base_title);
        zdy_title = (LinearLayout) findViewById(R.id.zdy_title);
        ll_base_progressBar = (LinearLayout) findViewById(R.id.ll_base_progressBar);
        base_dialog_view = (ImageView) findViewById(R.id.base_dialog_view);
        // The background of the loading image must be an AnimationDrawable, otherwise this cast
        // throws.
        scanAnimation = (AnimationDrawable) base_dialog_view.getBackground();
        ll_base_error = (LinearLayout) findViewById(R.id.ll_base_error);
        iv_base_image = (ImageView) findViewById(R.id.iv_base_image);
        tv_base_error = (TextView) findViewById(R.id.tv_base_error);
        tv_base_again = (TextView) findViewById(R.id.tv_base_again);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    // -------------------页面设置------------------------

    protected void setPageTitle(String text) {
        this.tv_title.setText(text);
    }

    /**
     * 设置为正常加载的效果
     */
    public void setProgressView() {
        // Shows the progress panel with its animated image and hides both the content and the
        // error panel.
        scanAnimation.start();
        base_dialog_view.setVisibility(View.VISIBLE);
        ll_base_content.setVisibility(View.GONE);
        ll_base_progressBar.setVisibility(View.VISIBLE);
        ll_base_error.setVisibility(View.GONE);
    }

    /**
     * 设置为加载完成的效果
     */
    public void setSuccrssView() {
        // Stops the animation and shows the content; the visibility of the error panel is left as
        // it was.
        scanAnimation.stop();
        ll_base_content.setVisibility(View.VISIBLE);
        base_dialog_view.setVisibility(View.GONE);
        ll_base_progressBar.setVisibility(View.GONE);
    }

    /**
     * 设置为加载出错的效果
     */
    public void setErrorView(int errorImageId, String error, View.OnClickListener onClick) {
        scanAnimation.stop();
        ll_base_content.setVisibility(View.GONE);
        // The progress panel stays visible, with only its animated image hidden, next to the error
        // panel.
        ll_base_progressBar.setVisibility(View.VISIBLE);
        base_dialog_view.setVisibility(View.GONE);
        ll_base_error.setVisibility(View.VISIBLE);
        // 如果不等于-1才改变图
        if (errorImageId != -1) {
            iv_base_image.setVisibility(View.VISIBLE);
            iv_base_image.setBackgroundResource(errorImageId);
        } else {
            // -1 hides the image entirely rather than keeping the previous one.
            iv_base_image.setVisibility(View.GONE);
        }

        // When CommonUtils.isEmpty reports the message empty, the fixed fallback text is shown.
        if (CommonUtils.isEmpty(error)) {
            tv_base_error.setText("加载数据失败");
        } else {
            tv_base_error.setText(error);
        }
        // Without a listener the retry text is hidden, so the error state offers no retry.
        if (onClick == null) {
            tv_base_again.setVisibility(View.GONE);
        } else {
            tv_base_again.setVisibility(View.VISIBLE);
            tv_base_again.setOnClickListener(onClick);
        }
    }

    @Override
    public void setErrorView() {
        // Default error state: no image, the fallback text and no retry.
        setErrorView(-1, null, null);
    }

    /**
     * 只是改变错误显示，不显示重新加载按钮
     *
     * @param error
     */
    public void setErrorView(final String error) {
        setErrorView(-1, error, null);
    }

    /**
     * 只是改变错误显示，不显示重新加载按钮
     *
     * @param errorImageId
     * @param error
     */
    public void setErrorView(final int errorImageId, final String error) {
        setErrorView(errorImageId, error, null);
    }

    // -------------------初始化状态栏------------------------

    /**
     * 初始化左侧的按钮
     *
     * @param imgId
     */
    protected void initLeftBtn(int imgId, View.OnClickListener leftClick) {
        // Unlike initRightBtn, this leaves visibility alone, so the left button shows only if the
        // layout already makes it visible.
        left_btn.setImageResource(imgId);
        left_btn.setOnClickListener(leftClick);
    }


    protected void initLeftBtn() {
        left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    protected void initRightBtn(int imgId, View.OnClickListener rightClick) {
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setImageResource(imgId);
        right_btn.setOnClickListener(rightClick);
    }

    protected void initRightBtn() {
        // INVISIBLE hides the button but keeps its space in the title bar.
        right_btn.setVisibility(View.INVISIBLE);
    }

    public interface OnBtnChickListener {
        void onLeftBtnClick(View view);

        void onRightBtnClick(View view);
    }

    /**
     * Forwards title-bar clicks to left and right, skipping null handlers and logging any
     * Throwable a handler throws instead of letting it propagate.
     */
    OnBtnChickListener onBtnChickListener = new OnBtnChickListener() {
        @Override
        public void onLeftBtnClick(View view) {
            try {
                if (left != null)
                    left.onClick(view);
            } catch (Throwable t) {
                Log.e(TAG + "onClick", "On click exception.", t);
            }
        }

        @Override
        public void onRightBtnClick(View view) {
            try {
                if (right != null)
                    right.onClick(view);
            } catch (Throwable t) {
                Log.e(TAG + "onClick", "On click exception.", t);
            }
        }

    };

    protected void initZdyTitle(int layOutId) {

        needZdyTitle = true;
        // Hides the standard title bar and replaces any earlier custom title, so only the latest
        // layout is kept; views in it are not connected to the left and right buttons here.
        base_title.setVisibility(View.GONE);
        View view = inflater.inflate(layOutId, null);
        zdy_title.removeAllViews();
        zdy_title.addView(view);
    }
}
