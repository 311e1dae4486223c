/*
 * Schedules and cancels AlarmManager broadcasts to AlarmReceiver for reminder beans, each holding
 * up to four time slots. getAlarmManager must run first, since it fills the static context and
 * AlarmManager that every other method reads. setAllAlarm sends each bean to setAlarm or
 * cacelAlarm according to its enable flag. setAlarm picks a repeat interval from the bean's repeat
 * label and calls setAlarmManager once per used slot. Both paths derive the PendingIntent request
 * code the same way, as rem_id with the slot digit 1 to 4 appended, so a cancel matches the alarm
 * set for that slot.
 */
package com.zalrelor.user.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.zalrelor.user.receiver.AlarmReceiver;
import com.obleLor.wangyao_data_interface.memreminder.MemReminderFormBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@Deprecated
public class AlarmManagerUtil {

    /**
     * Lazily created singleton; later calls return it whatever context they pass.
     */
    private static AlarmManagerUtil alarmManagerUtil;

    /**
     * Shared with mContext by every instance method and set only inside getAlarmManager, so both
     * stay null until it has run.
     */
    private static AlarmManager alarm;
    private static Context mContext;

    /**
     * Only the first call's context is kept, so later calls with another context still schedule
     * through the first one.
     */
    public static synchronized AlarmManagerUtil getAlarmManager(Context context) {
        if (alarmManagerUtil == null) {
            alarmManagerUtil = new AlarmManagerUtil();

            mContext = context;

            //闹钟对象
            alarm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        }
        return alarmManagerUtil;
    }

