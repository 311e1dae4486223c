/*
 * Bottom-anchored, screen-wide picker dialog that builds one or more scrolling wheels from its
 * arguments. The "mode" argument selects the fixed option list and the column count, and the TIME
 * mode also reads "num". onCreateDialog inflates the layout and binds the views first, then
 * onCreateView fills the wheel container. On commit, every wheel's selection is collected in
 * column order and handed back with the mode to an OnCommitCallback.
 */
package com.zalrelor.user.remind;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrelor.user.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PickerView extends DialogFragment implements View.OnClickListener {

    /**
     * Mode values passed in the "mode" argument and handed back unchanged in onCommit so the
     * receiver knows which picker answered.
     */
    public static final int ONE_DAY=7;
    public static final int TIME=8;
    public static final int REPEAT=9;
    public static final int HOW=10;

    private TextView title;
    private LinearLayout ln;
    private List<String> returnData;
    /**
     * Wheels in the order they were added, which is the order of the values returned on commit.
     */
    private List<WheelRecyclerView> recyclerViewList;
    private List<String> dayList;
    private List<String> timeList;
    private List<String> howNumList;
    private List<String> repeatList;
    private List<String> howTxtList;

    /**
     * Number of wheel columns: 1 for ONE_DAY and REPEAT, 2 for HOW, and the "num" argument for
     * TIME.
     */
    private int num;
    private int mode;
    private OnCommitCallback commitCallback;

    public void setCommitCallback(OnCommitCallback commitCallback) {
        this.commitCallback = commitCallback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.PickerView);
        // The container is expanded to the full display width so the bottom sheet spans the
        // screen.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pickerview, null);
        dialog.setContentView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(params);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.PickerView_Animation);

        initView(view);

        return dialog;
    }

    private void initView(View view) {
        view.findViewById(R.id.txt_cancel).setOnClickListener(this);
        view.findViewById(R.id.txt_commit).setOnClickListener(this);

        title = (TextView) view.findViewById(R.id.txt_title);
        ln = (LinearLayout) view.findViewById(R.id.ln_recycler);

        returnData = new ArrayList<>();
        recyclerViewList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Relies on ln and title already being bound, since DialogFragment creates the dialog
        // before it asks for the view. The padded width is split evenly among the columns.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        width = width - ln.getPaddingLeft() - ln.getPaddingRight();
        getInfo();
        switch (mode) {
            case PickerView.ONE_DAY:
                ln.addView(getWheelRecyclerView(width, dayList));
                break;
            case PickerView.HOW:
                ln.addView(getWheelRecyclerView(width / 2, howNumList));
                ln.addView(getWheelRecyclerView(width / 2, howTxtList));
                break;
            case PickerView.REPEAT:
                ln.addView(getWheelRecyclerView(width, repeatList));
                break;
            case PickerView.TIME:
                for (int i = 0; i < num; i++) {
                    ln.addView(getWheelRecyclerView(width / num, timeList));
                }
                break;
        }
        // Returns the default null so the dialog keeps the layout set in onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Reads the title and mode from the arguments and builds only the option list that mode needs.
     */
    private void getInfo() {
        Bundle bundle = getArguments();
        title.setText(bundle.getString("title"));
        mode = bundle.getInt("mode");
        switch (mode) {
            case PickerView.ONE_DAY:
                num = 1;
                dayList = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    dayList.add((i + 1) + " 次");
                }
                break;
            case PickerView.HOW:
                howNumList=new ArrayList<>();
                // Yields 1 to 10, then 20 to 100 in tens (i = 10 gives 20, i = 18 gives 100), then
                // 200, for 20 entries in all.
                for (int i=0;i<20;i++){
                    if (i<10){
                        howNumList.add(""+(i+1));
                    }else if (i<19){
                        howNumList.add(""+(i+1-9)*10);
                    }else {
                        howNumList.add("200");
                    }
                }
                howTxtList=new ArrayList<>();
                String[] txt1={"mg","g","ml","l","片","粒","丸","贴","袋","滴","瓶"};
                Collections.addAll(howTxtList,txt1);
                num = 2;
                break;
            case PickerView.REPEAT:
                String[] txt2={"不重复","每天","每周","每月"};
                repeatList=new ArrayList<>();
                Collections.addAll(repeatList,txt2);
                num = 1;
                break;
            case PickerView.TIME:
                num = bundle.getInt("num");
                timeList = new ArrayList<>();
                // Half-hour steps: i = 0 gives 0.5 and "00:30", i = 1 gives "01:00", and i = 47
                // gives 24.0, so the list ends at "24:00".
                for (int i = 0; i < 48; i++) {
                    float time = ((float) (i+1)) / 2;
                    int houre = (int) time;
                    int minute = (int) (60 * (time - houre));
                    timeList.add((houre > 9 ? ("" + houre) : ("0" + houre)) +
                            ":" +
                            (minute > 9 ? ("" + minute) : ("0" + minute)));
                }
                break;
        }

    }
    @NonNull
    private WheelRecyclerView getWheelRecyclerView(int width, List<String> data) {

        Log.d("pickerdev",""+width);
        WheelRecyclerView recyclerView = new WheelRecyclerView(getContext(), Util.dp2px(1),
                1, //屏幕高分数
                Color.parseColor("#ff2d8ef3"),//选中字体颜色
                Color.parseColor("#888888"),//普通字体颜色
                Util.sp2px(16),//字体大小
                Util.sp2px(12),//选中字体大小
                -1,//手指滑动摩擦因子，越大速度越慢
                Util.dp2px(1),
                Color.parseColor("#ff2d8ef3"));//分割线颜色
        // The column's given share of width loses 8dp on each side to the margins set below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width-Util.dp2px(8)-Util.dp2px(8), ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(Util.dp2px(8),0,Util.dp2px(8),0);
        recyclerView.setLayoutParams(params);

        recyclerView.setData(data);
        // Registered here so dismissAndData can read every column's selection.
        recyclerViewList.add(recyclerView);
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Collects the selected value of every wheel, then dismisses the dialog.
     */
    public List<String> dismissAndData() {
        for (int i = 0; i < recyclerViewList.size(); i++) {

            // For HOW this yields [number, unit], for TIME one "HH:mm" per column.
            returnData.add(recyclerViewList.get(i).getSelectedData());
        }
        dismiss();
        return returnData;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancel:
                // Cancel closes the dialog without calling any callback, so the caller's values
                // stay as they were.
                dismiss();
                break;
            case R.id.txt_commit:
                // With no callback set, as after the activity was recreated, an activity implementing
                // OnCommitCallback is used; if there is none, commit neither reports nor dismisses.
                OnCommitCallback callback = commitCallback;
                if (callback == null && getActivity() instanceof OnCommitCallback) {
                    callback = (OnCommitCallback) getActivity();
                }
                if (callback != null) {
                    callback.onCommit(mode,dismissAndData());
                }
                break;
        }
    }

    /**
     * Receives the dialog's mode and the selected labels, one per wheel in column order.
     */
    public interface OnCommitCallback {
        void onCommit(int mode, List<String> s);
    }
}
