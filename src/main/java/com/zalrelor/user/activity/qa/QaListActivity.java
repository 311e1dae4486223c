/*
 * Shows the paged list of consultations for one goods item and opens PublishQaActivity so the user
 * can add one. onCreate reads the goods bean, builds the views and, when online, loads page 1.
 * Pull-to-refresh resets pageNum to 1, while load-more and the retry button request the current
 * pageNum; all three go through queryConsult. Its response handler either replaces the list (page
 * 1) or appends to it, and advances pageNum after each non-empty page. pageNum and
 * consultFormBeans are the state shared across these callbacks, and a response is dropped when the
 * page it asked for no longer equals pageNum.
 */
package com.zalrelor.user.activity.qa;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.QaListAdapter;
import com.zalrelor.user.http.GsonErrorListener;
import com.zalrelor.user.http.GsonRequest;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.SingleRequestQueue;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.consult.ConsultDto;
import com.obleLor.wangyao_data_interface.consult.ConsultFormBean;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品咨询列表页面
 */
@Deprecated
public class QaListActivity extends BaseActivity {
    public QaListActivity() {
    }

    /**
     * 列表显示页面落404错误页
     */
    private LinearLayout ll_content;
    /**
     * Panel shown in place of ll_content when page 1 is empty or the server returns a failure
     * flag.
     */
    private LinearLayout ll_error;


    /**
     * Message text inside ll_error: either the empty-list tip or the server's result tip.
     */
    private TextView tv_tips;
    /**
     * Retry control in ll_error; it is hidden for an empty list and relabelled on a server
     * failure.
     */
    private TextView tv_get_again;
    /**
     * title back RelativeLayout rl_back
     */
    private RelativeLayout rl_back;


    /**
     * title back RelativeLayout rl_orderdetail_back
     */
    private RelativeLayout rl_orderdetail_back;

    /**
     * title right RelativeLayout rl_right
     */
    private RelativeLayout rl_right;

    /**
     * title right TextView tv_right
     */
    private TextView tv_right;

    /**
     * 咨询列表 展示listview lv_favorites
     */
    private PullRefreshListView lv_favorites;

    /**
     * 咨询列表 适配器 adapter
     */
    private QaListAdapter adapter;

    /**
     * Holds this activity; used for dialogs, connectivity checks, the saved member file, the
     * adapter and the request queue.
     */
    private Context mContext;

