/*
 * Fetches a goods-type tree when the view is created and shows it as three cascading lists.
 * Tapping a first-level entry fills the second list, tapping a second-level entry fills the third,
 * and tapping a third-level entry starts SearchResultByTypeActivity with the chosen path, id and
 * name. requestClassificationData makes the network call and, when the result flag is "1", passes
 * the response to updateUI, which sets the first adapter and nests the lower lists' click
 * listeners inside its own. The listeners share state through fields: the current child lists, the
 * three chosen type names, and isFirst, which decides whether a first-level tap does the one-time
 * reveal and listener setup. Failures switch to an error panel, and the retry id re-runs the
 * request through onClick.
 */
package com.zalrelor.user.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.home.SearchResultByTypeActivity;
import com.zalrelor.user.adapter.ShoppingGuideFirstListAdapter;
import com.zalrelor.user.adapter.ShoppingGuideSecListAdapter;
import com.zalrelor.user.adapter.ShoppingGuideThirdListAdapter;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.fragment.base.LazyLoadBaseFragment;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.ShowUtil;
import com.zalrelor.user.view.CommonListView;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeDto;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeFormBean;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

/**
 * The fragment keeps one inflated root view across onCreateView calls and leaves its lazy-load
 * hook empty, so the data request is made during view creation.
 */
