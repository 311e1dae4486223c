/*
 * Downloads one URL to a file on a new background thread, configured through a fluent Builder
 * whose startDown must be called last because it launches the work. The worker reports start,
 * throttled progress, completion or error through a PrivateDownloadCallback, which moves each
 * event to the callback's own thread. The worker object itself is the ICancelable handed out at
 * start, and its stop flag is polled by the read loop.
 */
package com.zalrelor.user.update;

import android.content.Context;
import android.support.annotation.NonNull;


import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadUtil {

    public static Builder withContext(@NonNull Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private Context context;
        private String url;
        private String saveName;
        private String savePath;
        /**
         * Time of the last progress report in epoch milliseconds; starting at 0 lets the first
         * report through.
         */
        private long callbackTime;
        private PrivateDownloadCallback callback;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder url(@NonNull String url) {
            this.url = url;
            return this;
        }

        public Builder saveName(@NonNull String saveName) {
            this.saveName = saveName;
            return this;
        }

        public Builder savePath(@NonNull String savePath) {
            this.savePath = savePath;
            return this;
        }

        public void startDown(@NonNull PrivateDownloadCallback callback) {
            this.callback = callback;
            download();
        }

        private void download() {

            DownloadRunnable runnable = new DownloadRunnable() {
                @Override
                public void run() {
                    BufferedInputStream bis = null;
                    BufferedOutputStream bos = null;
                    // The path is joined with no separator, so savePath must end with one, e.g.
                    // dir/ plus app.apk.
                    File file = new File(savePath + saveName);
                    try {
                        URL url1 = new URL(url);
                        HttpURLConnection openConnection = (HttpURLConnection) url1.openConnection();
                        // The output file is opened before the request, so any failure from here
                        // on reaches the catch, which deletes the partial file.
                        bos = new BufferedOutputStream(new FileOutputStream(file));
                        openConnection.setRequestMethod("GET");
                        //读取超时时间
                        openConnection.setReadTimeout(30 * 1000);
                        openConnection.setConnectTimeout(30 * 1000);
                        //获取连接中存在的头部列表
                        long total = openConnection.getHeaderFieldLong("Content-Length", -1);
                        //取不到头部列表获取连接的内容的长度
                        if (total < 1) {
                            // Used when the header is missing or below 1.
                            total = openConnection.getContentLength();
                        }
                        openConnection.connect();
                        bis = new BufferedInputStream(openConnection.getInputStream(), 8 * 1024);
                        //当前读取的文件大小
                        long length = 0;
                        byte[] buff = new byte[8 * 1024];
                        int len;
                        // The stop flag is checked after each read, so a cancel takes effect
                        // within one read and the chunk just read is not written.
                        while ((len = bis.read(buff)) != -1 && !isStop) {
                            bos.write(buff, 0, len);
                            bos.flush();
                            length += len;

                            // Progress is capped at total only when a single chunk is larger than
                            // the whole expected size; otherwise the running byte count is
                            // reported.
                            if (len > total) {
                                updateProgress(total, total);
                            } else {
                                updateProgress(total, length);
                            }
                        }
                        // Completion is reported when the bytes read equal the expected total,
                        // or, with no total known, when the stream ran to its end. A stream that
                        // ended short of its total is an error; a cancel reports nothing.
                        if (length == total || total < 1 && !isStop) {
                            callback.onComplete(file);
                        } else {
                            openConnection.disconnect();
                            // Thrown into the catch below so a short download is reported as an
                            // error and its partial file deleted.
                            if (!isStop) throw new IOException("下载不完整");
                        }
                        closeAll(bis, bos);

                    } catch (Exception e) {
                        // Wrapping the exception as a cause means the receiver's getMessage
                        // returns the cause's class name and message, not its message alone.
                        callback.onError(new Throwable(e));
                        closeAll(bis, bos);
                        if (file.exists()) file.delete();
                    }
                }
            };

            // onStart is posted before the thread starts and the Handler delivers in order, so the
            // receiver holds the cancel handle before any progress or result event.
            callback.onStart(runnable);
            new Thread(runnable).start();
        }

        private void closeAll(BufferedInputStream bis, BufferedOutputStream bos) {
            try {
                if (bis != null)
                    bis.close();
                if (bos != null)
                    bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private void updateProgress(long total, long progress) {
            long timeMillis = System.currentTimeMillis();
            // Reports at most once per 100 ms and drops the rest, so the last byte count may never
            // be shown before completion.
            if (timeMillis > callbackTime + 100) {
                callback.onProgress(new DownloadStatus(total, progress));
                callbackTime = timeMillis;
            }
        }
    }
}
