/*
 * Tests medicine reminders three ways: the phone-side list and editor backed by DBDao and the
 * device calendar, the alarm and notification path through AlarmManagerUtil and AlarmReceiver, and
 * the form that sends a reminder to the stub backend. Each test starts a fresh backend and logs
 * in; tearDown puts back the default time zone, since one test changes it. PhoneCalendar is an
 * in-memory content provider registered under the calendar authority, so the editor's event
 * inserts and deletes can be inspected through titles(). The editor tests share commitPicker to
 * accept whichever wheel picker dialog is showing.
 */
package com.zalrelor.user.center;

import static com.zalrelor.user.center.Screens.click;
import static com.zalrelor.user.center.Screens.follow;
import static com.zalrelor.user.center.Screens.launch;
import static com.zalrelor.user.center.Screens.text;
import static com.zalrelor.user.center.Screens.waitText;
import static com.zalrelor.user.center.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.CalendarContract;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.obleLor.wangyao_data_interface.memreminder.MemReminderFormBean;
import com.zalrelor.user.R;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.activity.helathManage.AddHelathNoticeActivity;
import com.zalrelor.user.receiver.AlarmReceiver;
import com.zalrelor.user.remind.DBDao;
import com.zalrelor.user.remind.EditRemindActivity;
import com.zalrelor.user.remind.RemindActivity;
import com.zalrelor.user.util.AlarmManagerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import stubserver.BackendServer;

/** Medicine reminders: kept on the phone (list, add, delete), fired as notifications, and the server's reminder form. */
@RunWith(RobolectricTestRunner.class)
public class RemindTest {
    private BackendServer server;
    private Application app;
    /**
     * Captured when the test instance is built, before any test changes the zone, so tearDown can
     * restore it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        TestServer.login(app);
    }

    @After
    public void tearDown() {
        // Restored first, so later tests never run in the shifted zone.
        TimeZone.setDefault(zone);
        server.stop();
    }

    /** The phone's calendar (a device's content provider): calendars, events and their reminders, in memory. */
    public static class PhoneCalendar extends ContentProvider {
        /**
         * Rows keyed by the first path segment of the Uri, so an events Uri lands in "events";
         * each table is created on first use.
         */
        private final Map<String, List<ContentValues>> tables = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        private List<ContentValues> table(Uri uri) {
            return tables.computeIfAbsent(uri.getPathSegments().get(0), k -> new ArrayList<>());
        }

