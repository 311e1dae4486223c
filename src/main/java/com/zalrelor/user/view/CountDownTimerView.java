package com.zalrelor.user.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.obleLor.wangyao_data_interface.seckill.SeckillFormBean;

/**
 * 頁面描述：商品详情页的限时抢购倒计时View，天、时、分、秒四段。
 */
public class CountDownTimerView extends LinearLayout {
    private TextView tv_count_down_day;
    private TextView tv_count_down_hour;
    private TextView tv_count_down_min;
    private TextView tv_count_down_sec;
    private TextView tv_count_down_price;
    private TextView tv_count_down_cost_price;

    /**
     * Seconds still to go; the digits shown are always made from this.
     */
    private long remainSeconds;
    /**
     * While running: the SystemClock.elapsedRealtime() at which the time is over, so the count
     * stays right even when ticks come late or the view was off the window.
     */
    private long endElapsed;
    private boolean isRunning;
    private TimeOverListener timeOverListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            countDown();
        }
    };

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_count_down_timer_day, this);
        tv_count_down_day = (TextView) findViewById(R.id.tv_count_down_day);
        tv_count_down_hour = (TextView) findViewById(R.id.tv_count_down_hour);
        tv_count_down_min = (TextView) findViewById(R.id.tv_count_down_min);
        tv_count_down_sec = (TextView) findViewById(R.id.tv_count_down_sec);
        tv_count_down_price = (TextView) findViewById(R.id.tv_count_down_price);
        tv_count_down_cost_price = (TextView) findViewById(R.id.tv_count_down_cost_price);
    }

    /**
     * 初始化時間
     *
     * @param d    days, decimal text such as "02"
     * @param h    hours, 0 to 23
     * @param m    minutes, 0 to 59
     * @param s    seconds, 0 to 59
     * @param info the flash-sale price and the price before it
     */
    public void setTime(String d, String h, String m, String s, SeckillFormBean info) {
        long day = Long.parseLong(d.trim());
        long hour = Long.parseLong(h.trim());
        long min = Long.parseLong(m.trim());
        long sec = Long.parseLong(s.trim());
        if (day < 0 || hour < 0 || hour >= 24 || min < 0 || min >= 60 || sec < 0 || sec >= 60) {
            throw new IllegalArgumentException("Time format is error: " + d + " " + h + ":" + m + ":" + s);
        }
        remainSeconds = ((day * 24 + hour) * 60 + min) * 60 + sec;
        endElapsed = SystemClock.elapsedRealtime() + remainSeconds * 1000;
        showTime();

        if (info != null) {
            if (!TextUtils.isEmpty(info.getSeckill_price())) {
                tv_count_down_price.setText(getContext().getString(R.string.rmb) + info.getSeckill_price());
            }
            if (!TextUtils.isEmpty(info.getCost_price())) {
                // The price before the sale is struck through.
                SpannableString sp = new SpannableString(getContext().getString(R.string.rmb) + info.getCost_price());
                sp.setSpan(new StrikethroughSpan(), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_count_down_cost_price.setText(sp);
            }
        }
    }

    /**
     * 開始計時: one tick a second on the main thread. Calling it again while running changes
     * nothing.
     */
    public void start() {
        if (isRunning) {
            return;
        }
        isRunning = true;
        endElapsed = SystemClock.elapsedRealtime() + remainSeconds * 1000;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    /**
     * 停止計時: the digits keep the time reached.
     */
    public void stop() {
        isRunning = false;
        handler.removeCallbacks(tick);
    }

    private void countDown() {
        if (!isRunning) {
            return;
        }
        long left = endElapsed - SystemClock.elapsedRealtime();
        remainSeconds = left <= 0 ? 0 : (left + 999) / 1000;
        showTime();
        if (remainSeconds == 0) {
            stop();
            if (timeOverListener != null) {
                timeOverListener.isTimeOver(true);
            }
        } else {
            // The next tick comes when the shown second runs out.
            long delay = left - (remainSeconds - 1) * 1000;
            handler.postDelayed(tick, delay);
        }
    }

    private void showTime() {
        long day = remainSeconds / 86400;
        long hour = remainSeconds % 86400 / 3600;
        long min = remainSeconds % 3600 / 60;
        long sec = remainSeconds % 60;
        tv_count_down_day.setText(twoDigits(day));
        tv_count_down_hour.setText(twoDigits(hour));
        tv_count_down_min.setText(twoDigits(min));
        tv_count_down_sec.setText(twoDigits(sec));
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Ticks stop while the view is off the window and go on when it comes back.
        if (isRunning) {
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    public interface TimeOverListener {
        void isTimeOver(boolean isOver);
    }

    public void setTimeOverListener(TimeOverListener timeOverListener) {
        this.timeOverListener = timeOverListener;
    }
}
