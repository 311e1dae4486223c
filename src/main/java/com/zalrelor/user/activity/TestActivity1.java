/*
 * Shows how NewBaseActivity switches among loading, error and success views, with three-second
 * Handler delays standing in for network requests. The screen starts in the loading view, then
 * shows an error view whose retry listener shows loading again and finally the success view.
 */
package com.zalrelor.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.NewBaseActivity;

@Deprecated
public class TestActivity1 extends NewBaseActivity {
    /**
     * 刷新按钮
     */
    protected View.OnClickListener OnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // 1. 显示出加载中图片(旋转的进度条)
            setProgressView();
            // 延时模拟网络请求
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // 类似请求页面逻辑处理：数据 返回成功
                    setSuccrssView();
                }
            }, 3000);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_mycenter);
        // 1. 显示出加载中图片(旋转的进度条)
        setProgressView();

        // 延时模拟网络请求
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // 类似请求页面逻辑处理
                // 数据 返回失败。 显示加载错误页面
                setErrorView(R.drawable.ic_launcher, "自定义加载数据失败", OnClickListener);
            }
        }, 3000);
    }
}
