/*
 * Shows one flash-sale item (name, price, struck-through cost price and image) with an
 * hours:minutes:seconds countdown made of six digit TextViews. setTime splits the hours, minutes
 * and seconds into digits and fills in the item views. start schedules a Timer that posts to the
 * handler once a second, and the handler calls countDown on the handler's thread. countDown takes
 * one second off by decrementing the digits with borrows. When every digit rolls over, stop zeroes
 * the display and the listener hears that time is over. setTime must run before start, since
 * countDown parses the digit text.
 */
package com.zalrelor.user.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.seckill.SeckillFormBean;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 頁面描述：抢购倒计时View
 */

public class RushBuyCountDownTimerView extends LinearLayout {
    /**
     * Only setTime writes these digits; countDown never reads them but parses the digit TextViews,
     * so the text on screen is the live countdown state.
     */
    private int hour_decade;
    private int hour_unit;
    private int min_decade;
    private int min_unit;
    private int sec_decade;
    private int sec_unit;
    private Context context;
    private TextView tv_hour_decade;
    private TextView tv_hour_unit;
    private TextView tv_min_decade;
    private TextView tv_min_unit;
    private TextView tv_sec_decade;
    private TextView tv_sec_unit;
    private Timer timer;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view; each timer
     * tick posts message 0 here so countDown updates the TextViews on that thread, not on the
     * Timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            countDown();
        }
    };
    /**
     * start sets this to false and stop sets it to true; while it is true, countDown ignores ticks
     * still queued on the handler.
     */
    private boolean isStop;
    private TimeOverListener timeOverListener;
    private ImageView iv_view_count_down;
    private TextView tv_view_count_down_title;
    private TextView tv_view_count_down_price;
    private TextView tv_view_count_down_cos_price;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_empty) // 設置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.icon_empty)// 設置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.icon_empty) // 設置图片加载或解碼过程中发生错误显示的图片
            .cacheInMemory(true)// 設置下載的图片是否緩存在内存中
            .cacheOnDisc(true)// 設置下載的图片是否緩存在SD卡中
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 設置图片的缩放方式
            .bitmapConfig(Bitmap.Config.RGB_565)// 設置图片的解碼類型RGB_565
            .build();// 創建配置过得DisplayImageOption對象

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_count_down_timer, this);

        tv_hour_decade = (TextView) view.findViewById(R.id.tv_hour_decade);
        tv_hour_unit = (TextView) view.findViewById(R.id.tv_hour_unit);
        tv_min_decade = (TextView) view.findViewById(R.id.tv_min_decade);
        tv_min_unit = (TextView) view.findViewById(R.id.tv_min_unit);
        tv_sec_decade = (TextView) view.findViewById(R.id.tv_sec_decade);
        tv_sec_unit = (TextView) view.findViewById(R.id.tv_sec_unit);
        tv_view_count_down_title = (TextView) view.findViewById(R.id.tv_view_count_down_title);
        tv_view_count_down_price = (TextView) view.findViewById(R.id.tv_view_count_down_price);
        tv_view_count_down_cos_price = (TextView) view.findViewById(R.id.tv_view_count_down_cos_price);
        iv_view_count_down = (ImageView) view.findViewById(R.id.iv_view_count_down);
    }

    /**
     * 開始計時
     */
    public void start() {
        // The null check stops a second start call from scheduling another timer, which would take
        // two seconds off per second.
        if (timer == null) {
            timer = new Timer();
            // With a delay of 0, the first second comes off at once, then one more every 1000 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1000);
        }
        isStop = false;
    }

    /**
     * 停止計時
     */
    public void stop() {
        isStop = true;
        // A cancelled Timer cannot be scheduled again, so it is dropped and start builds a new
        // one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The display goes back to 00:00:00 whether the countdown ran out or was stopped early.
        tv_hour_decade.setText("0");
        tv_hour_unit.setText("0");
        tv_min_decade.setText("0");
        tv_min_unit.setText("0");
        tv_sec_decade.setText("0");
        tv_sec_unit.setText("0");
    }

    /**
     * 初始化時間
     *
     * @param h
     * @param m
     * @param s
     * @param info
     */
    public void setTime(String h, String m, String s, SeckillFormBean info) {
        // Integer.valueOf throws NumberFormatException for text that is not a whole number, before
        // any view changes.
        int hour = Integer.valueOf(h);
        int min = Integer.valueOf(m);
        int sec = Integer.valueOf(s);

        // Minutes and seconds must be 0..59 and hours at least 0; hours have no upper limit.
        if (min >= 60 || sec >= 60 || hour < 0 || min < 0 || sec < 0) {
            throw new RuntimeException("Time format is error,please check out your code");
        }
        hour_decade = hour / 10;
        hour_unit = hour - hour_decade * 10;
        // The whole hour tens is shown. For example, hour 123 gives hour_decade 12, which is
        // shown as "12", so the display reads 123.

        min_decade = min / 10;
        // For example, min 47 gives min_decade 4 and min_unit 7; seconds split the same way.
        min_unit = min - min_decade * 10;
        sec_decade = sec / 10;
        sec_unit = sec - sec_decade * 10;

        tv_hour_decade.setText("" + hour_decade);
        tv_hour_unit.setText("" + hour_unit);
        tv_min_decade.setText("" + min_decade);
        tv_min_unit.setText("" + min_unit);
        tv_sec_decade.setText("" + sec_decade);
        tv_sec_unit.setText("" + sec_unit);

        tv_view_count_down_title.setText(info.getSeckill_goods_name());
        tv_view_count_down_price.setText(getContext().getString(R.string.rmb) + info.getSeckill_price());
        // The strikethrough covers the whole cost price text.
        SpannableString sp = new SpannableString(info.getCost_price());
        sp.setSpan(new StrikethroughSpan(), 0, info.getCost_price().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_view_count_down_cos_price.setText(sp);
        imageLoader.displayImage(info.getImg_src(), iv_view_count_down, options);
    }
    /**
     * 倒计时
     */
    private void countDown() {
        // 如果计时没有停止则计时
        if (!isStop) {
            // 设置分秒
            if (isCarry4Unit(tv_sec_unit)) {
                // Each level runs only when the digit below wrapped, like a borrow in subtraction:
                // 01:00:00 becomes 00:59:59 because both second digits and both minute digits
                // wrap, and the hour unit goes from 1 to 0 without a borrow.
                if (isCarry4Decade(tv_sec_decade)) {
                    if (isCarry4Unit(tv_min_unit)) {
                        if (isCarry4Decade(tv_min_decade)) {
                            if (isCarry4Unit(tv_hour_unit)) {
                                // The hour tens wraps only when every digit was already 0, so time
                                // over is reported one tick after 00:00:00 is shown; stop then
                                // sets all digits back to 0.
                                if (isCarry4Decade(tv_hour_decade)) {
                                    stop();
                                    if (timeOverListener != null) {
                                        // The listener is only ever called with true.
                                        timeOverListener.isTimeOver(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    public interface TimeOverListener {
        void isTimeOver(boolean isOver);
    }

    public void setTimeOverListener(TimeOverListener timeOverListener) {
        this.timeOverListener = timeOverListener;
    }

    /**
     * 進展一位
     *
     * @param tv
     * @return
     */
    private boolean isCarry4Decade(TextView tv) {
        // The whole text is parsed, so a multi-digit hour tens such as 12 counts down to 11.
        int time = Integer.valueOf(tv.getText().toString());

        time--;
        // A tens digit of minutes or seconds wraps from 0 to 5; true tells the caller to borrow
        // from the next digit.
        if (time < 0) {
            time = 5;
            tv.setText("" + time);
            return true;
        }
        tv.setText("" + time);
        return false;
    }

    private boolean isCarry4Unit(TextView tv) {
        int time = Integer.valueOf(tv.getText().toString());

        time--;
        // Units wrap from 0 to 9 and return true, so the tens digit is decremented.
        if (time < 0) {
            time = 9;
            tv.setText("" + time);
            return true;
        }
        tv.setText("" + time);
        return false;
    }


}
