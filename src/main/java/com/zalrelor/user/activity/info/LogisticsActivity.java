/*
 * Shows the delivery tracking entries of one order, reusing the points screen's layout with the
 * points header hidden and the title changed. The order id comes from the launching intent's
 * "order_id" extra. onCreate, the retry button, refresh and load-more all pass it to getScoreList.
 * A single reply carries the tracking history as a JSON array string in logisticsContent; its
 * entries become list rows and load-more is then switched off. The shared tips overlay, driven by
 * setTipsView, covers the offline, empty, server-error and network-error states.
 */
package com.zalrelor.user.activity.info;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.LogisticsListAdapter;
import com.zalrelor.user.api.OrderApi;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView;
import com.obleLor.wangyao_data_interface.logistics.LogisticsDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberScore.MemberScoreDto;
import com.obleLor.wangyao_data_interface.memberScore.MemberScoreFormBean;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 物流信息
 */
public class LogisticsActivity extends BaseActivity implements OnClickListener {
    private Context mContext;

    private TextView tv_deduction, tv_total_score;
    private RelativeLayout rl_integral_back;
    private LayoutInflater inflater;
    private TextView tv_get_again;
    private View tipsView;
    private LogisticsListAdapter adapter;
    /**
     * Set in onCreate after initView; the listeners read this field when they fire, so they use
     * its value at that moment.
     */
    private String order_id;

