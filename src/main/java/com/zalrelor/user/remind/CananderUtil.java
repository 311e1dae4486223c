package com.zalrelor.user.remind;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Writes reminders into the phone's calendar (needs READ_CALENDAR and WRITE_CALENDAR). Each start
 * time becomes one event that alerts when it starts; events are found again by their title.
 */
public class CananderUtil {

    private static final String ACCOUNT_NAME = "网药送";
    private static final String ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL;

    /**
     * The repeat rules for CalendarBean.getRepeat(): 0 不重复, 1 每天, 2 每周, 3 每月.
     */
    private static final String[] RRULES = {null, "FREQ=DAILY", "FREQ=WEEKLY", "FREQ=MONTHLY"};

    /**
     * Adds one event per start time, each ten minutes long with an alert at its start. Returns
     * false when there is no calendar to write to or an insert fails.
     */
    public static boolean addCalendar(Context context, CalendarBean calendarBean) {
        long calendarId = getCalendarId(context);
        if (calendarId < 0) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        int repeat = calendarBean.getRepeat();
        String rrule = repeat >= 0 && repeat < RRULES.length ? RRULES[repeat] : null;
        for (Long start : calendarBean.getStartTime()) {
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, calendarBean.getTitle());
            event.put(CalendarContract.Events.DESCRIPTION, calendarBean.getDescription());
            event.put(CalendarContract.Events.DTSTART, start);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            if (rrule == null) {
                event.put(CalendarContract.Events.DTEND, start + 10 * 60 * 1000);
            } else {
                // A repeating event takes a duration instead of an end.
                event.put(CalendarContract.Events.DURATION, "PT10M");
                event.put(CalendarContract.Events.RRULE, rrule);
            }
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            if (resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Deletes every event with this title; returns how many were deleted.
     */
    public static int deleteCalendarEvent(Context context, String title) {
        return context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + " = ?", new String[]{title});
    }

    /**
     * The first calendar on the phone; when there is none, a local one is made for the app.
     * -1 when the calendar cannot be reached.
     */
    private static long getCalendarId(Context context) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        return addCalendarAccount(context);
    }

    private static long addCalendarAccount(Context context) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        // Only a sync adapter may create a calendar.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE)
                .build();
        Uri result = context.getContentResolver().insert(uri, values);
        return result == null ? -1 : ContentUris.parseId(result);
    }
}
