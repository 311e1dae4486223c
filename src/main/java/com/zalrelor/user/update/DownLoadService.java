/*
 * Runs an app-update download as a started service. onStartCommand reads the url, saveName and
 * savePath extras and hands them to DownloadUtil, whose callbacks come back on the main thread and
 * drive one progress notification. On success the package is checked against the installed app's
 * package name and signing certificates, then passed to the system installer; on a mismatch or
 * failure an error notification replaces the progress one. Every notification uses id 50 and one
 * cached builder, so each call overwrites the last. The service stops itself after completion or
 * error, and destroying it cancels a running download.
 */
package com.zalrelor.user.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.zalrelor.user.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class DownLoadService extends Service {

    /**
     * Handle to the running download, set in onDownloadStart; it is null until the worker's start
     * event arrives, so every cancel call checks for null first.
     */
    private ICancelable cancelable;
    private NotificationManager manager;
    private NotificationCompat.Builder builder;
    private PendingIntent pendingIntent;

    public DownLoadService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // intent is null when the system restarts the service
        if (intent != null && "start".equals(intent.getStringExtra("action"))) {
            startDown(intent.getStringExtra("url"), intent.getStringExtra("saveName"), intent.getStringExtra("savePath"));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        // Set here and not in the constructor because system services are only reachable once the
        // service is attached to its context.
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        super.onCreate();
    }

    private NotificationCompat.Builder getBuilder() {
        // Built lazily once and reused, so a field such as the title set by errorNotify stays
        // until startNotify sets it again.
        if (builder == null)
            builder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.logo)
                    .setAutoCancel(false)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))
                    .setContentTitle("正在后台下载");
        return builder;
    }

    /**
     * 开始下载
     */
    private void startDown(String url, String saveName, String savePath) {
        // The callback is created here on the main thread, so its Handler delivers every event
        // below on that thread and the notification calls need no locking.
        DownloadUtil.withContext(this)
                .saveName(saveName)
                .savePath(savePath)
                .url(url)
                .startDown(new PrivateDownloadCallback() {
                    @Override
                    void onDownloadStart(ICancelable cancel) {
                        DownLoadService.this.cancelable = cancel;
                        startNotify();
                    }

                    @Override
                    void onDownloadProgress(DownloadStatus downloadStatus) {
                        Log.i("gleepro", downloadStatus.getProgressString());
                        statusNotify(downloadStatus);
                    }

                    @Override
                    void onDownloadError(Throwable throwable) {
                        Log.i("gleeerror", String.valueOf(throwable.getMessage()));
                        errorNotify(throwable);
                        stopSelf();
                    }

                    @Override
                    void onDownloadComplete(File file) {
                        downComplete(file);
                        stopSelf();
                    }
                });
    }


    /**
     * 下载完成
     */
    private void downComplete(final File file) {
        // Clears the progress notification first; an error notification posted below reuses the
        // same id.
        manager.cancel(50);

        // A rejected package is deleted so the file does not remain at the save path.
        if (!hasSameSignature(file)) {
            if (file.exists()) file.delete();
            errorNotify(new Throwable("安装包签名不一致"));
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider_install", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * 安装包与当前应用的包名和签名是否一致
     */
    private boolean hasSameSignature(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // A missing or unsigned archive, or one built for another package, counts as a
            // mismatch.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0) return false;
            if (!getPackageName().equals(archive.packageName)) return false;
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) return false;
            // Comparing as sets ignores certificate order, so the archive passes only when it is
            // signed by exactly the same certificates as the installed app.
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 下载失败通知
     */
    private void errorNotify(Throwable throwable) {
        // Error state shows no progress bar and, unlike the progress notifications, is not flagged
        // FLAG_NO_CLEAR, so the user can swipe it away.
        manager.notify(50, getBuilder()
                .setContentTitle("下载失败：" + throwable.getMessage())
                .setProgress(0, 0, false)
                .setContentText("点击重试")
                .build()
        );
    }

    /**
     * 下载进度通知
     */
    private void statusNotify(DownloadStatus downloadStatus) {
        // The title is not set here, so it keeps the one from startNotify; for 3 MB of 6 MB
        // received the bar sits at 50 and the text reads 3.0MB/6.0MB.
        Notification notification = getBuilder()
                .setProgress(100, downloadStatus.getProgress(), false)
                .setContentText(downloadStatus.getStatusString())
                .build();
        notification.flags |= Notification.FLAG_NO_CLEAR;
        manager.notify(50, notification);
    }

    /**
     * 开始下载通知
     */
    private void startNotify() {
        Notification notification = getBuilder()
                .setContentText("正在连接")
                .setContentTitle("正在后台下载")
                .setProgress(100, 50, true)
                .build();
        notification.flags |= Notification.FLAG_NO_CLEAR;
        manager.notify(50, notification);
    }

    /**
     * 停止下载
     */
    private void stopDown() {
        if (cancelable != null) cancelable.cancel();
        manager.cancel(50);
    }

    @Override
    public void onDestroy() {
        // Only sets the worker's stop flag; the loop ends after its current read and, unless the
        // file was already complete, reports nothing.
        if (cancelable != null) cancelable.cancel();
        super.onDestroy();
    }

    public interface UpdateCallback {
        void onError();

        void onComplete();
    }
}
