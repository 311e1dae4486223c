/*
 * Lists the evaluations passed in the intent extra "listGoodsRecommendFormBean" in a
 * pull-to-refresh list, with four tab-like buttons. The buttons only change styling and
 * visibility: setButtoDef resets all four, the clicked one is then highlighted, the all and good
 * buttons show the list, and the medium and low buttons hide it. The list's contents are never
 * filtered or reloaded. Both the title and the good button show the size of the whole list.
 */
package com.zalrelor.user.activity.comment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.CommentListAdapter;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView;
import com.obleLor.wangyao_data_interface.evaluate.EvaluateFormBean;

import java.util.List;

public class CommentActivity extends BaseActivity {

    private PullRefreshListView lvw_comment_list;
    private Button btn_all;
    private Button btn_good;
    private Button btn_medi;
    private Button btn_low;
    private TextView tv_comment_title;
    private CommentListAdapter commentListAdapter;
    private List<EvaluateFormBean> listEvaluateFormBeans;
    /**
     * This is the text color of unselected buttons, applied by setButtoDef.
     */
    private final int COLOR_PANT = -0x565658;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        findViewById(R.id.tv_comment_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        lvw_comment_list = (PullRefreshListView) findViewById(R.id.lvw_comment_list);
        // Loading more is turned off because the whole list arrives at once in the intent.
        lvw_comment_list.setCanLoadMore(false);//是否需要加载更多
        lvw_comment_list.setAutoLoadMore(false);//只显示加载更多按钮
        lvw_comment_list.setCanRefresh(true);//是可以刷新
        lvw_comment_list.setBoolVisibility(false);//顶部和底部的时间和圆圈
        lvw_comment_list.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
            // A refresh ends at once and fetches nothing, so the list stays as it was passed in.
            public void onRefresh() {

                lvw_comment_list.onRefreshComplete();
            }
        });

        btn_all = (Button) findViewById(R.id.button_all);
        btn_good = (Button) findViewById(R.id.btn_comment_good);
        btn_medi = (Button) findViewById(R.id.btn_comment_medi);
        btn_low = (Button) findViewById(R.id.btn_comment_low);
        tv_comment_title = (TextView) findViewById(R.id.tv_comment_title);

        btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reset has to run before the highlight; in the other order, setButtoDef would
                // overwrite the clicked button's style.
                setButtoDef();
                btn_all.setBackgroundResource(R.drawable.shape_comment_d);
                btn_all.setTextColor(Color.WHITE);

                lvw_comment_list.setVisibility(View.VISIBLE);
            }
        });

        btn_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setButtoDef();
                btn_good.setBackgroundResource(R.drawable.shape_comment_d);
                btn_good.setTextColor(Color.WHITE);

                lvw_comment_list.setVisibility(View.VISIBLE);
            }
        });

        btn_medi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setButtoDef();
                btn_medi.setBackgroundResource(R.drawable.shape_comment_d);
                btn_medi.setTextColor(Color.WHITE);

                // The medium and low buttons hide the whole list instead of showing a subset of
                // it.
                lvw_comment_list.setVisibility(View.GONE);
            }
        });


        btn_low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setButtoDef();
                btn_low.setBackgroundResource(R.drawable.shape_comment_d);
                btn_low.setTextColor(Color.WHITE);

                lvw_comment_list.setVisibility(View.GONE);
            }
        });


        // This is an unchecked cast of a serialized extra; when the extra is missing, no adapter
        // is set and the title and good button keep their layout text.
        listEvaluateFormBeans = (List<EvaluateFormBean>) getIntent().getSerializableExtra("listGoodsRecommendFormBean");

        if (listEvaluateFormBeans != null) {
            commentListAdapter = new CommentListAdapter(this, listEvaluateFormBeans);
            // The adapter's count field is set to the full list size.
            commentListAdapter.listEvaluaterFormBeansNum = listEvaluateFormBeans.size();
            lvw_comment_list.setAdapter(commentListAdapter);

            tv_comment_title.setText("评论("+listEvaluateFormBeans.size()+")");
            // The good button shows the total number of evaluations, so with 5 items it reads
            // 好评(5) whatever their ratings are.
            btn_good.setText("好评("+listEvaluateFormBeans.size()+")");
        }

    }

    /**
     * Puts all four buttons back to the unselected background and COLOR_PANT text before one is
     * highlighted again.
     */
    public void setButtoDef(){
        btn_all.setBackgroundResource(R.drawable.shape_comment_s);
        btn_good.setBackgroundResource(R.drawable.shape_comment_s);
        btn_medi.setBackgroundResource(R.drawable.shape_comment_s);
        btn_low.setBackgroundResource(R.drawable.shape_comment_s);

        btn_all.setTextColor(COLOR_PANT);
        btn_good.setTextColor(COLOR_PANT);
        btn_medi.setTextColor(COLOR_PANT);
        btn_low.setTextColor(COLOR_PANT);
    }
}
