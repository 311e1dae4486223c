/*
 * Shows a list of title and content pairs parsed from an HTML string passed in the "content"
 * intent extra. onCreate first runs stripHtml, which splits the text on 【title】 markers. If that
 * gives null or no pairs, it falls back to stripHtmlPC, which reads one "title：content" pair per
 * line. The result is kept in the data field, which the inner IAdapter reads on every bind and
 * count. Parsing errors are only logged and leave data null, which the adapter shows as an empty
 * list.
 */
package com.zalrelor.user.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.bean.InstructionBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstructionsActivity extends BaseActivity {
    private LayoutInflater inflater;
    private RecyclerView recyclerView;
    private List<InstructionBean> data;
    RelativeLayout rl_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstructionsActivity.this.finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        String html = getIntent().getStringExtra("content");
        try {
                //先按【标题】格式解析，失败再按“标题：内容”格式解析
                data = stripHtml(html);
                // The fallback reads the same extra again, so both parsers see the same raw HTML.
                if (data == null || data.size() == 0) {
                   data = stripHtmlPC(getIntent().getStringExtra("content"));
                }

        } catch (Exception e) {
            // A missing extra makes stripHtml throw on the null string, so data stays null and no
            // rows are shown.
            Log.i("asd", "error line 61:"+e.toString());
        }

        inflater = LayoutInflater.from(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                // Leaves a 2-pixel gap under every row, and whatever is behind the rows shows
                // through it as a divider line.
                outRect.set(0, 0, 0, 2);
            }
        });
        // Attached after data is set; the adapter keeps no copy and reads the data field directly.
        recyclerView.setAdapter(new IAdapter());
    }

    private List<InstructionBean> toBean(String json) throws JSONException {
        json = json.replaceAll("\\\\", "");
        json = json.replaceAll("&lt;", "<").replaceAll("&gt;", ">");

        List<InstructionBean> list = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            list.add(new InstructionBean(object.getString("title"), object.getString("content")));
        }
        return list;
    }

    /**
     * Cleans the HTML to plain text, then walks it one character at a time. flag -1 skips text
     * before the first 【, 1 copies title characters to sbfL, 2 handles the closing 】 once, and 3
     * copies body characters to sbfR. A pair is emitted when the next 【 arrives and both sides
     * hold text. Example: 【A】x【B】【C】y gives (【A】, x), (【B】, 暂无) and (【C】, y); the brackets stay in
     * the title.
     */
    public List<InstructionBean> stripHtml(String content) {
        // 去掉<p>标签
        List<InstructionBean> list = new ArrayList<>();
        content = content.replaceAll("<p .*?>", "");
        // <br><br/>替换为换行
        content = content.replaceAll("<br\\s*/?>", "\r\n");
        // Runs after the p and br rules, so line breaks survive while every remaining tag is
        // dropped.
        content = content.replaceAll("\\<.*?>", "");

        // Entities are decoded only after tag stripping, so a decoded < or > stays as text. Every
        // ASCII space is removed, inside titles and bodies too.
        content = content.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll(" ", "").replaceAll("&nbsp;", "");

        int flag = -1;

        StringBuilder sbfL = new StringBuilder(); //左边
        StringBuilder sbfR = new StringBuilder(); //右边

        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (c == '【') {
                flag = 1;
            }
            if (c == '】') {
                flag = 2;
            }

            switch (flag) {
                case 1:
                    //返回重新拼装
                    if (sbfL.length() > 0 && sbfR.length() > 0) {
                    list.add(new InstructionBean(sbfL.toString().trim(),sbfR.toString().trim()));
                    sbfL = new StringBuilder();
                    sbfR = new StringBuilder();
                    }
                    // If sbfR is still empty, for example on a second 【 inside a title, nothing is
                    // flushed and the new characters extend the same title.
                    sbfL.append(c);
                    break;
                case 2:
                    // Switches straight to body mode, so the characters that follow go to sbfR and
                    // not to the title.
                    flag = 3;

                    sbfL.append(c);
                    if (i+1 < content.length() ) {
                        char nextOne = content.charAt(i+1);
                        // An immediately following 【 means an empty body. The placeholder makes
                        // sbfR non-empty, so the next case 1 flushes this title instead of merging
                        // it into the next one.
                        if (nextOne == '【') {
                            sbfR.append("暂无");
                        }
                    }

                    Log.i("asd", "lc:" + c);
                    break;

                case 3:
                    sbfR.append(c);
                    Log.i("asd", "rc:" + c);

                    break;
            }
        }

        // The last pair is added only when a title was seen, so text without 【 gives an empty list.
        InstructionBean instructionBean = new InstructionBean(sbfL.toString().trim(), sbfR.toString().trim());
        if (sbfL.length() > 0) {
            list.add(instructionBean);
        }
        return list;

    }


    /**
     * Fallback parser: after the same HTML cleaning, each line from the br breaks is split on the
     * full-width colon. The first part becomes the title, and the rest, rejoined with ：, becomes
     * the content. Example: 用法：口服：饭后 gives (用法, 口服：饭后). Returns null when the first line has no
     * part after a colon, as with 用法 or 用法：, since split drops trailing empty strings.
     */
    public List<InstructionBean> stripHtmlPC(String content) {
        // 去掉<p>标签
        List<InstructionBean> list = new ArrayList<>();
        content = content.replaceAll("<p .*?>", "");
        // <br><br/>替换为换行
        content = content.replaceAll("<br\\s*/?>", "\r\n");
        content = content.replaceAll("\\<.*?>", "");

        content = content.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll(" ", "").replaceAll("&nbsp;", "");

        int flag = -1;
        int flagR = -1;
        StringBuilder sbfL = new StringBuilder(); //左边
        StringBuilder sbfR = new StringBuilder(); //右边

        String[] mm = content.split("\r\n");
        for (int j = 0; j < mm.length; j++) {
            Log.i("asd", "=============:" + mm[j]);
            String[] dm = mm[j].split("：");
             sbfL = new StringBuilder(); //左边
             sbfR = new StringBuilder(); //右边
            for (int i = 0; i < dm.length; i++) {
                Log.i("asd", "============:"+dm[i]);
                if (i == 0) {
                    flag = 1;
                    sbfL.append(dm[0]);
                } else{
                    flagR = 1;
                    if (i > 1) {
                        sbfR.append("：");
                    }
                    sbfR.append(dm[i]);
                }



            }
            // flag and flagR are never reset between lines, so once one line has had a colon,
            // every later line is added; a later line without a colon gets empty content.
            if (flag != -1 && flagR != -1) {
                InstructionBean instructionBean = new InstructionBean(sbfL.toString().trim(), sbfR.toString().trim());
                list.add(instructionBean);
            }else {
                // Discards any pairs already parsed, and onCreate then shows an empty list.
                list = null;
                break;
            }

        }

        return list;
    }


    /**
     * Holds the title and content text views of one instructions_item row.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;

        public Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }

    private class IAdapter extends RecyclerView.Adapter<Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(inflater.inflate(R.layout.instructions_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The first row gets a 2-pixel top padding on a grey background, with white title and
            // content backgrounds, so only a grey line shows above the list. Other rows set the
            // padding back to 0 because holders are reused.
            if (position == 0) {
                holder.itemView.setPadding(0, 2, 0, 0);
                holder.itemView.setBackgroundColor(Color.parseColor("#888888"));
                holder.content.setBackgroundColor(Color.WHITE);
                holder.title.setBackgroundColor(Color.WHITE);

            } else {
                holder.itemView.setPadding(0, 0, 0, 0);
            }
            holder.title.setText(data.get(position).getTitle());
            holder.content.setText(data.get(position).getContent());
        }

        @Override
        public int getItemCount() {
            // data is null when the extra is missing or stripHtmlPC returned null, and the list
            // then has no rows.
            return data == null ? 0 : data.size();
        }

    }

}
