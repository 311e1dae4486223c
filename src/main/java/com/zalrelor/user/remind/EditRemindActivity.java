/*
 * Lets the user define a medicine reminder, covering dose, name, note, daily times and repeat
 * period, then writes it to the device calendar and to the local database. Each settings row opens
 * a PickerView dialog. Its result comes back through onCommit, which stores the value in howM,
 * repeat or time and shows it in the row. Choosing times takes two dialogs: committing the count
 * picker opens a time picker with that many wheels. The three picked values are kept across
 * recreation through the saved-instance bundle, and saving first asks for calendar permissions,
 * then validates.
 */
package com.zalrelor.user.remind;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class EditRemindActivity extends AppCompatActivity implements View.OnClickListener, PickerView.OnCommitCallback {

    EditText edName;
    EditText edBeizhu;
    LinearLayout lnName;
    TextView txtHow;
    LinearLayout lnHow;
    TextView txtRepeat;
    TextView txtTime;
    LinearLayout lnRepeat;
    LinearLayout lnTime;
    ScrollView lnBeizhu;
    /**
     * Dose text joined from the two HOW wheels, such as "2 片"; null until that picker is
     * committed.
     */
    private String howM;
    /**
     * Repeat label from the REPEAT wheel; save maps it to a number.
     */
    private String repeat;
    /**
     * Start times in epoch milliseconds, one per daily dose, rebuilt whole on each TIME commit.
     */
    private List<Long> time;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("howM", howM);
        outState.putString("repeat", repeat);
        // Bundle stores a primitive long array rather than a List<Long>, so the list is copied
        // element by element; onCreate reverses this.
        long[] times = new long[time.size()];
        for (int i = 0; i < times.length; i++) {
            times[i] = time.get(i);
        }
        outState.putLongArray("time", times);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editremind);
        edName = (EditText) findViewById(R.id.ed_name);
        lnName = (LinearLayout) findViewById(R.id.ln_name);

        txtHow = (TextView) findViewById(R.id.txt_how);
        lnHow = (LinearLayout) findViewById(R.id.ln_how);

        txtRepeat = (TextView) findViewById(R.id.txt_repeat);
        txtTime = (TextView) findViewById(R.id.txt_time);
        lnRepeat = (LinearLayout) findViewById(R.id.ln_repeat);
        lnTime = (LinearLayout) findViewById(R.id.ln_time);

        edBeizhu = (EditText) findViewById(R.id.ed_beizhu);
        lnBeizhu = (ScrollView) findViewById(R.id.ln_beizhu);

        // A tap anywhere on the name row is forwarded to its text field.
        lnName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edName.performClick();
            }
        });

        lnBeizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edBeizhu.performClick();
            }
        });
        DBDao.InitDao(getApplicationContext());
        // Created before the restore step so it is never null, even on a first start.
        time=new ArrayList<>();
        if (savedInstanceState != null) {
            howM = savedInstanceState.getString("howM");
            repeat = savedInstanceState.getString("repeat");
            long[] times = savedInstanceState.getLongArray("time");
            // With no saved array, time stays empty and save will ask for reminder times.
            if (times != null) {
                for (long t : times) {
                    time.add(t);
                }
            }
        }
        lnHow.setOnClickListener(this);
        lnRepeat.setOnClickListener(this);
        lnTime.setOnClickListener(this);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Turns an "HH:mm" label from the TIME picker into epoch milliseconds for that clock time on
     * today's local date. For example, "08:30" yields today's 08:30 in the default time zone.
     */
    private long getTime(String s) {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        long millisecond = System.currentTimeMillis();
        // daycount counts whole local days since the epoch, so the date used is the current local
        // date.
        long daycount = (millisecond + TimeZone.getDefault().getOffset(millisecond)) / (24 * 60 * 60 * 1000);
        // Subtracting the current offset moves to local midnight of that date. For
        // UTC+8 this is 16:00 UTC of the previous day.
        millisecond = daycount * (24 * 60 * 60 * 1000) - TimeZone.getDefault().getOffset(millisecond);
        String strDate = formatter1.format(millisecond);
        String currentTime = strDate + " " + s;
        // Stays -1 if parsing fails, and onCommit stores that value as a start time like any
        // other.
        long timestamp = -1;
        try {
            timestamp = formatter.parse(currentTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Saving needs both calendar permissions. RxPermissions emits true only if every requested
     * permission is granted, and anything else shows a toast without saving.
     */
    public void  baocun(View view){
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_CALENDAR,Manifest.permission.READ_CALENDAR)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            save();
                        }else{
                            Toast.makeText(EditRemindActivity.this, "没有获取日历权限，无法保存，请到应用详情权限管理授权", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Checks fields in a fixed order (dose, name, times, repeat) and reports only the first
     * missing one. Once all are set it writes the calendar entry, then the database row, and
     * closes the screen.
     */
    private void save() {
        if (howM==null||howM.equals("")){
            Toast.makeText(this, "请设置每次用量", Toast.LENGTH_SHORT).show();
        }else if(edName.getText().length()<1){
            Toast.makeText(this, "请输入药品名称", Toast.LENGTH_SHORT).show();
        }else if (time.size()<1){
            Toast.makeText(this, "请设置提醒时间", Toast.LENGTH_SHORT).show();
        }else if (repeat==null||repeat.equals("")){
            Toast.makeText(this, "请设置重复提醒", Toast.LENGTH_SHORT).show();
        }else {
            CalendarBean calendarBean=new CalendarBean();
            // The " · " suffix is split off again by RemindActivity for display, while the full
            // title remains the key used for deletion.
            calendarBean.setTitle("请服用 "+howM+edName.getText().toString()+" · 网药送");
            calendarBean.setDescription(edBeizhu.getText().toString());
            calendarBean.setStartTime(time);
            // The four labels match the REPEAT wheel's list in PickerView and map to 0 through 3
            // in that order.
            switch (repeat){
                case "不重复":
                    calendarBean.setRepeat(0);
                    break;
                case "每天":
                    calendarBean.setRepeat(1);
                    break;
                case "每周":
                    calendarBean.setRepeat(2);
                    break;
                case "每月":
                    calendarBean.setRepeat(3);
                    break;
            }
            CananderUtil.addCalendar(this,calendarBean);
            DBDao.insert(calendarBean);
            finish();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onClick(View v) {
        // Each click builds a fresh dialog. Its arguments carry the title text and a mode that
        // decides which wheels PickerView builds.
        PickerView pickerView = new PickerView();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ln_repeat:
                bundle.putString("title", "请选择提醒周期");
                bundle.putInt("mode", PickerView.REPEAT);
                break;
            case R.id.ln_time:
                bundle.putString("title", "请选择每天用药次数");
                bundle.putInt("mode", PickerView.ONE_DAY);
                break;
            case R.id.ln_how:
                bundle.putString("title", "请选择使用量");
                bundle.putInt("mode", PickerView.HOW);
                break;
        }
        pickerView.setArguments(bundle);
        pickerView.show(getSupportFragmentManager(), "");
        // The callback can be set after show(), because PickerView reads it only when commit is
        // tapped. A picker restored after the activity was recreated falls back to this activity.
        pickerView.setCommitCallback(this);
    }

    @Override
    public void onCommit(int mode, List<String> s) {
        switch (mode) {
            case PickerView.HOW:
                // HOW returns two selections in column order, number then unit, joined with a
                // space.
                howM = s.get(0)+" "+s.get(1);
                txtHow.setText(howM);
                break;
            case PickerView.ONE_DAY:
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "请选择每次提醒时间");
                bundle1.putInt("mode", PickerView.TIME);
                // The count wheel shows labels like "3 次". Dropping the character and trimming
                // leaves "3", which becomes the number of time wheels in the next dialog.
                bundle1.putInt("num", Integer.parseInt(s.get(0).replace('次', ' ').trim()));
                PickerView pickerView1 = new PickerView();
                pickerView1.setArguments(bundle1);
                pickerView1.setCommitCallback(this);
                pickerView1.show(getSupportFragmentManager(), "");
                break;
            case PickerView.REPEAT:
                repeat = s.get(0);
                txtRepeat.setText(repeat);
                break;
            case PickerView.TIME:
                StringBuilder stringBuffer = new StringBuilder();
                // Cleared first so that a new commit replaces earlier times instead of adding to
                // them. The label joins the picks with spaces, for example "08:00 12:30".
                time.clear();
                for (int i=0;i<s.size();i++) {
                    String s1 = s.get(i);
                    time.add(getTime(s1));
                    stringBuffer.append(s1);
                    if (i != s.size() - 1)
                        stringBuffer.append(" ");
                }

                txtTime.setText(stringBuffer.toString());
                break;
        }
    }
}
