/*
 * Moves download events from the worker thread to the thread that built the callback. The four
 * package-private on methods wrap their argument in a Message, and the Handler created in the
 * constructor unpacks it and calls the matching abstract onDownload method. The Handler binds to
 * the constructing thread's Looper, so an instance must be built on a thread that has one, and
 * events arrive in the order they were sent.
 */
package com.zalrelor.user.update;

import android.os.Handler;
import android.os.Message;

import java.io.File;

abstract class PrivateDownloadCallback {

    private final int ON_START = 1;
    private final int ON_PROGRESS = 2;
    private final int ON_COMPLETE = 3;
    private final int ON_ERROR = 4;
    private Handler handler;

    PrivateDownloadCallback() {

        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A code not listed falls through and is still marked handled by returning true.
                switch (msg.what) {
                    case ON_START:
                        onDownloadStart((ICancelable) msg.obj);
                        break;
                    case ON_PROGRESS:
                        onDownloadProgress((DownloadStatus) msg.obj);
                        break;
                    case ON_COMPLETE:
                        onDownloadComplete((File) msg.obj);
                        break;
                    case ON_ERROR:
                        onDownloadError((Throwable) msg.obj);
                        break;
                }
                return true;
            }
        });
    }

    void onStart(ICancelable cancelable) {
        handler.sendMessage(handler.obtainMessage(ON_START, cancelable));
    }

    void onProgress(DownloadStatus downloadStatus) {
        handler.sendMessage(handler.obtainMessage(ON_PROGRESS, downloadStatus));
    }

    void onComplete(File file) {
        handler.sendMessage(handler.obtainMessage(ON_COMPLETE, file));
    }

    void onError(Throwable throwable) {
        handler.sendMessage(handler.obtainMessage(ON_ERROR, throwable));
    }

    /**
     * 下载开始
     */
    abstract void onDownloadStart(ICancelable cancel);

    /**
     * 下载进度
     *
     * @param downloadStatus {@link DownloadStatus}
     */
    abstract void onDownloadProgress(DownloadStatus downloadStatus);

    /**
     * 下载完成
     *
     * @param file 文件
     */
    abstract void onDownloadComplete(File file);

    /**
     * 下载失败
     */
    abstract void onDownloadError(Throwable throwable);
}
