/*
 * Shows a bottom sheet of half-hour delivery slots that start at least two hours from now and end
 * by 21:00. When the hosting Activity implements DataCallBack, the tapped slot text is handed to
 * it.
 */
package com.zalrelor.user.view.dialogFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zalrelor.user.R;
import com.zalrelor.user.adapter.AppointmentTimeAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AppointmentTimeBottomFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<String> strings = new ArrayList<String>();
        final Dialog mDialog = new Dialog(getActivity(), R.style.BottomFragmentDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.appointment_time_bottom_fragment, null);
        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.recycler_view);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Hour can pass 23 here (22:15 gives 24), which the closed check below still catches.
        hour += 2;
        // Before 8:00 the schedule starts at 8:00 sharp: 05:50 gives hour 7, which becomes 8:00
        // and takes the else branch.
        if (hour < 8) {
            hour = 8;
            minute = 0;
        }
        if (hour > 21) {
            strings.add(0, "药店已打烊，该时间段内无法预约配送");
        } else if (minute > 30) {
            for (int i = 0; i < 21 - hour; i++) {
                if (hour+i+1 == 21) {
                    break;
                }
                strings.add((hour + i + 1) + ":00" + " - " + (hour + i + 1) + ":30");
                strings.add((hour + i + 1) + ":30" + " - " + (hour + i + 2) + ":00");

            }
        } else {
            // At or before the half hour, slots start at hour:30, and 8:00-8:30 is added only when
            // the day starts at 8. With hour 21 either loop runs zero times and the list is empty.
            if (hour == 8) {
                strings.add("8:00" + " - " + "8:30");
            }
            for (int i = 0; i < 21 - hour; i++) {
                strings.add((hour + i) + ":30" + " - " + (hour + i + 1) + ":00");
            }
        }
        AppointmentTimeAdapter adapter = new AppointmentTimeAdapter(strings);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnTimeSelectedListener(new AppointmentTimeAdapter.OnTimeSelectedListener() {
            @Override
            public void onSelected(String value) {
                // If the host Activity does not implement the callback, the tap is ignored.
                if (getActivity() instanceof DataCallBack) {
                    DataCallBack dataCallBack = (DataCallBack) getActivity();
                    dataCallBack.getData(value);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        mDialog.setContentView(layout);
        mDialog.setCanceledOnTouchOutside(true); // 点击外部区域关闭dialog
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;// 宽度铺满
        window.setAttributes(lp);
        return mDialog;
    }
}
