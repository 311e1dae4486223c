/*
 * Shows a three-level goods category browser. On create it checks connectivity and requests the
 * category tree, then shows either the lists or an error panel whose retry button repeats the
 * request. Clicking a first-level row fills the second list from that row's children, and clicking
 * a second-level row fills the third list from its children. Clicking a third-level row opens
 * SearchResultByTypeActivity with the joined names, the type id and the title. The nested click
 * listeners share state through fields (listSec, listThird and the three type names), so each
 * listener reads whatever the latest click stored there.
 */
package com.zalrelor.user.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.ShoppingGuideFirstListAdapter;
import com.zalrelor.user.adapter.ShoppingGuideSecListAdapter;
import com.zalrelor.user.adapter.ShoppingGuideThirdListAdapter;
import com.zalrelor.user.api.IndexApi;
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
 * The class is registered as a click listener only on the retry text view, in initView.
 */
public class ShoppingGuideActivity extends BaseActivity  implements View.OnClickListener {
    // 服务器端搜索商品类型
    private CommonListView lview_shopping_guide_first, lview_shopping_guide_sec, lview_shopping_guide_third;
    /**
     * Replaced on every updateUI or updateUIByKeyWord call; the first-level listener calls
     * setUpdateDate on whichever instance is current.
     */
    ShoppingGuideFirstListAdapter firstAdapter;
    Context mContext;
    ArrayList<GoodsTypeFormBean> firstTypeList;
    /**
     * Children of the most recently clicked first-level row. The second-level listener reads this
     * field at click time, so replacing it changes which rows that listener indexes.
     */
    ArrayList<GoodsTypeFormBean> listSec;
    ArrayList<GoodsTypeFormBean> listThird;
    ShoppingGuideSecListAdapter secAdapter;
    ShoppingGuideThirdListAdapter thirdAdapter;
    // 错误页面显示
    private LinearLayout ll_content, ll_error;
    private TextView tv_get_again, tv_tips;
    /**
     * Set once to false by the first first-level click whose row has second-level rows, and never reset.
     */
    boolean isFirst = true;
    // 首页展开动画
    private LinearLayout layout_shopping_guide_hide;
    /**
     * Names of the rows picked at each level, joined with ">" into the typeDir extra. A new
     * first-level click does not clear secType; it is only overwritten by the next second-level
     * click.
     */
    private String firType, secType, thirType;
    private RelativeLayout rl_boutique_back;
    private View view_alpha;

