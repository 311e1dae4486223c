package com.zalrelor.user.util;

import android.os.Handler;
import android.os.Message;

/**
 * A one-shot delay that restarts on each start() and reports how many starts happened before it
 * fired. The Handler is bound to the Looper of the thread that constructs the Timer, so that
 * thread must have one.
 */
public abstract class Timer {

    /**
     * Delay in millis between a call to start() and onFinish().
     */
    private final long mMillisInFuture;
    
    // 取消标识
    private boolean isCancel = false;

    private static final int MSG = 1;

    private int i = 0;

    /**
     * @param millisInFuture The number of millis in the future from the call to {@link #start()}
     * until the countdown is done and {@link #onFinish(int i)} is called.
     * If millisInFuture is less than or equal to zero when called, onFinish()
     * is called straight-away.
     * 
     */
    protected Timer(long millisInFuture) {
        mMillisInFuture = millisInFuture;
    }

    /**
     * Start the timer.
     */
    public Timer start() {
        // Counts starts since the last reset. For example, three starts within the delay give a
        // single onFinish(3).
        i++;

        if (!isCancel) {
            // A pending message is removed so that only the last start's delay fires. After a
            // cancel, the flag is cleared instead.
            handler.removeMessages(MSG);
        } else {
            isCancel = false;
        }

        // A zero or negative delay calls onFinish synchronously and never resets i, so repeated
        // starts report 1, 2, 3 and so on.
        if (mMillisInFuture <= 0) {
            onFinish(i);
        } else {
            handler.sendMessageDelayed(handler.obtainMessage(MSG), mMillisInFuture);
        }

        return this;
    }

    /**
     * Cancel the countdown.
     */
    public void cancel() {
        isCancel = true;
        i = 0;
        handler.removeMessages(MSG);
    }

    /**
     * Remove the pending countdown and reset the counter.
     */
    public void destory() {
        // Unlike cancel(), this leaves isCancel unchanged.
        handler.removeMessages(MSG);
        i = 0;
    }
    
    /**
     * Called when the delay has elapsed.
     *
     * @param i number of start() calls since the counter was last reset.
     */
    public abstract void onFinish(int i);

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // This locks the Handler, not the Timer.
            synchronized (this) {
                if (!isCancel) {
                    if (msg.what == MSG) {
                        onFinish(i);
                        // Firing resets the count to 0 and sets the cancel flag, which the next
                        // start() clears.
                        cancel();
                    }
                }
            }
        }

    };
    

}
