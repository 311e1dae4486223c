/*
 * Lists saved medicine reminders and lets the user add or delete them. The list is reloaded from
 * DBDao on every resume, so an entry saved in EditRemindActivity shows up on return. Each row
 * shows the title without its " · " suffix and the start times as HH:mm. Deleting asks for
 * calendar permissions and then removes the entry by its full title from the database, the
 * calendar and the in-memory list.
 */
package com.zalrelor.user.remind;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class RemindActivity extends AppCompatActivity {

    private LayoutInflater inflater;
    private RecyclerView recyclerView;
    private List<CalendarBean> data;
    /**
     * Formats stored epoch milliseconds as clock times in the default time zone, for example
     * 08:00.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.CHINA);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind);
        DBDao.InitDao(getApplicationContext());

        inflater= LayoutInflater.from(this);
        recyclerView=(RecyclerView)findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.img_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RemindActivity.this,EditRemindActivity.class));
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Requerying and setting a new adapter on each resume keeps the list in step with the
        // database after edits elsewhere.
        data=DBDao.queryALL();
        recyclerView.setAdapter(new Adapter());
    }

    /**
     * Linear search on the full title returning the first match, or -1 if none matches, for
     * example when an earlier delete already removed that row.
     */
    private int indexOfTitle(String title) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getTitle().equals(title))
                return i;
        }
        return -1;
    }

    private class Holder extends RecyclerView.ViewHolder{

        TextView title;
        TextView time;
        TextView delete;

        Holder(View itemView) {
            super(itemView);
            title=(TextView)itemView.findViewById(R.id.title);
            time=(TextView)itemView.findViewById(R.id.time);
            delete=(TextView)itemView.findViewById(R.id.delete);
        }

    }

    private class Adapter extends RecyclerView.Adapter<Holder>{

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(inflater.inflate(R.layout.remind_item,parent,false));
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {

            // Shows only the text before the " · " separator that save appends to every title.
            holder.title.setText(data.get(position).getTitle().split(" · ")[0]);
            StringBuilder sb=new StringBuilder();
            List<Long> list=data.get(position).getStartTime();
            // Times are joined with single spaces, with none after the last.
            for (int i=0;i<list.size();i++){
                sb.append(formatter.format(list.get(i)));
                if (i<list.size()-1)
                    sb.append(" ");
            }
            holder.time.setText(sb.toString());
            // The title, not the bound position, identifies the row for deletion, since positions
            // shift as rows are removed.
            final String title=data.get(position).getTitle();
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final RxPermissions rxPermissions = new RxPermissions(RemindActivity.this);
                    rxPermissions.request(Manifest.permission.WRITE_CALENDAR,Manifest.permission.READ_CALENDAR)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean){
                                        int index=indexOfTitle(title);
                                        // A row already gone, as after a second tap on the same
                                        // delete, is ignored.
                                        if (index<0)
                                            return;
                                        DBDao.delete(title);
                                        CananderUtil.deleteCalendarEvent(RemindActivity.this,title);
                                        // The row is looked up by title when the callback runs.
                                        // Rebinding everything afterwards gives the remaining rows fresh positions.
                                        data.remove(index);
                                        notifyDataSetChanged();
                                    }else {
                                        Toast.makeText(RemindActivity.this, "没有获取日历权限，无法删除，请到应用详情权限管理授权", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
