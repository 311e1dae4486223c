/*
 * Shows the paged evaluation list for the goods item passed in the host activity's intent under
 * "goodsFromBean". onCreateView binds the views, reads the goods, fires the first query and then
 * wires pull-to-refresh, load-more and the retry button. All three paths call queryEvaluateList,
 * which uses pageNum as a shared cursor; refresh resets it to 1 first. A successful page 1
 * replaces the list and adapter, later pages append to it, and pageNum advances only after a
 * non-empty page until it passes the server's page count.
 */
package com.zalrelor.user.aa;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.ProductCommentListAdapter;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.fragment.base.BaseFragment;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.evaluate.EvaluateDto;
import com.obleLor.wangyao_data_interface.evaluate.EvaluateFormBean;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.List;

public class ProductEvaluateFragment extends BaseFragment {
    private View view;
    private PullRefreshListView lvw_comment_list;//评价列表
    private LinearLayout ll_error;
    private TextView tv_tips, tv_get_again;
    private GoodsFormBean goodsFormBean;
    /**
     * Next page to request, 1-based: starts at 1, is reset to 1 by refresh and is incremented only
     * after a successful non-empty page, so a failed or empty request leaves it unchanged.
     */
    private int pageNum = 1;
    /**
     * Set from the page-1 response and grown in place by later pages; the append branch relies on
     * a page-1 success having set it.
     */
    private List<EvaluateFormBean> listEvaluateFormBeans;
    private ProductCommentListAdapter commentListAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initData because its query's response handler touches them;
        // listeners are attached last.
        view = inflater.inflate(R.layout.fragment_evaluate_product, container, false);
        initView();
        initData();
        initListener();
        return view;
    }

    private void initListener() {
        lvw_comment_list.setOnLoadListener(new PullRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                queryEvaluateList();
            }
        });

        lvw_comment_list.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before the query makes the response take the page-1 branch, which
                // replaces the list instead of appending to stale pages.
                pageNum = 1;
                queryEvaluateList();
            }
        });

        tv_get_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reuses the current pageNum, so after a failed later page it asks for that
                // same page again.
                queryEvaluateList();
            }
        });
    }

    private void initData() {
        // The host activity's intent must carry this extra, since every query reads its goods_id.
        goodsFormBean = (GoodsFormBean) getActivity().getIntent().getSerializableExtra("goodsFromBean");
        queryEvaluateList();
    }

    @Override
    public void setFragmentPageName() {

    }

    private void initView() {
        lvw_comment_list = (PullRefreshListView) view.findViewById(R.id.lvw_comment_list);//评价列表
        ll_error = (LinearLayout) view.findViewById(R.id.ll_error);
        tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        tv_get_again = (TextView) view.findViewById(R.id.tv_get_again);
        // The adapter is built on the list field before any data has arrived; the first page-1
        // success builds a fresh adapter on the returned list.
        commentListAdapter = new ProductCommentListAdapter(getContext(), listEvaluateFormBeans);
        lvw_comment_list.setAdapter(commentListAdapter);
    }

    private void queryEvaluateList() {
        EvaluateDto evaluateDto = new EvaluateDto();
        MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileTourist(getContext(), "memberFormBean");
        evaluateDto.setMem_id(memberFormBean.getMem_id());
        evaluateDto.setAppType("android");
        evaluateDto.setPageNum(pageNum + "");
        evaluateDto.setGoods_id(goodsFormBean.getGoods_id());
        Gson mGson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("inputParameter", mGson.toJson(evaluateDto));
        //发送请求
        RetrofitFactory.getApi(IndexApi.class)
                .queryComments(goodsFormBean.getGoods_id(), pageNum + "")
                .compose(RxSchedulers.<EvaluateDto>io_main())
                .subscribe(new LifeCycleObserver<EvaluateDto>(this) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onNext(@NonNull EvaluateDto evaluateDto) {
                        try {
                            Log.i("asd", "evaluateDto:" + new Gson().toJson(evaluateDto));
                            // One handler serves both refresh and load-more, so both completion
                            // calls are made to stop whichever indicator is running.
                            lvw_comment_list.onRefreshComplete();
                            lvw_comment_list.onLoadMoreComplete();
                            // A resultFlag of "1" means success; any other value shows resultTips
                            // in the error panel and relabels the retry button.
                            if ("1".equals(evaluateDto.getResultFlag())) {
                                if (pageNum == 1) {
                                    // An empty first page hides the list and shows the "no
                                    // evaluation" tip, with the retry button hidden.
                                    if (CommonUtils.isEmpty(evaluateDto.getEvaluateFormBeans())) {
                                        //暂无评论信息
                                        ll_error.setVisibility(View.VISIBLE);
                                        lvw_comment_list.setVisibility(View.GONE);
                                        tv_tips.setText("暂无评价信息");
                                        tv_get_again.setVisibility(View.GONE);
                                    } else {
                                        ll_error.setVisibility(View.GONE);
                                        lvw_comment_list.setVisibility(View.VISIBLE);
                                        lvw_comment_list.getEnView().setVisibility(View.VISIBLE);
                                        //第一页数据返回
                                        listEvaluateFormBeans = evaluateDto.getEvaluateFormBeans();
                                        commentListAdapter = new ProductCommentListAdapter(getContext(), listEvaluateFormBeans);
                                        lvw_comment_list.setAdapter(commentListAdapter);
                                        pageNum++;
                                        if (!TextUtils.isEmpty(evaluateDto.getPageCount())) {
                                            // Example with pageCount "3": after page 1, pageNum is
                                            // 2, which is not greater than 3, so more loading
                                            // stays possible; after page 3, pageNum is 4 > 3 and
                                            // the list is switched with setAutoLoadMore(true) and
                                            // setLoadTips(). A non-numeric count makes parseInt
                                            // throw, which lands in the catch below.
                                            if (pageNum > Integer.parseInt(evaluateDto.getPageCount())) {
                                                lvw_comment_list.setAutoLoadMore(true);
                                                lvw_comment_list.setLoadTips();
                                            }
                                        }
                                    }
                                } else {
                                    //第一页以后
                                    if (CommonUtils.isEmpty(evaluateDto.getEvaluateFormBeans())) {
                                        lvw_comment_list.setAutoLoadMore(true);
                                        lvw_comment_list.setLoadTips();
                                    } else {
                                        lvw_comment_list.getEnView().setVisibility(View.VISIBLE);
                                        listEvaluateFormBeans.addAll(evaluateDto.getEvaluateFormBeans());
                                        commentListAdapter.updata(listEvaluateFormBeans);
                                        pageNum++;
                                        if (!TextUtils.isEmpty(evaluateDto.getPageCount())
                                                && pageNum > Integer.parseInt(evaluateDto.getPageCount())) {
                                            lvw_comment_list.setAutoLoadMore(true);
                                            lvw_comment_list.setLoadTips();
                                        }
                                    }
                                }
                            } else {
                                // Error branch for a non-"1" resultFlag.
                                lvw_comment_list.getEnView().setVisibility(View.GONE);
                                ll_error.setVisibility(View.VISIBLE);
                                tv_tips.setText(evaluateDto.getResultTips());
                                tv_get_again.setText("重新检索");
                            }
                        } catch (Exception e) {
                            // Any exception thrown while handling the response ends here. The end
                            // view is hidden on page 1 and shown on later pages, matching the
                            // onError handling.
                            lvw_comment_list.onRefreshComplete();
                            lvw_comment_list.onLoadMoreComplete();
                            if (pageNum == 1) {
                                lvw_comment_list.getEnView().setVisibility(View.GONE);
                            } else {
                                lvw_comment_list.getEnView().setVisibility(View.VISIBLE);
                            }
                            // evaluateDto here is the onNext parameter, which shadows the request
                            // object built above; its resultTips is shown if present, and the
                            // generic network message otherwise.
                            if (evaluateDto == null || CommonUtils.isEmpty(evaluateDto.getResultTips())) {
                                ((BaseActivity) getActivity()).showMessage("网络通信异常,请稍后重试!");
                            } else {
                                ((BaseActivity) getActivity()).showMessage(evaluateDto.getResultTips());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Transport failure: pageNum is left unchanged, so the next load-more or
                        // retry requests the same page.
                        try {
                            lvw_comment_list.onRefreshComplete();
                            lvw_comment_list.onLoadMoreComplete();
                            if (pageNum == 1) {
                                lvw_comment_list.getEnView().setVisibility(View.GONE);
                            } else {
                                lvw_comment_list.getEnView().setVisibility(View.VISIBLE);
                            }
                            ((BaseActivity) getActivity()).showMessage("网络通信异常,请稍后重试!");
                        } catch (Exception e1) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
