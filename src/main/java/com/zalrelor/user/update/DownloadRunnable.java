/*
 * Runnable whose cancel only raises a volatile flag that run polls.
 */
package com.zalrelor.user.update;

public abstract class DownloadRunnable implements Runnable, ICancelable {

    protected volatile boolean isStop;

    @Override
    public void cancel() {
        isStop = true;

    }
}