    /**
     * Android requires the window feature to be requested before content is set, so this call must
     * stay ahead of setContentView.
     */
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_guide);
        mContext = this;
        // initView must run before requestClassificationData, because that request writes to
        // ll_content, ll_error and tv_tips straight away when offline.
        initView();
        lview_shopping_guide_first = (CommonListView) findViewById(R.id.lview_shopping_guide_first);
        lview_shopping_guide_sec = (CommonListView) findViewById(R.id.lview_shopping_guide_sec);
        lview_shopping_guide_third = (CommonListView) findViewById(R.id.lview_shopping_guide_third);
        layout_shopping_guide_hide = (LinearLayout) findViewById(R.id.layout_shopping_guide_hide);

        rl_boutique_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_boutique_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        requestClassificationData();

        mContext = this;

        view_alpha = findViewById(R.id.view_alpha);
        ViewGroup.LayoutParams lp = view_alpha.getLayoutParams();
        // LayoutParams height is in pixels; when getBarHeight returns 0 or less, the strip falls
        // back to 40 pixels instead of collapsing.
        lp.height = BaseApplication.getBarHeight(this);
        if (lp.height <= 0) {
            lp.height = 40;
        }
        view_alpha.setLayoutParams(lp);
    }

    private void initView() {
        ll_content = (LinearLayout) findViewById(R.id.content);
        ll_error = (LinearLayout) findViewById(R.id.ll_error);
        tv_get_again = (TextView) findViewById(R.id.get_again);
        tv_get_again.setOnClickListener(this);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
    }

    // 请求分类的数据
    private void requestClassificationData() {
        // When offline, no request is made and the error panel shows the network message at once.
        if (NetUtil.isConnect(mContext)) {
            try {

                // Shows the content again before the request so that a retry from the error panel
                // hides that panel.
                ll_content.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                RetrofitFactory.getApi(IndexApi.class).queryGoodsType("0000")
                        .compose(RxSchedulers.<GoodsTypeDto>io_main())
                        .subscribe(new LifeCycleObserver<GoodsTypeDto>(this) {
                            @Override
                            public void onStart() {
                                // The loading dialog opened here is dismissed in onNext or
                                // onError, whichever arrives.
                                createLoadingDialog(ShoppingGuideActivity.this, "正在加载数据...", true);
                            }

                            @Override
                            public void onNext(@NonNull GoodsTypeDto goodsTypeDto) {
                                try {
                                    dismisProgressDialog();
                                    // Only a result flag of "1" fills the lists; any other value
                                    // shows the server's tips in the error panel and relabels the
                                    // retry button.
                                    if ("1".equals(goodsTypeDto.getResultFlag())) {
                                        updateUI(goodsTypeDto);
                                    } else {
                                        // 显示错误页面
                                        tv_tips.setText(goodsTypeDto.getResultTips());
                                        ll_content.setVisibility(View.GONE);
                                        ll_error.setVisibility(View.VISIBLE);
                                        tv_get_again.setText("重新检索");
                                    }
                                } catch (Exception e) {
                                    // Exceptions thrown while building the lists are shown as a
                                    // message and do not switch to the error panel.
                                    ShowUtil.ShowMessage(ShoppingGuideActivity.this, e.getMessage());
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                try {
                                    dismisProgressDialog();
                                    // Request failures show a fixed message, and unlike a non-"1"
                                    // result they leave the retry button's text unchanged.
                                    tv_tips.setText("加载数据失败，请重新获取");
                                    ll_content.setVisibility(View.GONE);
                                    ll_error.setVisibility(View.VISIBLE);
                                } catch (Exception e1) {
                                    ShowUtil.ShowMessage(ShoppingGuideActivity.this, e1.getMessage());
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } catch (Exception e) {
                // Covers exceptions thrown synchronously while building or subscribing the
                // request, reporting them with the same network message as the offline branch.
                dismisProgressDialog();
                tv_tips.setText("当前网络不可用,请检查网络");
                ll_content.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
            }

        } else {

            dismisProgressDialog();
            tv_tips.setText("当前网络不可用,请检查网络");
            ll_content.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param goodsTypeDto
     * @param keyWord      高亮关键字
     */
    public void updateUIByKeyWord(GoodsTypeDto goodsTypeDto, String keyWord) {
        // Fills only the first list, passing false, position 0 and the keyword to the adapter, and
        // installs no click listener. A null list keeps the previous adapter, but the field is
        // still set to null.
        firstTypeList = goodsTypeDto.getGoodsTypeFormBeans();
        if (firstTypeList != null) {
            firstAdapter = new ShoppingGuideFirstListAdapter(mContext, firstTypeList, false, 0, keyWord);
            lview_shopping_guide_first.setAdapter(firstAdapter);
        }
    }

    /**
     * 更新UI，分类列表显示1级，2级，3级
     *
     * @param goodsTypeDto
     */
    public void updateUI(GoodsTypeDto goodsTypeDto) {
        // Logs the whole response serialized as JSON with Gson under the tag "asd".
        Log.i("asd", "GoodsTypeDto:" + new Gson().toJson(goodsTypeDto));
        firstTypeList = goodsTypeDto.getGoodsTypeFormBeans();
        if (firstTypeList != null) {
            // Unlike updateUIByKeyWord, this passes true and an empty keyword, and it also
            // attaches the click chain below.
            firstAdapter = new ShoppingGuideFirstListAdapter(mContext, firstTypeList, true, 0, "");
            lview_shopping_guide_first.setAdapter(firstAdapter);
            lview_shopping_guide_first.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Hides the third list so it cannot keep showing children of a previous
                    // first-level row; the next second-level click finds it GONE and rebuilds it
                    // with animation.
                    if (lview_shopping_guide_third.getVisibility() == View.VISIBLE) {
                        lview_shopping_guide_third.setVisibility(View.GONE);
                    }
                    firType = ((GoodsTypeFormBean) lview_shopping_guide_first.getAdapter().getItem(position)).getType_name();
                    // isFirst stays true until a clicked first-level row has second-level rows. That
                    // click reveals the hidden panel, animates the second list and installs its listener.
                    // Later clicks only swap the second list's adapter, and the listener installed
                    // then keeps working because it reads the listSec field.
                    if (isFirst) {
                        // Marks the clicked row in the first adapter, passing false and the
                        // clicked position.
                        firstAdapter.setUpdateDate(mContext, firstTypeList, false, position);
                        // 动画和隐藏框的显示
                        Animation animation = AnimationUtils.loadAnimation(ShoppingGuideActivity.this, R.anim.in_from_right1);
                        // The panel is shown even when the row has no children; isFirst then stays
                        // true, so the next click takes this branch again.
                        layout_shopping_guide_hide.setVisibility(View.VISIBLE);
                        listSec = firstTypeList.get(position).getGoodsTypeFormBeans();
                        if (listSec != null) {
                            isFirst = false;
                            secAdapter = new ShoppingGuideSecListAdapter(mContext, listSec, true, position);
                            lview_shopping_guide_sec.setAdapter(secAdapter);
                            lview_shopping_guide_sec.startAnimation(animation);
                            // Installed once; since it reads the listSec field, it keeps working
                            // after later clicks swap the second adapter.
                            lview_shopping_guide_sec.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // This position shadows the outer one and refers to the
                                    // clicked second-level row.
                                    secAdapter.setUpdateDate(mContext, listSec, true, position);
                                    secType = ((GoodsTypeFormBean) lview_shopping_guide_sec.getAdapter().getItem(position)).getType_name();
                                    // Safe to index only because every path that sets listSec also
                                    // sets an adapter built from it, keeping rows and list
                                    // aligned.
                                    listThird = listSec.get(position).getGoodsTypeFormBeans();
                                    if (listThird != null) {
                                        // GONE here means the third list was hidden by a
                                        // first-level click (or never shown), so it is revealed,
                                        // animated and given a new listener; otherwise it is
                                        // refreshed without animation.
                                        if (lview_shopping_guide_third.getVisibility() == View.GONE) {
                                            lview_shopping_guide_third.setVisibility(View.VISIBLE);
                                            // The position handed over is that of the clicked
                                            // second-level row, not a third-level row.
                                            thirdAdapter = new ShoppingGuideThirdListAdapter(mContext, listThird, true, position);
                                            lview_shopping_guide_third.setAdapter(thirdAdapter);
                                            Animation animation = AnimationUtils.loadAnimation(ShoppingGuideActivity.this, R.anim.in_from_right1);
                                            lview_shopping_guide_third.startAnimation(animation);
                                            lview_shopping_guide_third.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    thirType = ((GoodsTypeFormBean) lview_shopping_guide_third.getAdapter().getItem(position)).getType_name();
                                                    Intent intent = new Intent(mContext, SearchResultByTypeActivity.class);
                                                    // Picking rows named A, then B, then C gives typeDir
                                                    // "A>B>C".
                                                    intent.putExtra("typeDir", firType + ">" + secType + ">" + thirType);
                                                    // The type id and title come from the clicked
                                                    // third-level item itself.
                                                    intent.putExtra("typeId", ((GoodsTypeFormBean) lview_shopping_guide_third.getAdapter().getItem(position)).getType_id());
                                                    intent.putExtra("titleName", ((GoodsTypeFormBean) lview_shopping_guide_third.getAdapter().getItem(position)).getType_name());
                                                    startActivity(intent);
                                                }
                                            });
                                        } else {
                                            thirdAdapter = new ShoppingGuideThirdListAdapter(mContext, listThird, false, position);
                                            lview_shopping_guide_third.setAdapter(thirdAdapter);
                                            lview_shopping_guide_third.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    thirType = ((GoodsTypeFormBean) lview_shopping_guide_third.getAdapter().getItem(position)).getType_name();
                                                    Intent intent = new Intent(mContext, SearchResultByTypeActivity.class);
                                                    intent.putExtra("typeDir", firType + ">" + secType + ">" + thirType);
                                                    intent.putExtra("typeId", ((GoodsTypeFormBean) lview_shopping_guide_third.getAdapter().getItem(position)).getType_id());
                                                    intent.putExtra("titleName", ((GoodsTypeFormBean) lview_shopping_guide_third.getAdapter().getItem(position)).getType_name());
                                                    startActivity(intent);
                                                }
                                            });
                                        }
                                    } else {
                                        // An empty adapter clears the third list's rows without
                                        // changing its visibility.
                                        thirdAdapter = new ShoppingGuideThirdListAdapter(mContext, new ArrayList<>(), true, position);
                                        lview_shopping_guide_third.setAdapter(thirdAdapter);
                                        ShowUtil.ShowMessage(ShoppingGuideActivity.this, "该类目下暂无三级分类！");
                                    }
                                }
                            });
                        } else {
                            // An empty adapter clears any second-level rows shown before.
                            secAdapter = new ShoppingGuideSecListAdapter(mContext, new ArrayList<>(), true, position);
                            lview_shopping_guide_sec.setAdapter(secAdapter);
                            ShowUtil.ShowMessage(ShoppingGuideActivity.this, "该类目下暂无二级分类！");
                        }
                    } else {
                        // firstTypeList can be null here if updateUIByKeyWord later received a
                        // response without a list.
                        if (firstTypeList != null) {
                            // Later clicks swap adapters only, with no animation and no new
                            // second-level listener.
                            firstAdapter.setUpdateDate(mContext, firstTypeList, false, position);
                            listSec = firstTypeList.get(position).getGoodsTypeFormBeans();
                            if (listSec != null) {
                                secAdapter = new ShoppingGuideSecListAdapter(mContext, listSec, true, position);
                                lview_shopping_guide_sec.setAdapter(secAdapter);
                            } else {
                                secAdapter = new ShoppingGuideSecListAdapter(mContext, new ArrayList<>(), true, position);
                                lview_shopping_guide_sec.setAdapter(secAdapter);
                                ShowUtil.ShowMessage(ShoppingGuideActivity.this, "该类目下暂无二级分类！");
                            }
                        } else {
                            ShowUtil.ShowMessage(ShoppingGuideActivity.this, "该类目下暂无一级分类！");
                        }
                    }
                }
            });

        } else {
            // Reached when the response carries no top-level list; the first list keeps whatever
            // it showed before.
            ShowUtil.ShowMessage(ShoppingGuideActivity.this, "该类目下暂无分类！");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the retry view is routed here; other ids are ignored.
        switch (v.getId()) {
            case R.id.get_again:
                requestClassificationData();
                break;
        }
    }
}
