/*
 * Shows one promoter's monthly performance, chosen by the mem_id extra, in a paged list with
 * pull-to-refresh and load-more. onCreate wires up views and listeners, then getMyPerformance
 * requests page pageNum through ExtendApi.extendDetail. A first-page response fills the header
 * from the first record and replaces the list and adapter; later pages append to mBeans. After
 * each non-empty page, pageNum moves forward, and load-more is turned off once it passes the
 * server's page count. setDefault switches between the info block and an empty/error panel whose
 * retry button restarts from page 1.
 */
package com.zalrelor.user.tuiguang;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.api.ExtendApi;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.view.MyRefreshHerder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleLor.wangyao_data_interface.ExtendDto;
import com.obleLor.wangyao_data_interface.ExtendFormBean;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class GeneralizeDetailActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener {

    private GeneralizeDetailAdapter mAdapter;
    private String mem_id;
    //刷新控件
    private SmartRefreshLayout mSmartRefreshLayout;
    //Recycler_view控件
    private RecyclerView mRecyclerView;
    /**
     * The list the adapter currently shows. Page 1 replaces it with the response's list, and later
     * pages append to it in place.
     */
    private List<ExtendFormBean> mBeans;

    //对应的UI控件
    private TextView tv_name, tv_tel, tv_area, tv_station;

    //当前请求的页数
    private int pageNum = 1;

    private RelativeLayout mRelativeLayout;

    //没有数据时候
    private LinearLayout linearLayout_nothing;
    private TextView tv_tips;
    TextView tv_refresh;

    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extenddetail);
        initView();
        initListener();
        // mem_id is read after the views and listeners are set up but before the first request,
        // which sends it.
        mem_id = getIntent().getStringExtra("mem_id");
        getMyPerformance();
    }

    private void initView() {
        mBeans = new ArrayList<>();
        // An empty adapter is attached before any data arrives, so the RecyclerView has an adapter
        // from the start.
        mAdapter = new GeneralizeDetailAdapter(mBeans);
        tv_name = (TextView) findViewById(R.id.extend_name);
        tv_tel = (TextView) findViewById(R.id.extend_tel);
        tv_area = (TextView) findViewById(R.id.extend_area);
        tv_station = (TextView) findViewById(R.id.extend_station);
        mRelativeLayout = (RelativeLayout) this.findViewById(R.id.rl_performance_info);
        mSmartRefreshLayout = (SmartRefreshLayout) this.findViewById(R.id.performance_SmartRefreshLayout);
        mRecyclerView = (RecyclerView) this.findViewById(R.id.performance_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        linearLayout_nothing = (LinearLayout) this.findViewById(R.id.ll_performance_empty);
        tv_tips = (TextView) this.findViewById(R.id.tv_performance_tips);
        tv_refresh = (TextView) this.findViewById(R.id.tv_performance_again);
        iv_back = (ImageView) this.findViewById(R.id.iv_back);
    }

    private void initListener() {
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadmoreListener(this);
        // Blocks the content while a refresh or load is running, so the user cannot scroll or tap
        // a list that is about to change.
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        mSmartRefreshLayout.setDisableContentWhenLoading(true);
        mSmartRefreshLayout.setRefreshHeader(new MyRefreshHerder(this));
        tv_refresh.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    private void getMyPerformance() {
        // Without a connection, no request is sent and the empty panel shows the network message
        // instead.
        if (NetUtil.isConnect(this)) {
            // The page is sent as a string. pageNum always holds the page about to be requested,
            // starting at 1.
            RetrofitFactory.getApi(ExtendApi.class).extendDetail(mem_id, "" + pageNum)
                    .compose(RxSchedulers.<ExtendDto>io_main()).subscribe(new LifeCycleObserver<ExtendDto>(this) {
                @Override
                public void onStart() {

                }

                @Override
                public void onNext(@NonNull ExtendDto extendDto) {
                    try {
                        // A result flag of "1" means success. Any other flag shows the server's
                        // tips, or a fixed message when there are none.
                        if ("1".equals(extendDto.getResultFlag())) {
                            // pageNum is 1 only on the first load, a pull-down refresh or a retry,
                            // because onRefresh and the retry click reset it before calling.
                            if (pageNum == 1) {
                                if (CommonUtils.isEmpty(extendDto.getExtendFormBean())) {
                                    //如果个人业绩为空
                                    setDefault("当前暂无推广员详情", true);
                                } else {
                                    setDefault("", false);
                                    initPersonInfo(extendDto);
                                    // The response list replaces mBeans and a new adapter is
                                    // attached, so refreshed data never mixes with pages loaded
                                    // earlier.
                                    mBeans = extendDto.getExtendFormBean();
                                    mAdapter = new GeneralizeDetailAdapter(mBeans);
                                    mRecyclerView.setAdapter(mAdapter);
                                    pageNum++;
                                    // For example, with a page count of "3", loading page 1 makes
                                    // pageNum 2 and keeps load-more on; loading page 3 makes it 4
                                    // and turns load-more off. An empty page count leaves the
                                    // load-more setting unchanged.
                                    if (!extendDto.getPageCount().equals("")) {
                                        if (pageNum > Integer.parseInt(extendDto.getPageCount())) {
                                            mSmartRefreshLayout.setEnableLoadmore(false);
                                        } else {
                                            mSmartRefreshLayout.setEnableLoadmore(true);
                                        }
                                    }
                                }
                            } else {
                                // An empty later page ends paging and leaves the rows already
                                // shown untouched.
                                if (CommonUtils.isEmpty(extendDto.getExtendFormBean())) {
                                    mSmartRefreshLayout.setEnableLoadmore(false);
                                } else {
                                    // The new records are added to the same list object the
                                    // adapter already holds, so update here mostly triggers the
                                    // redraw.
                                    mBeans.addAll(extendDto.getExtendFormBean());
                                    mAdapter.update(mBeans);
                                    pageNum++;
                                    // Unlike on the first page, the page count is parsed here
                                    // without an empty check. A value that is not a number throws
                                    // into the catch below.
                                    if (pageNum > Integer.parseInt(extendDto.getPageCount())) {
                                        mSmartRefreshLayout.setEnableLoadmore(false);
                                    } else {
                                        mSmartRefreshLayout.setEnableLoadmore(true);
                                    }
                                }
                            }
                        } else {
                            // The server's own tips are shown in preference to the fixed failure
                            // text whenever they are present.
                            if (extendDto == null || CommonUtils.isEmpty(extendDto.getResultTips())) {
                                setDefault("获取推广员详情失败", true);
                            } else {
                                setDefault(extendDto.getResultTips(), true);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while handling the response, such as a failed page-count
                        // parse, stops both indicators and then shows the error panel.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadmore();
                        if (extendDto == null || CommonUtils.isEmpty(extendDto.getResultTips())) {
                            setDefault("获取推广人员详情失败", true);
                        } else {
                            setDefault(extendDto.getResultTips(), true);
                        }
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // Both indicators are stopped here because RxJava does not call onComplete
                    // after onError.
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.finishLoadmore();
                    setDefault("获取推广人员详情异常!", true);
                }

                @Override
                public void onComplete() {
                    // Normal end of the request. Both finish calls are made because this method
                    // does not track whether a refresh or a load-more started it.
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.finishLoadmore();
                }
            });
        } else {
            setDefault("当前网络不可用，请检查您的网络连接！", true);
        }
    }

    private void initPersonInfo(ExtendDto extendDto) {
        // The header fields come only from the first record of the first page.
        ExtendFormBean bean = extendDto.getExtendFormBean().get(0);
        tv_name.setText(bean.getName());
        tv_tel.setText(bean.getMobile());
        tv_station.setText(bean.getStandName());
        tv_area.setText(bean.getArea_name());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_performance_again:
                // Retry resets paging to page 1, the same as a pull-down refresh, so the response
                // replaces the list.
                pageNum = 1;
                getMyPerformance();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // pageNum is not changed here because it already points one past the last page loaded.
        getMyPerformance();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes the next response replace the list instead of appending to it.
        pageNum = 1;
        getMyPerformance();
    }


    /**
     * @param tips           错误的提示字符串
     * @param btnVisibility :
     *                      true ： 显示刷新的按钮
     *                      false ： 隐藏所有刷新界面
     */
    private void setDefault(String tips, boolean btnVisibility) {
        // When true, the empty panel with its tips replaces the performance info block. When
        // false, the info block returns and the tips text is left as it was.
        if (btnVisibility) {
            linearLayout_nothing.setVisibility(View.VISIBLE);
            tv_tips.setText(tips);
            mRelativeLayout.setVisibility(View.GONE);
        } else {
            linearLayout_nothing.setVisibility(View.GONE);
            mRelativeLayout.setVisibility(View.VISIBLE);
        }


    }
}
