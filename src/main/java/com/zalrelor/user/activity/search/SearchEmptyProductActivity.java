/*
 * Lets a user report a product that search did not find, prefilled with the "keyword" extra.
 * Submit builds a GoodsAmoyDto from the cached member and the form fields, then sends it through
 * IndexApi.addGoodsAmoy. The reply callbacks dismiss the loading dialog and either clear the form
 * and offer a return to MainActivity, or show the server tip or a retry message. getHotLabel fills
 * a flow layout with clickable keyword chips from queryRecommendWord, and each chip opens
 * SearchResultActivity. Other buttons go back, to product search or to the shopping cart.
 */
package com.zalrelor.user.activity.search;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.home.SearchResultActivity;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.view.flowLayout.FlowLayout;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.base.BaseDto;
import com.obleLor.wangyao_data_interface.goodsAmoy.GoodsAmoyDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.recommendWord.RecommendWordDto;
import com.obleLor.wangyao_data_interface.recommendWord.RecommendWordFormBean;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchEmptyProductActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_hot;
    private FlowLayout fl_hot;
    private TextView tv_goods_name;
    private TextView tv_mer_spec;
    private EditText et_goods_contact_name;
    private EditText et_goods_contact_phone;
    private TextView tv_goods_qty;
    private TextView tv_mem_message;
    private TextView tv_prod_name;
    /**
     * Search text handed in by the caller; it is used only to prefill the goods name field.
     */
    private String keyword;
    private RelativeLayout layout_shopping_car;
    private RelativeLayout rl_back;
    private TextView tv_submit;
    private TextView tv_clear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_medicine);
        // ADJUST_RESIZE shrinks the form above the keyboard so lower fields stay reachable, and
        // STATE_HIDDEN keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        keyword = getIntent().getStringExtra("keyword");
        initView();
    }


    private RelativeLayout layout_medicine_search;

    private void initView() {
        layout_medicine_search = (RelativeLayout) findViewById(R.id.layout_medicine_search);
        layout_medicine_search.setOnClickListener(this);

        ll_hot = (LinearLayout) findViewById(R.id.ll_hot);
        fl_hot = (FlowLayout) findViewById(R.id.fl_hot);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_goods_name.setText(keyword);
        // The cast needs the view to hold an editable buffer, as an EditText does; a plain
        // TextView buffer would throw ClassCastException.
        Editable etext = (Editable) tv_goods_name.getText();
        // Puts the cursor after the prefilled text, e.g. keyword "aspirin" puts it at 7; a null
        // keyword is set as empty text, so the cursor goes to 0.
        Selection.setSelection(etext, etext.length());
        et_goods_contact_name = (EditText) findViewById(R.id.et_goods_contact_name);
        et_goods_contact_phone = (EditText) findViewById(R.id.et_goods_contact_phone);
        tv_mer_spec = (TextView) findViewById(R.id.tv_mer_spec);
        tv_prod_name = (TextView) findViewById(R.id.tv_prod_name);
        tv_goods_qty = (TextView) findViewById(R.id.tv_goods_qty);
        tv_mem_message = (TextView) findViewById(R.id.tv_mem_message);

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);

        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        tv_clear.setOnClickListener(this);

        layout_shopping_car = (RelativeLayout) findViewById(R.id.layout_shopping_car);
        layout_shopping_car.setOnClickListener(this);


        getIntent().getStringExtra("keyword");
    }


    /**
     * 方法描述：清空表单
     */
    private void clear() {
        // Only the five product fields are emptied; the contact name and phone keep their values.
        tv_goods_name.setText("");
        tv_mer_spec.setText("");
        tv_prod_name.setText("");
        tv_goods_qty.setText("");
        tv_mem_message.setText("");
    }

    /**
     * 方法描述：提交缺货商品
     */
    private void addGoodsAmoy() {
        // When offline, only a message is shown, with no loading dialog and no request.
        if (NetUtil.isConnect(this)) {
            createLoadingDialog(this, "正在获取热门关键字", true);
            GoodsAmoyDto goodsAmoyDto = new GoodsAmoyDto();
            // The cached member is dereferenced straight away, so a stored "memberFormBean" must
            // exist before submitting.
            MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileTourist(this,
                    "memberFormBean");
            goodsAmoyDto.setMem_id(memberFormBean.getMem_id());
            goodsAmoyDto.setAppType("android");
            goodsAmoyDto.setDist_status(memberFormBean.getDist_status());
            goodsAmoyDto.setDist_status(memberFormBean.getArea_code());
            goodsAmoyDto.setGoods_name(tv_goods_name.getText().toString());
            goodsAmoyDto.setMer_spec(tv_mer_spec.getText().toString());
            goodsAmoyDto.setProd_name(tv_prod_name.getText().toString());
            goodsAmoyDto.setMob_phone(et_goods_contact_phone.getText().toString());
            goodsAmoyDto.setGoods_qty(tv_goods_qty.getText().toString());
            goodsAmoyDto.setMem_message(tv_mem_message.getText().toString());
            goodsAmoyDto.setContact(et_goods_contact_name.getText().toString());
            Gson mGson = new Gson();
            HashMap<String, String> params1 = new HashMap<>();
            params1.put("inputParameter", mGson.toJson(goodsAmoyDto));

            // The request takes each field as a separate argument, read back from the DTO just
            // filled, so the DTO is the one place where form values are gathered.
            RetrofitFactory.getApi(IndexApi.class).addGoodsAmoy(
                    goodsAmoyDto.getMem_id(),
                    goodsAmoyDto.getContact(),
                    goodsAmoyDto.getMem_message(),
                    goodsAmoyDto.getGoods_name(),
                    goodsAmoyDto.getMer_spec(),
                    goodsAmoyDto.getMob_phone(),
                    goodsAmoyDto.getProd_name(),
                    goodsAmoyDto.getGoods_qty()
            )
                    .compose(RxSchedulers.<GoodsAmoyDto>io_main())
                    .subscribe(new LifeCycleObserver<GoodsAmoyDto>(this) {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onNext(@NonNull GoodsAmoyDto goodsAmoyDto) {
                            try {
                                dismisProgressDialog();
                                // A result flag of "1" means success; calling equals on the
                                // literal keeps a null flag on the failure branch instead of
                                // throwing.
                                if ("1".equals(goodsAmoyDto.getResultFlag())) {
                                    clear();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SearchEmptyProductActivity.this);
                                    builder.setTitle("提示信息")
                                            .setMessage("信息提交成功，我们将尽快为您处理！")
                                            .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Finishing after starting MainActivity removes the
                                                    // submitted form from the back stack.
                                                    Intent it = new Intent(SearchEmptyProductActivity.this, MainActivity.class);
                                                    startActivity(it);
                                                    finish();
                                                }
                                            });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                } else {
                                    // A non-empty server tip is shown if there is one; otherwise
                                    // the generic retry message is shown.
                                    if (goodsAmoyDto != null && !CommonUtils.isEmpty(goodsAmoyDto.getResultTips()))
                                        showMessage(goodsAmoyDto.getResultTips());
                                    else
                                        showMessage("网络通信异常,请重试");
                                }
                            } catch (Exception e) {
                                // An exception while handling the reply falls back to the same
                                // tip-or-retry choice as the failure branch.
                                if (goodsAmoyDto != null && !CommonUtils.isEmpty(goodsAmoyDto.getResultTips()))
                                    showMessage(goodsAmoyDto.getResultTips());
                                else {
                                    showMessage("网络通信异常,请重试");
                                    e.printStackTrace();
                                }
                            }
                        }


                        @Override
                        public void onError(@NonNull Throwable e) {
                            try {
                                // A transport or parsing error always ends the loading dialog and
                                // asks the user to retry.
                                dismisProgressDialog();
                                showMessage("网络通信异常,请重试");
                            } catch (Exception e1) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            showMessage("当前网络不可用,请检查网络");
        }

    }


    /**
     * Requests recommended words and adds one chip per word to fl_hot, showing the ll_hot section
     * on success and hiding it on error.
     */
    private void getHotLabel() {
        if (NetUtil.isConnect(this)) {
            BaseDto baseDto = new BaseDto();
            MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(this,
                    "memberFormBean");
            baseDto.setMem_id(memberFormBean.getMem_id());
            baseDto.setAppType("android");
            Gson mGson = new Gson();
            HashMap<String, String> params1 = new HashMap<>();
            params1.put("inputParameter", mGson.toJson(baseDto));
            RetrofitFactory.getApi(IndexApi.class).queryRecommendWord("0")
                    .compose(RxSchedulers.<RecommendWordDto>io_main())
                    .subscribe(new LifeCycleObserver<RecommendWordDto>(this) {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onNext(@NonNull RecommendWordDto recommendWordDto) {
                            try {
                                dismisProgressDialog();
                                // Any flag other than "1" leaves the hot section as it was.
                                if ("1".equals(recommendWordDto.getResultFlag())) {
                                    ArrayList<RecommendWordFormBean> recommendWordFormBeans = recommendWordDto.getRecommendWordFormBeans();
                                    ll_hot.setVisibility(View.VISIBLE);
                                    // An empty list shows the section with no chips; a null list
                                    // throws inside the try, and the catch then hides the section.
                                    for (final RecommendWordFormBean recommendWordFormBean : recommendWordFormBeans) {
                                        addTextView(recommendWordFormBean);
                                    }
                                }
                            } catch (Exception e) {
                                ll_hot.setVisibility(View.GONE);
                                e.printStackTrace();
                            }
                        }



                        @Override
                        public void onError(@NonNull Throwable e) {
                            try {
                                dismisProgressDialog();
                                ll_hot.setVisibility(View.GONE);
                            } catch (Exception e1) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * 方法描述：动态添加关键字
     */
    private void addTextView(final RecommendWordFormBean recommendWordFormBean) {
        // Builds one chip: wrapped to its text, 8 px margins on each side, black text on the
        // selector background.
        TextView child = new TextView(this);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        params.setMargins(8, 8, 8, 8);
        child.setBackgroundResource(R.drawable.bg_hot_selector);
        child.setLayoutParams(params);
        child.setText(recommendWordFormBean.getRw_name());
        child.setTextColor(Color.BLACK);
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent it = new Intent(SearchEmptyProductActivity.this, SearchResultActivity
                        .class);
                // The bean goes under the same "recommendWord" key that ActivityDetailActivity
                // reads, so the word's name and URL travel with it.
                it.putExtra("recommendWord", recommendWordFormBean);
                startActivity(it);
                if (CommonUtils.isEmpty(recommendWordFormBean.getRw_url())) {
                }
            }
        });
        // The chip is appended after those already present, so chips appear in the order the
        // server returned them.
        fl_hot.addView(child);
        fl_hot.requestLayout();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.layout_medicine_search:
                // Opens product search without finishing this screen, so back returns here.
                Intent intentSp = new Intent(this, SearchProductActivity.class);
                startActivity(intentSp);
                break;
            case R.id.layout_shopping_car:
                startShoppingCarActivity();
                break;
            case R.id.tv_submit:
                // Only the goods name is required; if CommonUtils.isEmpty reports it empty, a
                // prompt is shown and nothing is sent, and the other fields may be left blank.
                if (CommonUtils.isEmpty(tv_goods_name.getText().toString())) {
                    showMessage("请输入商品名称");
                } else {
                    addGoodsAmoy();
                }
                break;
            case R.id.tv_clear:
                clear();
                break;
            default:
                break;
        }
    }
}
