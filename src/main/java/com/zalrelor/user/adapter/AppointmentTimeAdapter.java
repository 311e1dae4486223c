package com.zalrelor.user.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrelor.user.R;

import java.util.List;

/**
 * One row per delivery time slot. Tapping a row marks it and hands its text to the listener.
 */
public class AppointmentTimeAdapter extends RecyclerView.Adapter<AppointmentTimeAdapter.ViewHolder> {

    private List<String> times;
    private OnTimeSelectedListener onTimeSelectedListener;
    // -1 while nothing has been picked.
    private int selectedPosition = -1;

    public AppointmentTimeAdapter(List<String> times) {
        this.times = times;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        this.onTimeSelectedListener = onTimeSelectedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapter_appointment_time, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tv_appointment_time.setText(times.get(position));
        if (position == selectedPosition) {
            holder.tv_appointment_time.setTextColor(Color.parseColor("#2D8EF3"));
        } else {
            holder.tv_appointment_time.setTextColor(Color.parseColor("#333333"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it is right even after the list moved.
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedPosition = clicked;
                notifyDataSetChanged();
                if (onTimeSelectedListener != null) {
                    onTimeSelectedListener.onSelected(times.get(clicked));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return times == null ? 0 : times.size();
    }

    public interface OnTimeSelectedListener {
        void onSelected(String value);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_appointment_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_appointment_time = (TextView) itemView.findViewById(R.id.tv_appointment_time);
        }
    }
}