    /**
     * 商品信息bean 用于接收intent中传递的参数
     */
    private GoodsFormBean goodsFormBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Read under the same key PublishQaActivity uses; queryConsult takes its goods id for
        // every page.
        goodsFormBean = (GoodsFormBean) getIntent().getSerializableExtra("goodsFormBrean");
        setContentView(R.layout.activity_qa_list);
        initView();
        // When offline, only a message is shown and nothing is loaded; the list stays empty until
        // a refresh or retry.
        if (!NetUtil.isConnect(mContext)) {
            showMessage("当前网络不可用,请检查网络");
        } else {
            // The getEnView view stays hidden until page 1 comes back with items.
            lv_favorites.getEnView().setVisibility(View.GONE);
            createLoadingDialog(mContext, "正在获取咨询信息", true);
            queryConsult();
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        tv_right = (TextView) findViewById(R.id.tv_right);
        // setFlags replaces the whole paint flag set with underline only, so anti-aliasing is
        // switched back on by the next line.
        tv_right.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_right.getPaint().setAntiAlias(true);// 抗锯齿
        rl_right = (RelativeLayout)findViewById(R.id.rl_right);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent it;
                it = new Intent(QaListActivity.this,
                        PublishQaActivity.class);
                // Passes the same goods bean on, under the key the publish page reads.
                it.putExtra("goodsFormBrean", goodsFormBean);
                startActivity(it);
            }
        });

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();//销毁当前activity
            }
        });


        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ll_error = (LinearLayout) findViewById(R.id.ll_error);
        tv_get_again = (TextView) findViewById(R.id.get_again);
        // Retry requests the current pageNum, so it repeats the page whose response put the error
        // panel up.
        tv_get_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetUtil.isConnect(mContext)) {
                    showMessage("当前网络不可用,请检查网络");
                } else {
                    createLoadingDialog(mContext, "正在获取咨询信息", true);
                    queryConsult();
                }
            }
        });
        tv_tips = (TextView) findViewById(R.id.tv_tips);

        lv_favorites = (PullRefreshListView) findViewById(R.id.lv_favorites);
        // Load-more is automatic; since pageNum already points past the last loaded page,
        // onLoadMore simply asks for pageNum.
        lv_favorites.setCanLoadMore(true);
        lv_favorites.setAutoLoadMore(true);
        lv_favorites.setCanRefresh(true);
        lv_favorites.setOnLoadListener(new PullRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!NetUtil.isConnect(mContext)) {
                    // No request is sent offline, so the loading state must be ended here because
                    // no response will end it.
                    lv_favorites.onLoadMoreComplete();
                    showMessage("当前网络不可用,请检查网络");
                } else {
                    queryConsult();
                }
            }
        });

        lv_favorites.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // pageNum is reset before the connectivity check, so it is 1 even when the refresh
                // is cancelled offline.
                pageNum = 1;
                if (!NetUtil.isConnect(mContext)) {
                    if (pageNum == 1) {
                        lv_favorites.getEnView().setVisibility(View.GONE);
                    }
                    lv_favorites.onRefreshComplete();
                    showMessage("当前网络不可用,请检查网络");
                } else {
                    // Re-enables auto load-more, which reaching the last page earlier may have
                    // turned off.
                    lv_favorites.setAutoLoadMore(true);
                    lv_favorites.getEnView().setVisibility(View.GONE);
                    queryConsult();
                }
            }
        });
        // The adapter starts on the empty list; a successful page-1 response replaces both the
        // list and the adapter.
        adapter = new QaListAdapter(mContext, consultFormBeans);
        lv_favorites.setAdapter(adapter);
    }

    /**
     * 咨询请求页码,每次请求成功后+1,第一页为1
     */
    private int pageNum = 1;

    /**
     * 咨询列表数据
     */
    private ArrayList<ConsultFormBean> consultFormBeans = new ArrayList<ConsultFormBean>();

    /**
     * 查询商品咨询信息
     */
    private void queryConsult() {
        // Builds the request for page pageNum and handles its result; the caller shows any loading
        // dialog beforehand.
        ConsultDto consultDto = new ConsultDto();
        MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(
                mContext, "memberFormBean");
        consultDto.setMem_id(memberFormBean.getMem_id());
        consultDto.setArea_code(memberFormBean.getArea_code());
        consultDto.setDist_status(memberFormBean.getDist_status());
        consultDto.setAppType("android");
        // The page number is sent as a string.
        consultDto.setPageNum("" + pageNum);
        // Remembers which page this request asked for. For example, if a page-3 load-more is in
        // flight and a refresh sets pageNum to 1, the late page-3 response sees 3 != 1 and is
        // dropped.
        final int requestPage = pageNum;
        consultDto.setGoods_id(goodsFormBean.getGoods_id());

        Gson mGson = new Gson();
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("inputParameter", mGson.toJson(consultDto));
        RequestQueue mQueue1 = SingleRequestQueue.getRequestQueue(mContext);
        GsonRequest<ConsultDto> gosnRequest = new GsonRequest<ConsultDto>(mContext, Request.Method.POST,
                ConstantValue.SERVER_ADDRESS + "index/consult/queryConsult.action",
                ConsultDto.class,
                new Response.Listener<ConsultDto>() {
                    @Override
                    public void onResponse(ConsultDto consultDto) {
                        try {
                            dismisProgressDialog();
                            // Both completion calls run whatever started the request, and they run
                            // before the staleness check so a dropped response still stops the
                            // spinners.
                            lv_favorites.onRefreshComplete();
                            lv_favorites.onLoadMoreComplete();
                            dismisProgressDialog();
                            // A response for a page other than the one now expected is outdated.
                            if (requestPage != pageNum) {
                                return;
                            }
                            if ("1".equals(consultDto.getResultFlag())) {
                                ll_content.setVisibility(View.VISIBLE);
                                ll_error.setVisibility(View.GONE);
                                if (pageNum == 1) {
                                    // An empty page 1 shows the no-data tip with the retry control
                                    // hidden; pageNum stays 1.
                                    if (CommonUtils.isEmpty(consultDto.getConsultFormBeans())) {
                                        lv_favorites.getEnView().setVisibility(View.GONE);
                                        tv_tips.setText("暂无咨询信息");
                                        tv_get_again.setVisibility(View.GONE);
                                        ll_content.setVisibility(View.GONE);
                                        ll_error.setVisibility(View.VISIBLE);
                                    } else {
                                        lv_favorites.getEnView().setVisibility(View.VISIBLE);
                                        // The field now refers to the list from the response, so
                                        // later pages are appended to that list.
                                        consultFormBeans = consultDto.getConsultFormBeans();
                                        adapter = new QaListAdapter(mContext, consultFormBeans);
                                        lv_favorites.setAdapter(adapter);
                                        // With pageCount "3": after page 1 pageNum is 2 and
                                        // loading continues; after page 3 it is 4 > 3, so auto
                                        // load-more stops and the end tip shows. A pageCount that
                                        // is not a number throws here after the list is already
                                        // updated, and the catch below handles it.
                                        pageNum++;
                                        if (pageNum > Integer.parseInt(consultDto.getPageCount())) {
                                            lv_favorites.setAutoLoadMore(false);
                                            lv_favorites.setLoadTips();
                                        }
                                    }
                                } else {
                                    // An empty later page ends auto load-more without advancing
                                    // pageNum.
                                    if (CommonUtils.isEmpty(consultDto.getConsultFormBeans())) {
                                        lv_favorites.setAutoLoadMore(false);
                                        lv_favorites.setLoadTips();
                                    } else {
                                        lv_favorites.getEnView().setVisibility(View.VISIBLE);
                                        consultFormBeans.addAll(consultDto.getConsultFormBeans());
                                        // The adapter is refreshed with the same list instance
                                        // that was just extended.
                                        adapter.updata(consultFormBeans);
                                        pageNum++;
                                        if (pageNum > Integer.parseInt(consultDto.getPageCount())) {
                                            lv_favorites.setAutoLoadMore(false);
                                            lv_favorites.setLoadTips();
                                        }
                                    }
                                }
                            } else {
                                // A failure flag on any page replaces the list with the error
                                // panel and the server's tip, and relabels the retry control.
                                tv_tips.setText(consultDto.getResultTips());
                                ll_content.setVisibility(View.GONE);
                                ll_error.setVisibility(View.VISIBLE);
                                tv_get_again.setText("重新检索");
                            }

                        } catch (Exception e) {
                            // Exceptions in the handler, including a null response, show the
                            // server's tip if any, else a generic network message.
                            if (consultDto != null && !CommonUtils.isEmpty(consultDto.getResultTips())) {
                                showMessage(consultDto.getResultTips());
                            } else {
                                showMessage(
                                        "网络通信异常,请稍后重试!");
                            }
                        }

                    }
                },

                new GsonErrorListener(mContext) {
                    @Override
                    public void onGsonErrorRespinse(VolleyError error) {
                        try {
                            lv_favorites.onRefreshComplete();
                            lv_favorites.onLoadMoreComplete();
                            // pageNum 1 means nothing is loaded yet or a refresh is pending, so
                            // the view stays hidden; otherwise existing items keep it visible.
                            // pageNum is unchanged, so the next load-more or retry repeats the
                            // failed page.
                            if (pageNum == 1) {
                                lv_favorites.getEnView().setVisibility(View.GONE);
                            } else {
                                lv_favorites.getEnView().setVisibility(View.VISIBLE);
                            }
                            dismisProgressDialog();
                            showMessage(
                                    "网络通信异常,请稍后重试!");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, params1);
        // With caching off, a refresh or retry always fetches current data from the server.
        gosnRequest.setShouldCache(false);
        mQueue1.add(gosnRequest);
    }
}
