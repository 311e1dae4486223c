/*
 * Stores reminders in SQLite so they survive restarts, and lists or deletes them. InitDao must run
 * before insert, queryALL or delete, because those use the static helper it creates and it is null
 * until then. insert flattens a CalendarBean's start times into one text and queryALL splits it
 * back, so the two must keep the same separator and number format.
 */
package com.zalrelor.user.remind;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved reminders, one row each in the "remind" table of remind.db. The start times are kept
 * as one comma-separated text of milliseconds.
 */
public class DBDao {

    private static final String TABLE = "remind";

    /**
     * Shared by every call; it is built on the application context, so holding it statically does
     * not keep an activity alive.
     */
    private static SQLiteOpenHelper helper;

    /**
     * Opens the database once; later calls keep the first helper.
     */
    public static synchronized void InitDao(Context context) {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context.getApplicationContext(), "remind.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Runs only when remind.db does not yet exist. _id gives each row a unique key
                    // and is the order queryALL sorts by.
                    db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "title TEXT, description TEXT, start_time TEXT, repeat INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    public static long insert(CalendarBean calendarBean) {
        // Joins the times with commas and no spaces, e.g. [1000, 2000] becomes "1000,2000"; an
        // empty list gives "".
        StringBuilder times = new StringBuilder();
        for (Long time : calendarBean.getStartTime()) {
            if (times.length() > 0) {
                times.append(',');
            }
            times.append(time);
        }
        ContentValues values = new ContentValues();
        values.put("title", calendarBean.getTitle());
        values.put("description", calendarBean.getDescription());
        values.put("start_time", times.toString());
        values.put("repeat", calendarBean.getRepeat());
        // Returns the new row id, or -1 when SQLite rejects the insert.
        return helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * All reminders in the order they were saved.
     */
    public static List<CalendarBean> queryALL() {
        List<CalendarBean> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE,
                new String[]{"title", "description", "start_time", "repeat"}, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                CalendarBean calendarBean = new CalendarBean();
                calendarBean.setTitle(cursor.getString(0));
                calendarBean.setDescription(cursor.getString(1));
                List<Long> startTime = new ArrayList<>();
                String times = cursor.getString(2);
                // A null or empty text yields an empty start list instead of Long.parseLong(""),
                // which would throw.
                if (times != null && times.length() > 0) {
                    for (String time : times.split(",")) {
                        startTime.add(Long.parseLong(time));
                    }
                }
                calendarBean.setStartTime(startTime);
                calendarBean.setRepeat(cursor.getInt(3));
                list.add(calendarBean);
            }
        } finally {
            // Closed even when parsing throws, so the cursor is not left open.
            cursor.close();
        }
        return list;
    }

    /**
     * Removes every reminder with this title; returns how many were removed.
     */
    public static int delete(String title) {
        return helper.getWritableDatabase().delete(TABLE, "title = ?", new String[]{title});
    }
}