        /**
         * Titles of the events table in insertion order, or an empty list if no event was ever
         * inserted.
         */
        List<String> titles() {
            List<String> titles = new ArrayList<>();
            for (ContentValues event : tables.getOrDefault("events", new ArrayList<>())) {
                titles.add(event.getAsString(CalendarContract.Events.TITLE));
            }
            return titles;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns only the _ID of every row in the table; projection, selection
            // and order are ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID});
            for (ContentValues row : table(uri)) {
                cursor.addRow(new Object[]{row.getAsLong(BaseColumns._ID)});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            // Ids are the table size plus one at insert time: the first event gets 1, the second
            // 2.
            long id = table(uri).size() + 1;
            row.put(BaseColumns._ID, id);
            table(uri).add(row);
            // Returns the row's Uri with its query parameters removed and the new id appended.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            List<ContentValues> rows = table(uri);
            int before = rows.size();
            // Deletes the rows whose title equals the first selection argument, whatever the
            // selection says, so args must hold at least one value.
            rows.removeIf(row -> args[0].equals(row.getAsString(CalendarContract.Events.TITLE)));
            // Number of rows removed, as a provider's delete reports it.
            return before - rows.size();
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Commits the picker on screen with what its wheels show first. */
    private static void commitPicker() {
        // Waits for a showing dialog that has a commit button, so a closed or half-built dialog is
        // never used.
        TestServer.waitFor("the picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_commit) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        click(picker.findViewById(R.id.txt_commit));
        // Waiting for the close lets the next commitPicker call find the following picker rather
        // than this one.
        TestServer.waitFor("the picker to close", () -> !picker.isShowing());
    }

    @Test
    public void aReminderIsCheckedSavedListedAndDeleted() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        // The permissions and the provider must be in place before the editor saves, so that
        // saving writes an event into PhoneCalendar.
        PhoneCalendar calendar = Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
        RemindActivity reminders = launch(RemindActivity.class);
        click(reminders.findViewById(R.id.img_add));
        EditRemindActivity edit = follow(EditRemindActivity.class);

        click(edit.findViewById(R.id.save));
        // Save checks dose, then name, then time, then repeat; each failing save shows one toast
        // and leaves the editor open.
        waitToast("请设置每次用量");
        click(edit.findViewById(R.id.ln_how));
        commitPicker();
        // Accepting the wheels' first values gives a dose of 1 mg.
        assertEquals("1 mg", ((TextView) edit.findViewById(R.id.txt_how)).getText().toString());
        click(edit.findViewById(R.id.save));
        waitToast("请输入药品名称");
        ((EditText) edit.findViewById(R.id.ed_name)).setText("阿莫西林胶囊");
        click(edit.findViewById(R.id.save));
        waitToast("请设置提醒时间");
        click(edit.findViewById(R.id.ln_time));
        commitPicker();
        // Setting the time takes two pickers in a row; accepting the first shown value of both
        // gives 00:30.
        commitPicker();
        assertEquals("00:30", ((TextView) edit.findViewById(R.id.txt_time)).getText().toString());
        click(edit.findViewById(R.id.save));
        waitToast("请设置重复提醒");
        click(edit.findViewById(R.id.ln_repeat));
        commitPicker();
        click(edit.findViewById(R.id.save));
        assertTrue(edit.isFinishing());
        // A complete save finishes the editor and adds exactly one calendar event, titled from the
        // dose and the name.
        assertEquals(Arrays.asList("请服用 1 mg阿莫西林胶囊 · 网药送"), calendar.titles());

        RemindActivity again = launch(RemindActivity.class);
        waitText(again, "请服用 1 mg阿莫西林胶囊");
        assertTrue(text(again).contains("00:30"));
        // The new list screen shows the reminder read back from the local store, which holds
        // exactly one.
        assertEquals(1, DBDao.queryALL().size());

        // Deleting removes the reminder from the list, from DBDao and from the calendar, where
        // PhoneCalendar.delete matches it by title.
        click(again.findViewById(R.id.delete));
        TestServer.waitFor("the reminder to go", () -> !text(again).contains("阿莫西林胶囊"));
        assertEquals(0, DBDao.queryALL().size());
        assertTrue(calendar.titles().isEmpty());
    }

    @Test
    public void choicesAndAnOpenPickerOutlastATurnOfThePhoneAndTheReminderIsForTodaysDate() {
        // a zone whose date just now is not the date in UTC
        TimeZone.setDefault(TimeZone.getTimeZone(
                Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) >= 12 ? "GMT+14" : "GMT-12"));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        PhoneCalendar calendar = Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
        // Built through a controller so it can be recreated, as when the phone is turned.
        ActivityController<EditRemindActivity> screen = Robolectric.buildActivity(EditRemindActivity.class).setup();
        click(screen.get().findViewById(R.id.ln_how));
        commitPicker();
        click(screen.get().findViewById(R.id.ln_repeat));
        commitPicker();
        // The time picker is left open across the recreate below; the two commitPicker calls then
        // act on the picker the new instance shows.
        click(screen.get().findViewById(R.id.ln_time));

        EditRemindActivity turned = screen.recreate().get();
        commitPicker();
        commitPicker();
        // The dose chosen before the turn is still shown after it.
        assertEquals("1 mg", ((TextView) turned.findViewById(R.id.txt_how)).getText().toString());
        ((EditText) turned.findViewById(R.id.ed_name)).setText("阿莫西林胶囊");
        click(turned.findViewById(R.id.save));
        assertTrue(turned.isFinishing());
        assertEquals(Arrays.asList("请服用 1 mg阿莫西林胶囊 · 网药送"), calendar.titles());
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Compares the date part (the first 11 characters, "yyyy-MM-dd ") of now in the shifted
        // zone, plus 00:30, with the stored start time; a date taken in UTC would differ.
        assertEquals(minute.format(new Date()).substring(0, 11) + "00:30", minute.format(DBDao.queryALL().get(0).getStartTime().get(0)));
    }

    @Test
    public void aDailyReminderIsSetAsAnAlarmAndShowsANotificationWhenItFires() {
        MemReminderFormBean bean = new MemReminderFormBean();
        // The reminder id also serves as the notification id looked up after the alarm fires.
        bean.setRem_id("7");
        bean.setGoods_name("阿莫西林胶囊");
        bean.setFamily_name("妈妈");
        bean.setDsoage("2");
        bean.setGoods_unit("粒");
        bean.setRemark("饭后");
        bean.setRepeat_day("每天");
        bean.setRem_time1("08:30");
        bean.setRem_time2("0");
        bean.setRem_time3("0");
        // The other three times are "0", and the assertion below expects exactly one alarm, for
        // 08:30.
        bean.setRem_time4("0");
        AlarmManagerUtil.getAlarmManager(app).setAlarm(bean);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The alarm's saved intent is delivered to the receiver by hand rather than by waiting for
        // the alarm to fire.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        new AlarmReceiver().onReceive(app, fired);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(7);
        assertEquals("用药提醒 08:30", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The title carries the reminder time, and the text joins family name, goods, dose with
        // unit, and remark.
        assertEquals("妈妈 请服用 阿莫西林胶囊 2粒 饭后", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Cancelling with the same bean removes the only scheduled alarm.
        AlarmManagerUtil.getAlarmManager(app).cacelAlarm(bean);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void aReminderSentToTheServerNeedsANameAndATime() {
        AddHelathNoticeActivity add = launch(AddHelathNoticeActivity.class);
        click(add.findViewById(R.id.tv_save));
        // Without a medicine name, the form refuses to save.
        waitToast("请输入药品名称");
        ((EditText) add.findViewById(R.id.et_medic_name)).setText("阿莫西林胶囊");

        // the time picker set to no time at all
        click(add.findViewById(R.id.ll_medic_time));
        // Setting the first wheel to index 0 and finishing leaves no time chosen, which the next
        // save rejects.
        Dialog times = ShadowDialog.getLatestDialog();
        ((NumberPicker) times.findViewById(R.id.wv_first_pop)).setValue(0);
        click(times.findViewById(R.id.tv_finish));
        click(add.findViewById(R.id.tv_save));
        waitToast("请输入填写一次服药时间");

        click(add.findViewById(R.id.ll_medic_time));
        times = ShadowDialog.getLatestDialog();
        ((NumberPicker) times.findViewById(R.id.wv_first_pop)).setValue(18);
        click(times.findViewById(R.id.tv_finish));
        // On the same wheel, index 18 shows as 08:30 in the form.
        assertEquals("08:30", ((TextView) add.findViewById(R.id.tv_medic_times)).getText().toString().trim());
        click(add.findViewById(R.id.ll_use_num));
        Dialog dose = ShadowDialog.getLatestDialog();
        ((NumberPicker) dose.findViewById(R.id.wv_use_num)).setValue(1);
        ((NumberPicker) dose.findViewById(R.id.wv_unit)).setValue(5);
        click(dose.findViewById(R.id.tv_finish));
        // Dose index 1 with unit index 5 shows as 2粒.
        assertEquals("2粒", ((TextView) add.findViewById(R.id.tv_use_num)).getText().toString());

        click(add.findViewById(R.id.tv_save));
        TestServer.waitFor("the reminder to be sent", add::isFinishing);
        // On success the form finishes with a result that carries a "success" extra.
        assertTrue(shadowOf(add).getResultIntent().hasExtra("success"));
    }
}
