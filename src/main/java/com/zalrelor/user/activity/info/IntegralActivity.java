/*
 * Shows the member's points: the current total and deduction at the top, and a pull-to-refresh,
 * paged list of point records below. onCreate, the retry button, refresh and load-more all lead
 * into getScoreList. getScoreList reads the stored member record, requests one page by member id
 * and pageNum, and updates the views from the reply. The shared pageNum field holds the paging
 * state: refresh resets it to 1, each non-empty page advances it, and passing the server's page
 * count stops further loading. One tips overlay, driven by setTipsView, covers the offline, empty,
 * server-error and network-error states.
 */
package com.zalrelor.user.activity.info;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.IntergralListAdapter;
import com.zalrelor.user.api.PersonalCenterApi;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView;
import com.obleLor.wangyao_data_interface.member.MemberDateDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberScore.MemberScoreDto;
import com.obleLor.wangyao_data_interface.memberScore.MemberScoreFormBean;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分
 */
public class IntegralActivity extends BaseActivity implements OnClickListener {
    private Context mContext;

    private TextView tv_deduction, tv_total_score;
    private RelativeLayout rl_integral_back;
    private LayoutInflater inflater;
    private TextView tv_get_again;
    private View tipsView;
    /**
     * Created anew for each non-empty first page and given later pages through updata, so it
     * exists only once a first page with records has arrived.
     */
    private IntergralListAdapter adapter;

    private TextView tv_tips;
    private PullRefreshListView lview_intergral;
    /**
     * Next page to request, starting at 1; refresh resets it and each non-empty page increments
     * it, so it stays one past the last loaded page.
     */
    private int pageNum = 1;//表示页码
    /**
     * All raw records loaded so far: replaced by a first page and extended by later ones, while
     * the adapter receives only converted rows.
     */
    private ArrayList<MemberScoreFormBean> memberScoreFormBeans;

    protected void onCreate(Bundle savedInstanceState) {
        // Must be requested before setContentView, which is why it runs first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉头
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_integral);