    private TextView tv_boutique_title;
    private TextView tv_tips;
    private PullRefreshListView lview_intergral;
    /**
     * Reset by refresh and incremented after each reply with entries, but the request passes only
     * order_id, so it does not change what is fetched.
     */
    private int pageNum = 1;//表示页码
    /**
     * Rows parsed from the latest reply, built anew each time rather than appended.
     */
    private ArrayList<MemberScoreFormBean> memberScoreFormBeans;

    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉头
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_integral);
        // The points layout is reused: its header block is hidden and its title is replaced.
        tv_boutique_title = (TextView) findViewById(R.id.tv_boutique_title);
        findViewById(R.id.ll_integral_head).setVisibility(View.GONE);
        tv_boutique_title.setText("物流信息");

        initView();
        // Read after initView but before the first request; a missing extra gives null, which is
        // passed on to getLogistics unchanged.
        order_id = getIntent().getStringExtra("order_id");
        if (NetUtil.isConnect(mContext)) {
            // The dialog is closed by dismisProgressDialog in onNext, onError and onComplete.
            createLoadingDialog(mContext, "正在获取货流信息", true);
            lview_intergral.getEnView().setVisibility(View.GONE);
            getScoreList(order_id);
        } else {
            setTipsView("当前网络不可用,请检查网络");
        }
    }

    private void initView() {
        tv_deduction = (TextView) findViewById(R.id.tv_deduction);
        tv_total_score = (TextView) findViewById(R.id.tv_total_score);
        lview_intergral = (PullRefreshListView) findViewById(R.id.lview_intergral);
        lview_intergral.setCanLoadMore(true);
        lview_intergral.setCanRefresh(true);
        lview_intergral.setAutoLoadMore(true);

        // An empty adapter is set up front so the list has one before any reply; a reply with
        // entries replaces it.
        adapter = new LogisticsListAdapter(new ArrayList<MemberScoreFormBean>(), this);
        lview_intergral.setAdapter(adapter);

        rl_integral_back = (RelativeLayout) findViewById(R.id.rl_integral_back);
        rl_integral_back.setOnClickListener(this);
        // 获取LayoutInflater对象
        inflater = this.getLayoutInflater();
        // 调用LayoutInflater的inflat()解析list_empty_view.xml布局文件
        tipsView = inflater.inflate(R.layout.list_empty_view, null);
        // 调用addContentView添加到Activity中
        this.addContentView(tipsView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        tipsView.setVisibility(View.GONE);
        // 获得需单击的组件
        tv_get_again = (TextView) tipsView.findViewById(R.id.get_again);
        // Retry asks again for the same order's tracking data.
        tv_get_again.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (NetUtil.isConnect(mContext)) {
                    tipsView.setVisibility(View.GONE);
                    createLoadingDialog(mContext, "正在获取物流信息", true);
                    getScoreList(order_id);
                } else {
                    setTipsView("当前网络不可用,请检查网络");
                    tipsView.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_tips = (TextView) tipsView.findViewById(R.id.tv_tips);
        //下拉刷新数据
        lview_intergral.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (NetUtil.isConnect(mContext)) {
                    // Resetting paging and re-enabling load-more undo the switch-off applied after
                    // the last reply with entries.
                    pageNum = 1;
                    tipsView.setVisibility(View.GONE);
                    lview_intergral.getEnView().setVisibility(View.GONE);
                    lview_intergral.setAutoLoadMore(true);
                    lview_intergral.setCanLoadMore(true);
                    getScoreList(order_id);
                } else {
                    lview_intergral.onRefreshComplete();
                    setTipsView("当前网络不可用,请检查网络");
                    tipsView.setVisibility(View.VISIBLE);
                }
            }
        });
        //上拉加载更多数据
        lview_intergral.setOnLoadListener(new PullRefreshListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                if (NetUtil.isConnect(mContext)) {
                    // Requests the whole history again for the same order.
                    getScoreList(order_id);
                } else {
                    lview_intergral.onLoadMoreComplete();
                    // Ends the load indicator even though no request is made.
                    setTipsView("当前网络不可用,请检查网络");
                }
            }
        });
        // Leaves the overlay showing after setup; the request observer's onStart hides it, and an
        // offline start keeps it visible through setTipsView.
        tipsView.setVisibility(View.VISIBLE);

    }

    /**
     * Puts text on the overlay and makes it the list's empty view, re-showing the retry button
     * each time; callers that want no retry hide tv_get_again afterwards.
     */
    private void setTipsView(String text) {
        // Adding a view that already has a parent throws, so the overlay is re-added only when it
        // is detached.
        if (tipsView.getParent() == null) {
            this.addContentView(tipsView, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
        tipsView.setVisibility(View.VISIBLE);
        tv_tips.setText(text);
        tv_get_again.setVisibility(View.VISIBLE);
        tv_get_again.setText("重新检索");
        lview_intergral.setEmptyView(tipsView);
    }

    /**
     * 获取物流信息
     */
    private void getScoreList(String order_id) {

        MemberScoreDto memberScoreDto = new MemberScoreDto();
        // The stored member record is read here, though the request below passes only the order
        // id.
        final MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
        memberScoreDto.setMem_id(memberFormBean.getMem_id());
        memberScoreDto.setArea_code(memberFormBean.getArea_code());
        memberScoreDto.setDist_status(memberFormBean.getDist_status());
        memberScoreDto.setAppType("android");
        memberScoreDto.setPageNum("" + pageNum);

        // Fetches the tracking data for one order id.
        RetrofitFactory
                .getApi(OrderApi.class)
                .getLogistics(order_id)
                .compose(RxSchedulers.<LogisticsDto>io_main())
                .subscribe(new LifeCycleObserver<LogisticsDto>(this) {
                    @Override
                    public void onStart() {
                        // Hides the overlay, including the one initView left showing, as the
                        // request begins.
                        tipsView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(@NonNull LogisticsDto memberScoreDto) {
                        try {
                            // Logs the order id under the tag "asd".
                            Log.i("asd", "物流信息：" + order_id);
                            dismisProgressDialog();
                            lview_intergral.onLoadMoreComplete();
                            // Both completion calls run on every reply, so whichever gesture
                            // started the request has its indicator ended.
                            lview_intergral.onRefreshComplete();
                            dismisProgressDialog();
                            // Only a result flag of "1" counts as success; otherwise the overlay
                            // is shown with whatever text it last had.
                            if ("1".equals(memberScoreDto.getResultFlag())) {
                                tipsView.setVisibility(View.GONE);
                                lview_intergral.setLoadTips("点击加载更多");//设置加载完成后加载条显示的文字
                                // No tracking content gives a no-details message with the retry
                                // button hidden.
                                if (CommonUtils.isEmpty(memberScoreDto.getLogisticsContent())) {
                                    lview_intergral.getEnView().setVisibility(View.GONE);
                                    setTipsView("暂无物流详细信息");
                                    tv_get_again.setVisibility(View.GONE);
                                } else {
                                    tipsView.setVisibility(View.GONE);
                                    lview_intergral.getEnView().setVisibility(View.VISIBLE);

                                    memberScoreFormBeans = new ArrayList<MemberScoreFormBean>();
                                    // logisticsContent is a JSON array string whose entries are
                                    // objects; "AcceptStation" becomes the row's description and
                                    // "AcceptTime" its time. Malformed JSON, an entry that is not
                                    // an object, or a missing key throws into the catch below.
                                    JSONArray jsonArray = new JSONArray(memberScoreDto.getLogisticsContent());
                                    for (int i = 0; i < jsonArray.length() - 1; i++) {
                                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                        MemberScoreFormBean memberScoreFormBean = new MemberScoreFormBean();

                                        memberScoreFormBean.setScore_descr(jsonObject.getString("AcceptStation"));
                                        memberScoreFormBean.setCreate_time(jsonObject.getString("AcceptTime"));
                                        memberScoreFormBeans.add(memberScoreFormBean);
                                    }
                                    // A new adapter replaces the placeholder from initView, so the
                                    // list shows only this reply's entries.
                                    adapter = new LogisticsListAdapter(memberScoreFormBeans, mContext);
                                    lview_intergral.setAdapter(adapter);

                                    pageNum++;
                                    // The whole history arrives in one reply, so further loading
                                    // is turned off until the next refresh.
                                    lview_intergral.setLoadTips();
                                    lview_intergral.setAutoLoadMore(false);
                                    lview_intergral.setCanLoadMore(false);
                                }
                            } else {
                                //请求返回异常
                                tipsView.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            tipsView.setVisibility(View.VISIBLE);
                            // Reached on any exception during success handling, parsing errors
                            // included; the server's tips are shown as a message when present,
                            // otherwise only the overlay appears.
                            if (memberScoreDto != null && !CommonUtils.isEmpty(memberScoreDto.getResultTips())) {
                                showMessage("服务器返回：" + memberScoreDto.getResultTips());
                            } else {
                                tipsView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On a transport failure the dialog and both list indicators are stopped,
                        // then the overlay shows a network-error message with retry.
                        dismisProgressDialog();
                        lview_intergral.onLoadMoreComplete();
                        lview_intergral.onRefreshComplete();
                        tipsView.setVisibility(View.VISIBLE);
                        //网络请求异常
                        try {
                            setTipsView("网络通信异常,请稍后重试!");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Also closes the dialog after a normal finish.
                        dismisProgressDialog();
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Only the back bar is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.rl_integral_back:
                finish();
                break;
        }

    }
}