    /**
     * 取消指定闹钟提醒
     */
    public void cacelAlarm(MemReminderFormBean memReminderFormBean) {
        // Action and target class match the intent built in setAlarmManager; PendingIntent
        // matching ignores extras, so this bare intent finds the scheduled one.
        Intent _intent = new Intent("cn.pocketdigi.update.alarm");
        _intent.setClass(mContext, AlarmReceiver.class);

        PendingIntent _sender;

        // A slot value of "0" marks an unused slot that was never scheduled, so it is skipped; for
        // rem_id "12" this slot cancels request code 121.
        if (!"0".equals(memReminderFormBean.getRem_time1())) {
            _sender = PendingIntent.getBroadcast(mContext, Integer.parseInt(memReminderFormBean.getRem_id() + "1"), _intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarm.cancel(_sender);
        }
        if (!"0".equals(memReminderFormBean.getRem_time2())) {
            _sender = PendingIntent.getBroadcast(mContext, Integer.parseInt(memReminderFormBean.getRem_id() + "2"), _intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarm.cancel(_sender);
        }
        if (!"0".equals(memReminderFormBean.getRem_time3())) {
            _sender = PendingIntent.getBroadcast(mContext, Integer.parseInt(memReminderFormBean.getRem_id() + "3"), _intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarm.cancel(_sender);
        }
        if (!"0".equals(memReminderFormBean.getRem_time4())) {
            _sender = PendingIntent.getBroadcast(mContext, Integer.parseInt(memReminderFormBean.getRem_id() + "4"), _intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarm.cancel(_sender);
        }
    }

    /**
     * 设置指定闹钟
     */
    public void setAlarm(MemReminderFormBean memReminderFormBean) {
        //选择了不重复
        if ("不重复".equals(memReminderFormBean.getRepeat_day())) {
            // Request code is rem_id with the slot digit appended, e.g. rem_id "12" gives 121 to
            // 124; a non-numeric rem_id or a result above the int range makes parseInt throw.
            if (!"0".equals(memReminderFormBean.getRem_time1()))
                setAlarmManager(memReminderFormBean, "0", 0, Integer.parseInt(memReminderFormBean.getRem_id() + "1"), memReminderFormBean.getRem_time1());
            if (!"0".equals(memReminderFormBean.getRem_time2()))
                setAlarmManager(memReminderFormBean, "0", 0, Integer.parseInt(memReminderFormBean.getRem_id() + "2"), memReminderFormBean.getRem_time2());
            if (!"0".equals(memReminderFormBean.getRem_time3()))
                setAlarmManager(memReminderFormBean, "0", 0, Integer.parseInt(memReminderFormBean.getRem_id() + "3"), memReminderFormBean.getRem_time3());
            if (!"0".equals(memReminderFormBean.getRem_time4()))
                setAlarmManager(memReminderFormBean, "0", 0, Integer.parseInt(memReminderFormBean.getRem_id() + "4"), memReminderFormBean.getRem_time4());
        }
        //选择了每天
        if ("每天".equals(memReminderFormBean.getRepeat_day())) {
            // Daily repeat: 24*60*60*1000 = 86,400,000 ms.
            if (!"0".equals(memReminderFormBean.getRem_time1()))
                setAlarmManager(memReminderFormBean, "1", 24 * 60 * 60 * 1000, Integer.parseInt(memReminderFormBean.getRem_id() + "1"), memReminderFormBean.getRem_time1());
            if (!"0".equals(memReminderFormBean.getRem_time2()))
                setAlarmManager(memReminderFormBean, "1", 24 * 60 * 60 * 1000, Integer.parseInt(memReminderFormBean.getRem_id() + "2"), memReminderFormBean.getRem_time2());
            if (!"0".equals(memReminderFormBean.getRem_time3()))
                setAlarmManager(memReminderFormBean, "1", 24 * 60 * 60 * 1000, Integer.parseInt(memReminderFormBean.getRem_id() + "3"), memReminderFormBean.getRem_time3());
            if (!"0".equals(memReminderFormBean.getRem_time4()))
                setAlarmManager(memReminderFormBean, "1", 24 * 60 * 60 * 1000, Integer.parseInt(memReminderFormBean.getRem_id() + "4"), memReminderFormBean.getRem_time4());
        }
        //选择了每周
        if ("每周".equals(memReminderFormBean.getRepeat_day())) {
            // Weekly repeat: 86,400,000 * 7 = 604,800,000 ms, still within int range.
            if (!"0".equals(memReminderFormBean.getRem_time1()))
                setAlarmManager(memReminderFormBean, "1", 24 * 60 * 60 * 1000 * 7, Integer.parseInt(memReminderFormBean.getRem_id() + "1"), memReminderFormBean.getRem_time1());
            if (!"0".equals(memReminderFormBean.getRem_time2()))
                setAlarmManager(memReminderFormBean, "1", 24 * 60 * 60 * 1000 * 7, Integer.parseInt(memReminderFormBean.getRem_id() + "2"), memReminderFormBean.getRem_time2());
            if (!"0".equals(memReminderFormBean.getRem_time3()))
                setAlarmManager(memReminderFormBean, "1", 24 * 60 * 60 * 1000 * 7, Integer.parseInt(memReminderFormBean.getRem_id() + "3"), memReminderFormBean.getRem_time3());
            if (!"0".equals(memReminderFormBean.getRem_time4()))
                setAlarmManager(memReminderFormBean, "1", 24 * 60 * 60 * 1000 * 7, Integer.parseInt(memReminderFormBean.getRem_id() + "4"), memReminderFormBean.getRem_time4());
        }
        //选择了半个月
        if ("半个月".equals(memReminderFormBean.getRepeat_day())) {
            // Fifteen days: 1,296,000,000 ms, which still fits in an int.
            if (!"0".equals(memReminderFormBean.getRem_time1()))
                setAlarmManager(memReminderFormBean, "1", 24 * 60 * 60 * 1000 * 15, Integer.parseInt(memReminderFormBean.getRem_id() + "1"), memReminderFormBean.getRem_time1());
            if (!"0".equals(memReminderFormBean.getRem_time2()))
                setAlarmManager(memReminderFormBean, "1", 24 * 60 * 60 * 1000 * 15, Integer.parseInt(memReminderFormBean.getRem_id() + "2"), memReminderFormBean.getRem_time2());
            if (!"0".equals(memReminderFormBean.getRem_time3()))
                setAlarmManager(memReminderFormBean, "1", 24 * 60 * 60 * 1000 * 15, Integer.parseInt(memReminderFormBean.getRem_id() + "3"), memReminderFormBean.getRem_time3());
            if (!"0".equals(memReminderFormBean.getRem_time4()))
                setAlarmManager(memReminderFormBean, "1", 24 * 60 * 60 * 1000 * 15, Integer.parseInt(memReminderFormBean.getRem_id() + "4"), memReminderFormBean.getRem_time4());
        }
        //选择了每月
        if ("每月".equals(memReminderFormBean.getRepeat_day())) {
            // Thirty days is 2,592,000,000 ms, above the int maximum of 2,147,483,647, so the 24L
            // literal makes the product long instead of overflowing; a label matching none of
            // these branches schedules nothing.
            if (!"0".equals(memReminderFormBean.getRem_time1()))
                setAlarmManager(memReminderFormBean, "1", 24L * 60 * 60 * 1000 * 30, Integer.parseInt(memReminderFormBean.getRem_id() + "1"), memReminderFormBean.getRem_time1());
            if (!"0".equals(memReminderFormBean.getRem_time2()))
                setAlarmManager(memReminderFormBean, "1", 24L * 60 * 60 * 1000 * 30, Integer.parseInt(memReminderFormBean.getRem_id() + "2"), memReminderFormBean.getRem_time2());
            if (!"0".equals(memReminderFormBean.getRem_time3()))
                setAlarmManager(memReminderFormBean, "1", 24L * 60 * 60 * 1000 * 30, Integer.parseInt(memReminderFormBean.getRem_id() + "3"), memReminderFormBean.getRem_time3());
            if (!"0".equals(memReminderFormBean.getRem_time4()))
                setAlarmManager(memReminderFormBean, "1", 24L * 60 * 60 * 1000 * 30, Integer.parseInt(memReminderFormBean.getRem_id() + "4"), memReminderFormBean.getRem_time4());
        }
    }

    /**
     * Enabled beans ("1") are scheduled and all others cancelled, so re-running this over the full
     * list brings every alarm in line with its flag.
     */
    public void setAllAlarm(final ArrayList<MemReminderFormBean> memReminderFormBeans) {
        for (MemReminderFormBean memReminderFormBean : memReminderFormBeans) {
            if ("1".equals(memReminderFormBean.getIs_enable())) {
                setAlarm(memReminderFormBean);
            } else {
                cacelAlarm(memReminderFormBean);
            }
        }
    }

    /**
     * 设置闹钟
     */
    public void setAlarmManager(MemReminderFormBean memReminderFormBean, String re_type, long times, int requestCode, String currTime) {
        // Builds today's date in yyyy-MM-dd and joins it with the slot time, which must be "HH:mm"
        // for the appended ":00" to parse.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date();
        String currentDay = formatter1.format(curDate);

        // The bean and the slot time ride as extras so the receiver knows which reminder and slot
        // fired.
        Intent _intent = new Intent("cn.pocketdigi.update.alarm");
        _intent.putExtra("memReminderFormBean", memReminderFormBean);
        _intent.putExtra("currTime", currTime);
        _intent.setClass(mContext, AlarmReceiver.class);

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so rescheduling a slot overwrites its earlier alarm.
        PendingIntent _sender = PendingIntent.getBroadcast(mContext, requestCode, _intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Date rem_date1 = null;
        try {
            rem_date1 = formatter.parse(currentDay + " " + currTime + ":00");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long firstTime = SystemClock.elapsedRealtime();
        long systemTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(rem_date1);
        long selectTime = calendar.getTimeInMillis();
        //如果当前时间大于设置的时间，那么就从第二天的设定时间开始
        if (systemTime > selectTime) {
            // Example: slot "08:30" set at 09:00 gives today 08:30, already past, so it moves to
            // tomorrow 08:30; a time still ahead today stays on today.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            selectTime = calendar.getTimeInMillis();
        }
        long time = selectTime - systemTime;
        firstTime += time;

        // re_type "0" schedules a single wake-up at the computed wall-clock time; otherwise it
        // repeats from that time every "times" ms.
        if ("0".equals(re_type)) {
            //不重复
            alarm.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), _sender);
        } else {
            //执行多次
            alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), times, _sender);
        }
    }

}