@SuppressLint("NewApi")
public class ShoppingGuideFragment extends LazyLoadBaseFragment implements
        View.OnClickListener {

    /**
     * Left, middle and right lists for first-, second- and third-level types; the middle and right
     * lists are filled only after taps.
     */
    private CommonListView lview_shopping_guide_first;
    private CommonListView lview_shopping_guide_sec;
    private CommonListView lview_shopping_guide_third;
    /**
     * Made visible on the first tap in the first list, before that entry's children are checked,
     * so it stays visible even when the entry has none.
     */
    private LinearLayout layout_shopping_guide_hide;

    /**
     * Set from getActivity several times in onCreateView; it is the context passed to every
     * adapter and to the result intent.
     */
    Context mContext;
    /**
     * Kept across view recreation so the same hierarchy is returned again instead of being
     * inflated again.
     */
    View rootView;

    // 一堆列表
    ArrayList<GoodsTypeFormBean> firstTypeList;
    /**
     * Children of the selected first-level entry. The second list's click listener reads this
     * field each time it fires, so reassigning it on a later first-level tap points that listener
     * at the new children.
     */
    ArrayList<GoodsTypeFormBean> listSec;
    /**
     * Children of the selected second-level entry; null when that entry has none.
     */
    ArrayList<GoodsTypeFormBean> listThird;
    ShoppingGuideFirstListAdapter firstAdapter;
    ShoppingGuideSecListAdapter secAdapter;
    ShoppingGuideThirdListAdapter thirdAdapter;
    /**
     * Name of the entry picked at each level, joined with ">" into the typeDir extra; firType and
     * secType persist between taps, so the path uses the latest pick at each level.
     */
    private String firType, secType, thirType;
    private RelativeLayout rl_boutique_back;
    /**
     * Error and content panels are switched against each other when the request fails or returns a
     * flag other than "1"; tv_tips carries the message and tv_get_again the retry label.
     */
    private LinearLayout ll_error, ll_content;
    private TextView tv_get_again, tv_tips;

    /**
     * Spacer whose height onCreateView takes from BaseApplication.getBarHeight.
     */
    private View view_alpha;
    /**
     * True until a first-level tap has revealed the hidden layout and attached the second list's
     * listener; it is set back to true when that tap finds no children, so the setup is tried
     * again on the next tap.
     */
    boolean isFirst = true;

    @Override
    public void setFragmentPageName() {
    }

    /**
     * Returns the cached root when there is one, looks up the list views, starts the type request
     * and sizes the spacer; it runs again whenever the view is recreated, which also re-sends the
     * request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mContext = getActivity();
        // A view can have only one parent, so a reused root is detached from its old container
        // first; otherwise adding it to the new container throws IllegalStateException.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflated with a null parent, so the layout's root parameters are not resolved
            // against container at this point.
            rootView = inflater.inflate(R.layout.fragment_shopping_guide, null);
        }

        mContext = getActivity();

        initView();

        // Looked up on every call, including when the root is reused, so the fields always refer
        // to views in the returned hierarchy.
        lview_shopping_guide_first=(CommonListView) rootView.findViewById(R.id.lview_shopping_guide_first);
        lview_shopping_guide_sec=(CommonListView) rootView.findViewById(R.id.lview_shopping_guide_sec);
        lview_shopping_guide_third=(CommonListView) rootView.findViewById(R.id.lview_shopping_guide_third);
        layout_shopping_guide_hide=(LinearLayout) rootView.findViewById(R.id.layout_shopping_guide_hide);
        rl_boutique_back = (RelativeLayout)rootView.findViewById(R.id.rl_back);
        // The back control in the shared layout is hidden on this screen.
        rl_boutique_back.setVisibility(View.GONE);

        // The response arrives asynchronously, so the lists are filled after this method has
        // returned the view.
        requestClassificationData();
        // The cast requires the host activity to be a BaseActivity and throws ClassCastException
        // otherwise; the dismisProgressDialog calls below make the same cast.
        mContext = (BaseActivity) getActivity();

        view_alpha = rootView.findViewById(R.id.view_alpha);
        // LayoutParams heights are in pixels; a bar height of zero or less, for example 0, falls
        // back to 40 pixels, while a result of 72 is used as it is.
        ViewGroup.LayoutParams lp = view_alpha.getLayoutParams();
        lp.height = BaseApplication.getBarHeight(getActivity());
        if (lp.height <= 0){
            lp.height = 40;
        }
        view_alpha.setLayoutParams(lp);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Nothing is deferred to lazy loading, because the request is already started from
     * onCreateView.
     */
    @Override
    protected void lazyLoad() {
    }

    /**
     * Empty; all view lookups are done directly in onCreateView.
     */
    private void initView() {

    }

    /**
     * Requests the type tree with the fixed argument "0000". Without connectivity it only
     * dismisses the host's progress dialog and shows neither content nor the error panel.
     */
    private void requestClassificationData() {

        if (!NetUtil.isConnect(mContext)) {
            ((BaseActivity) getActivity()).dismisProgressDialog();
        } else {
            // Catches only exceptions thrown while building or subscribing the call; failures of
            // the request itself arrive in onError.
            try {
                RetrofitFactory.getApi(IndexApi.class).queryGoodsType("0000")
                        .compose(RxSchedulers.<GoodsTypeDto>io_main())
                        .subscribe(new LifeCycleObserver<GoodsTypeDto>(this) {
                            // Nothing is shown when the subscription starts; a progress dialog, if
                            // any, is dismissed in onNext or onError.
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onNext(@NonNull GoodsTypeDto goodsTypeDto) {
                                // Exceptions raised while applying the response, for example from
                                // the adapters, are caught and shown as a message instead of
                                // propagating.
                                try {
                                    ((BaseActivity) getActivity()).dismisProgressDialog();

                                    // Only the flag "1" counts as success; any other value,
                                    // including null, shows the server's tips in the error panel.
                                    if ("1".equals(goodsTypeDto.getResultFlag())) {
                                        updateUI(goodsTypeDto);
                                    } else {
                                        tv_tips.setText(goodsTypeDto.getResultTips());
                                        ll_content.setVisibility(View.GONE);
                                        ll_error.setVisibility(View.VISIBLE);
                                        // Sets the retry label on the error panel, which stays
                                        // visible until the next request succeeds.
                                        tv_get_again.setText("重新检索");
                                    }
                                } catch (Exception e) {
                                    ShowUtil.ShowMessage(getActivity(),e.getMessage());
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // Request failures dismiss the dialog and show a fixed failure
                                // message in place of the content.
                                try {
                                    ((BaseActivity) getActivity()).dismisProgressDialog();

                                    tv_tips.setText("加载数据失败，请重新获取");
                                    ll_content.setVisibility(View.GONE);
                                    ll_error.setVisibility(View.VISIBLE);
                                } catch (Exception e1) {
                                    ShowUtil.ShowMessage(getActivity(),e1.getMessage());
                                }
                            }

                            // Completion needs no handling because all work is done in onNext.
                            @Override
                            public void onComplete() {
                            }
                        });
            } catch (Exception e) {
                ((BaseActivity) getActivity()).dismisProgressDialog();
            }
        }
    }

    /**
     * 根据可能存在的关键字来显示标签页
     */
    public void updateUIByKeyWord(GoodsTypeDto goodsTypeDto,String keyWord){
        // Replaces the first adapter with one built with flag false, position 0 and the keyword.
        // It attaches no click listener itself, so taps go to any listener updateUI set earlier. A
        // null list leaves the previous adapter in place.
        firstTypeList = goodsTypeDto.getGoodsTypeFormBeans();
        if (firstTypeList != null) {
            firstAdapter = new ShoppingGuideFirstListAdapter(mContext,
                    firstTypeList, false, 0, keyWord);
            lview_shopping_guide_first.setAdapter(firstAdapter);
        }

    }

    /**
     * Sets the first-level adapter and a click listener that drives the second and third lists,
     * all of which read and write the shared fields.
     */
    public void updateUI(GoodsTypeDto goodsTypeDto) {
        // Logs the whole response as JSON under the tag "asd" on every successful load.
        Log.i("asd","GoodsTypeDto:"+new Gson().toJson(goodsTypeDto));
        firstTypeList = goodsTypeDto.getGoodsTypeFormBeans();
        // A null top-level list sets no adapter, leaves the first list empty and shows a "no
        // categories" message instead.
        if (firstTypeList != null) {
            firstAdapter = new ShoppingGuideFirstListAdapter(mContext,
                    firstTypeList, true, 0,"");
            lview_shopping_guide_first.setAdapter(firstAdapter);

            lview_shopping_guide_first
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        // Handles a tap in the first list: it clears the third level, records the
                        // first-level name and either does the one-time reveal or just refills the
                        // second list.
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            // 隐藏第三列表
                            if (lview_shopping_guide_third.getVisibility() == View.VISIBLE) {
                                // Hiding the third list here means the next second-level tap finds
                                // it GONE and takes the animated branch, which attaches a new
                                // listener.
                                lview_shopping_guide_third
                                        .setVisibility(View.GONE);
                            }

                            // Stored for the path built on a third-level tap; secType is not
                            // cleared here, so it keeps the old second-level pick until the new
                            // second list is tapped.
                            firType = ((GoodsTypeFormBean) lview_shopping_guide_first
                                    .getAdapter().getItem(position))
                                    .getType_name();

                            // The first branch shows the hidden layout, sets and animates the
                            // second adapter and attaches the second list's listener once. Later
                            // taps only swap adapters, because that listener reads listSec and
                            // keeps working.
                            if (isFirst) {
                                isFirst = false;
                                // Passes the tapped position to the first adapter together with
                                // the same list.
                                firstAdapter.setUpdateDate(mContext,
                                        firstTypeList, false, position);
                                Animation animation = AnimationUtils
                                        .loadAnimation(getActivity(),
                                                R.anim.in_from_right1);
                                layout_shopping_guide_hide
                                        .setVisibility(View.VISIBLE);

                                // get(position) relies on the tapped position indexing
                                // firstTypeList, the list handed to the adapter.
                                listSec = firstTypeList
                                        .get(position)
                                        .getGoodsTypeFormBeans();
                                if (listSec != null) {
                                    secAdapter = new ShoppingGuideSecListAdapter(
                                            mContext, listSec, true, position);
                                    lview_shopping_guide_sec
                                            .setAdapter(secAdapter);
                                    lview_shopping_guide_sec
                                            .startAnimation(animation);

                                    // The inner position parameter shadows the outer one; here it
                                    // is the index in the second list.
                                    lview_shopping_guide_sec
                                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                                @Override
                                                public void onItemClick(
                                                        AdapterView<?> parent,
                                                        View view,
                                                        int position, long id) {
                                                    // Passes the tapped second-level position to the
                                                    // second adapter.
                                                    secAdapter.setUpdateDate(
                                                            mContext, listSec,
                                                            true, position);
                                                    secType = ((GoodsTypeFormBean) lview_shopping_guide_sec
                                                            .getAdapter()
                                                            .getItem(position))
                                                            .getType_name();

                                                    // Reads the listSec field at tap time, so it follows
                                                    // the current first-level selection, not the one
                                                    // active when this listener was attached.
                                                    listThird = listSec
                                                            .get(position)
                                                            .getGoodsTypeFormBeans();
                                                    if (listThird != null) {
                                                        // GONE means a first-level tap hid the list or it
                                                        // has never been shown. This branch shows it,
                                                        // animates it in and uses adapter flag true; when it
                                                        // is already visible, the adapter is replaced with
                                                        // flag false and no animation.
                                                        if (lview_shopping_guide_third
                                                                .getVisibility() == View.GONE) {
                                                            lview_shopping_guide_third
                                                                    .setVisibility(View.VISIBLE);
                                                            // The third adapter receives the second-level
                                                            // position, because the shadowed position here is
                                                            // the second list's index.
                                                            thirdAdapter = new ShoppingGuideThirdListAdapter(
                                                                    mContext,
                                                                    listThird,
                                                                    true,
                                                                    position);
                                                            lview_shopping_guide_third
                                                                    .setAdapter(thirdAdapter);

                                                            Animation animation = AnimationUtils
                                                                    .loadAnimation(
                                                                            getActivity(),
                                                                            R.anim.in_from_right1);
                                                            lview_shopping_guide_third
                                                                    .startAnimation(animation);

                                                            lview_shopping_guide_third
                                                                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                                                        @Override
                                                                        public void onItemClick(
                                                                                AdapterView<?> parent,
                                                                                View view,
                                                                                int position,
                                                                                long id) {
                                                                            // Completes the path; with picks named "Food",
                                                                            // "Drinks" and "Tea", typeDir becomes
                                                                            // "Food>Drinks>Tea".
                                                                            thirType = ((GoodsTypeFormBean) lview_shopping_guide_third
                                                                                    .getAdapter()
                                                                                    .getItem(position))
                                                                                    .getType_name();
                                                                            Intent intent = new Intent(
                                                                                    mContext,
                                                                                    SearchResultByTypeActivity.class);
                                                                            intent.putExtra(
                                                                                    "typeDir",
                                                                                    firType
                                                                                            + ">"
                                                                                            + secType
                                                                                            + ">"
                                                                                            + thirType);
                                                                            // typeId and titleName are read from the same tapped
                                                                            // third-level item whose name went into the path.
                                                                            intent.putExtra(
                                                                                    "typeId",
                                                                                    ((GoodsTypeFormBean) lview_shopping_guide_third
                                                                                            .getAdapter()
                                                                                            .getItem(
                                                                                                    position))
                                                                                            .getType_id());
                                                                            intent.putExtra(
                                                                                    "titleName",
                                                                                    ((GoodsTypeFormBean) lview_shopping_guide_third
                                                                                            .getAdapter()
                                                                                            .getItem(
                                                                                                    position))
                                                                                            .getType_name());
                                                                            // Starts the result screen; the lists keep their
                                                                            // state, so returning shows the same selection.
                                                                            startActivity(intent);

                                                                        }
                                                                    });
                                                        } else {
                                                            // Already-visible branch: same listener logic as
                                                            // above, but without the slide-in and with adapter
                                                            // flag false.
                                                            thirdAdapter = new ShoppingGuideThirdListAdapter(
                                                                    mContext,
                                                                    listThird,
                                                                    false,
                                                                    position);
                                                            lview_shopping_guide_third
                                                                    .setAdapter(thirdAdapter);
                                                            lview_shopping_guide_third
                                                                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                                                        @Override
                                                                        public void onItemClick(
                                                                                AdapterView<?> parent,
                                                                                View view,
                                                                                int position,
                                                                                long id) {
                                                                            // Same path building as the animated branch, using
                                                                            // the latest firType and secType.
                                                                            thirType = ((GoodsTypeFormBean) lview_shopping_guide_third
                                                                                    .getAdapter()
                                                                                    .getItem(position))
                                                                                    .getType_name();
                                                                            Intent intent = new Intent(
                                                                                    mContext,
                                                                                    SearchResultByTypeActivity.class);
                                                                            intent.putExtra(
                                                                                    "typeDir",
                                                                                    firType
                                                                                            + ">"
                                                                                            + secType
                                                                                            + ">"
                                                                                            + thirType);
                                                                            // Id and title come from the tapped item, as in the
                                                                            // animated branch.
                                                                            intent.putExtra(
                                                                                    "typeId",
                                                                                    ((GoodsTypeFormBean) lview_shopping_guide_third
                                                                                            .getAdapter()
                                                                                            .getItem(
                                                                                                    position))
                                                                                            .getType_id());
                                                                            intent.putExtra(
                                                                                    "titleName",
                                                                                    ((GoodsTypeFormBean) lview_shopping_guide_third
                                                                                            .getAdapter()
                                                                                            .getItem(
                                                                                                    position))
                                                                                            .getType_name());
                                                                            // Starts the result screen with the three extras set
                                                                            // above.
                                                                            startActivity(intent);

                                                                        }
                                                                    });
                                                        }
                                                    } else {

                                                        // A second-level entry without children clears the
                                                        // third list with an empty adapter and shows a
                                                        // message; the third list's visibility is left as it
                                                        // was.
                                                        thirdAdapter = new ShoppingGuideThirdListAdapter(
                                                                mContext,
                                                                new ArrayList<GoodsTypeFormBean>(),
                                                                true, position);
                                                        lview_shopping_guide_third
                                                                .setAdapter(thirdAdapter);
                                                        ShowUtil.ShowMessage(
                                                                getActivity(),
                                                                "该类目下暂无三级分类！");
                                                    }
                                                }
                                            });
                                } else {
                                    // A first-level entry without children empties the second list
                                    // and attaches no second-level listener, so isFirst is reset
                                    // and the full setup runs on the next tap.
                                    secAdapter = new ShoppingGuideSecListAdapter(
                                            mContext,
                                            new ArrayList<GoodsTypeFormBean>(),
                                            true, position);
                                    lview_shopping_guide_sec
                                            .setAdapter(secAdapter);

                                    ShowUtil.ShowMessage(getActivity(),
                                            "该类目下暂无二级分类！");
                                    // Without this reset, later taps would take the else branch,
                                    // which swaps adapters but never attaches the missing
                                    // listener.
                                    isFirst = true;
                                }
                            } else {
                                // Checked again because firstTypeList is a field that a later
                                // updateUI or updateUIByKeyWord call can reassign, possibly to
                                // null.
                                if (firstTypeList != null) {
                                    // Passes the newly tapped first-level position to the first
                                    // adapter.
                                    firstAdapter.setUpdateDate(mContext,
                                            firstTypeList, false, position);
                                    listSec = firstTypeList
                                            .get(position)
                                            .getGoodsTypeFormBeans();
                                    // The listener attached on the first reveal stays on the
                                    // second list and reads this new listSec when it is next
                                    // tapped.
                                    if (listSec != null) {
                                        secAdapter = new ShoppingGuideSecListAdapter(
                                                mContext, listSec, true,
                                                position);
                                        lview_shopping_guide_sec
                                                .setAdapter(secAdapter);
                                    } else {
                                        // No children: the second list is cleared with an empty
                                        // adapter, and the stale listener then has a null listSec
                                        // to read.
                                        secAdapter = new ShoppingGuideSecListAdapter(
                                                mContext,
                                                new ArrayList<GoodsTypeFormBean>(),
                                                true, position);
                                        lview_shopping_guide_sec
                                                .setAdapter(secAdapter);
                                        ShowUtil.ShowMessage(getActivity(),
                                                "该类目下暂无二级分类！");
                                    }
                                } else {
                                    // Reached only when firstTypeList has been replaced by null
                                    // after this listener was attached.
                                    ShowUtil.ShowMessage(getActivity(),
                                            "该类目下暂无一级分类！");
                                }
                            }
                        }
                    });
        } else {
            // Shown when the successful response carries no top-level list.
            ShowUtil.ShowMessage(getActivity(), "该类目下暂无分类！");
        }
    }

    /**
     * The get_again id re-runs the type request; whichever callback fires then updates the panels
     * or lists again, and other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_again:
                requestClassificationData();
                break;
        }
    }
}