        initView();
        //获取积分
        if (NetUtil.isConnect(mContext)) {
            // The dialog is closed by dismisProgressDialog in onNext, onError and onComplete of
            // getScoreList.
            createLoadingDialog(mContext, "正在获取积分信息", true);
            // Keeps the list's end view hidden until a first page with records makes it visible.
            lview_intergral.getEnView().setVisibility(View.GONE);
            getScoreList(false);
        } else {
            // Offline at start means no request is made; the overlay shows the message with its
            // retry button instead.
            setTipsView("当前网络不可用,请检查网络");
        }
    }

    private void initView() {
        tv_deduction = (TextView) findViewById(R.id.tv_deduction);
        tv_total_score = (TextView) findViewById(R.id.tv_total_score);
        lview_intergral = (PullRefreshListView) findViewById(R.id.lview_intergral);
        // Load-more stays enabled until a reply shows that the last page has been passed.
        lview_intergral.setCanLoadMore(true);
        lview_intergral.setCanRefresh(true);
        lview_intergral.setAutoLoadMore(true);
        rl_integral_back = (RelativeLayout) findViewById(R.id.rl_integral_back);
        rl_integral_back.setOnClickListener(this);
        // 获取LayoutInflater对象
        inflater = this.getLayoutInflater();
        // 调用LayoutInflater的inflat()解析list_empty_view.xml布局文件
        tipsView = inflater.inflate(R.layout.list_empty_view, null);
        // 调用addContentView添加到Activity中
        this.addContentView(tipsView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // Hidden until some state needs it; setTipsView re-adds it only if it has lost its parent.
        tipsView.setVisibility(View.GONE);
        // 获得需单击的组件
        tv_get_again = (TextView) tipsView.findViewById(R.id.get_again);
        // Retry keeps pageNum as it is, so it re-requests the page that was due next rather than
        // starting over.
        tv_get_again.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (NetUtil.isConnect(mContext)) {
                    tipsView.setVisibility(View.GONE);
                    createLoadingDialog(mContext, "正在获取积分信息", true);
                    getScoreList(false);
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
                    // Resetting to 1 sends the reply into the first-page branch, which replaces
                    // the adapter instead of appending to it.
                    pageNum = 1;
                    tipsView.setVisibility(View.GONE);
                    lview_intergral.getEnView().setVisibility(View.GONE);
                    // Undoes the stop applied when the previous listing passed its last page.
                    lview_intergral.setAutoLoadMore(true);
                    lview_intergral.setCanLoadMore(true);
                    getScoreList(false);
                } else {
                    // Ends the pull indicator even though no request is made.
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
                    // Requests whatever page pageNum currently points at.
                    getScoreList(false);
                } else {
                    lview_intergral.onLoadMoreComplete();
                    setTipsView("当前网络不可用,请检查网络");
                }
            }
        });


    }

    /**
     * Puts text on the shared overlay and makes it the list's empty view; it always re-shows the
     * retry button, so callers that want no retry hide tv_get_again after calling it.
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
     * 获取积分
     */
    private void getScoreList(boolean animation) {

        MemberScoreDto memberScoreDto = new MemberScoreDto();
        // Reads the member record saved under the key "memberFormBean"; only its mem_id goes into
        // the request below.
        final MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
        memberScoreDto.setMem_id(memberFormBean.getMem_id());
        memberScoreDto.setArea_code(memberFormBean.getArea_code());
        memberScoreDto.setDist_status(memberFormBean.getDist_status());
        memberScoreDto.setAppType("android");
        memberScoreDto.setPageNum("" + pageNum);

        // Sends the member id and the current page number as a string, for example "2" for the
        // second page.
        RetrofitFactory
                .getApi(PersonalCenterApi.class)
                .getScoreList(memberFormBean.getMem_id(), "" + pageNum)
                .compose(RxSchedulers.<MemberScoreDto>io_main())
                .subscribe(new LifeCycleObserver<MemberScoreDto>(this) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(@NonNull MemberScoreDto memberScoreDto) {
                        try {
                            dismisProgressDialog();
                            // Both completion calls run on every reply, so whichever gesture
                            // started the request has its indicator ended.
                            lview_intergral.onLoadMoreComplete();
                            lview_intergral.onRefreshComplete();
                            dismisProgressDialog();
                            // Only a result flag of "1" counts as success; any other value puts
                            // the server's resultTips on the overlay.
                            if ("1".equals(memberScoreDto.getResultFlag())) {
                                tipsView.setVisibility(View.GONE);
                                lview_intergral.setLoadTips("点击加载更多");//设置加载完成后加载条显示的文字
                                // The totals are refreshed from every successful page, not only
                                // the first.
                                tv_total_score.setText(memberScoreDto.getCurr_score());
                                tv_deduction.setText(memberScoreDto.getDeduction());
                                // pageNum is incremented only after a page is handled, so a value
                                // of 1 here means this reply answers the first-page request.
                                if (pageNum == 1) {//加载第一页数据
                                    // An empty first page shows a no-details message without the
                                    // retry button and leaves pageNum at 1.
                                    if (CommonUtils.isEmpty(memberScoreDto.getMemberScoreFormBeans())) {
                                        lview_intergral.getEnView().setVisibility(View.GONE);
                                        setTipsView("暂无积分详细信息");
                                        tv_get_again.setVisibility(View.GONE);
                                    } else {

                                        lview_intergral.getEnView().setVisibility(View.VISIBLE);
                                        memberScoreFormBeans = memberScoreDto.getMemberScoreFormBeans();
                                        adapter = new IntergralListAdapter(scoreRows(memberScoreFormBeans), mContext);
                                        lview_intergral.setAdapter(adapter);
                                        pageNum++;
                                        // Example: with pageCount "3", pageNum becomes 2 after
                                        // page 1 and 4 after page 3, and only then does 4 > 3 stop
                                        // auto-loading. A non-numeric pageCount throws here and is
                                        // handled by the catch below.
                                        if (pageNum > Integer.parseInt(memberScoreDto.getPageCount())) {
                                            lview_intergral.setAutoLoadMore(false);
                                            lview_intergral.setLoadTips();
                                        }
                                    }
                                } else {//加载第二页以上的数据
                                    // An empty later page is taken as the end of the list.
                                    if (CommonUtils.isEmpty(memberScoreDto.getMemberScoreFormBeans())) {
                                        lview_intergral.setAutoLoadMore(false);
                                        lview_intergral.setLoadTips();
                                    } else {
                                        lview_intergral.getEnView().setVisibility(View.VISIBLE);
                                        // The raw list grows by the new page, while the adapter
                                        // receives only that page's converted rows through updata.
                                        memberScoreFormBeans.addAll(memberScoreDto.getMemberScoreFormBeans());
                                        adapter.updata(scoreRows(memberScoreDto.getMemberScoreFormBeans()));
                                        pageNum++;
                                        if (pageNum > Integer.parseInt(memberScoreDto.getPageCount())) {
                                            lview_intergral.setAutoLoadMore(false);
                                            lview_intergral.setLoadTips();
                                        }
                                    }
                                }
                            } else {
                                //请求返回异常
                                setTipsView(memberScoreDto.getResultTips());
                                tipsView.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            tipsView.setVisibility(View.VISIBLE);
                            // Reached on any exception during success handling; the server's tips
                            // are shown as a message when present, otherwise only the overlay
                            // appears, keeping the text it last had.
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

    /**
     * The records as the rows that IntergralListAdapter shows: description, time, score and
     * whether it came in or went out.
     */
    private List<MemberDateDto.MemberScoreFormBeansBean> scoreRows(List<MemberScoreFormBean> beans) {
        // Rows keep the order of the input, and an empty input gives an empty list; each row is a
        // new object, so setting its fields does not change the source records.
        List<MemberDateDto.MemberScoreFormBeansBean> rows = new ArrayList<>();
        for (MemberScoreFormBean bean : beans) {
            MemberDateDto.MemberScoreFormBeansBean row = new MemberDateDto.MemberScoreFormBeansBean();
            row.setScore_descr(bean.getScore_descr());
            row.setCreate_time(bean.getCreate_time());
            row.setScore(bean.getScore());
            row.setInout_type(bean.getInout_type());
            rows.add(row);
        }
        return rows;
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
