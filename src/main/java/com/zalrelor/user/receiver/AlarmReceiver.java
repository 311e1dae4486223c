/*
 * A BroadcastReceiver that turns one alarm broadcast into one notification. It reads the reminder
 * bean and time from the intent extras, builds the text in getText and makes sure the channel
 * exists on Android 8 and later. It then posts under an id taken from the reminder id. If the
 * reminder extra is missing, nothing is shown.
 */
package com.zalrelor.user.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.obleLor.wangyao_data_interface.memreminder.MemReminderFormBean;

/**
 * Fired by AlarmManagerUtil at a reminder's time ("memReminderFormBean" and "currTime" extras)
 * and shows it as a notification. Tapping the notification opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * The notification channel id, registered in onReceive before each notification is built.
     */
    private static final String CHANNEL_ID = "remind";

    @Override
    public void onReceive(Context context, Intent intent) {
        MemReminderFormBean memReminderFormBean = (MemReminderFormBean) intent.getSerializableExtra("memReminderFormBean");
        // Without a reminder bean there is nothing to show, so the broadcast is ignored silently.
        if (memReminderFormBean == null) {
            return;
        }
        String currTime = intent.getStringExtra("currTime");

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from API 26 on. Creating one whose id already exists does
        // not make a duplicate, so doing it on every alarm is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "用药提醒", NotificationManager.IMPORTANCE_HIGH));
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        // An icon of 0 means the application declares none, so a platform reminder icon is used,
        // because a notification cannot be built without a small icon.
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_popup_reminder);
        // A time of "08:00" gives the title "用药提醒 08:00". A missing time leaves just "用药提醒".
        builder.setContentTitle("用药提醒" + (currTime == null ? "" : " " + currTime));
        builder.setContentText(getText(memReminderFormBean));
        builder.setAutoCancel(true);
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);

        // The launch intent can be null when the package has no launcher activity. The
        // notification is then posted without a tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
            // FLAG_UPDATE_CURRENT lets a later alarm refresh the extras of an existing
            // PendingIntent.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }

        // One notification per reminder: a later alarm of the same reminder replaces it.
        manager.notify(notificationId(memReminderFormBean), builder.build());
    }

    /**
     * e.g. "张三 请服用 阿莫西林 2粒 饭后".
     */
    private static String getText(MemReminderFormBean bean) {
        // Each part is added only when present. The unit is appended only after a dosage, so a
        // unit without a dosage is dropped. With an empty family name, goods "阿莫西林", dosage "2",
        // unit "粒" and no remark, the result is "请服用 阿莫西林 2粒".
        StringBuilder sb = new StringBuilder();
        if (bean.getFamily_name() != null && bean.getFamily_name().length() > 0) {
            sb.append(bean.getFamily_name()).append(' ');
        }
        sb.append("请服用 ").append(bean.getGoods_name() == null ? "" : bean.getGoods_name());
        if (bean.getDsoage() != null && bean.getDsoage().length() > 0) {
            sb.append(' ').append(bean.getDsoage());
            if (bean.getGoods_unit() != null) {
                sb.append(bean.getGoods_unit());
            }
        }
        if (bean.getRemark() != null && bean.getRemark().length() > 0) {
            sb.append(' ').append(bean.getRemark());
        }
        return sb.toString();
    }

    /**
     * A numeric id is used as it is, so "42" gives 42. A non-numeric id falls back to its
     * hashCode. A null id also throws NumberFormatException in parseInt and maps to 0, so all
     * null-id reminders share one notification slot.
     */
    private static int notificationId(MemReminderFormBean bean) {
        try {
            return Integer.parseInt(bean.getRem_id());
        } catch (NumberFormatException e) {
            return bean.getRem_id() == null ? 0 : bean.getRem_id().hashCode();
        }
    }
}
