/*
 * Shows the items of one order, one row per item, and lets the user submit a return with a typed
 * reason. onCreate reads the order number, order time and an OrderFormBean from the launching
 * Intent's "order_id", "time" and "PartReceiving" extras, and inflates one item_return_order row
 * per OrderItemFormBean. The confirm button goes through the inner OnClickListener, which stops on
 * an empty reason and otherwise calls orderBack. orderBack sends the order id, member id and
 * trimmed reason through OrderApi; a result flag of "1" sets RESULT_OK and closes the screen.
 */
package com.zalrelor.user.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.api.OrderApi;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.back.BackDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.order.OrderFormBean;
import com.obleLor.wangyao_data_interface.order.OrderItemFormBean;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReturnActivity extends BaseActivity {
    private RelativeLayout rl_return_goods;
    private LinearLayout rl_return_scroll_goods;
    private Button btn_return_goods_ok;
    private EditText et_back_order;
    private Context mContext;
    private ImageView ibtn_orderdetail_back;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        // One options object is shared by every row: empty or failing image URIs fall back to
        // icon_empty, results are cached in memory and on disk, and bitmaps are decoded as RGB_565
        // and subsampled by an integer factor to save memory.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_empty).cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

        setContentView(R.layout.activity_return_goods);
        // Kept as a field because the click listener and the Rx observer callbacks run in inner
        // classes and need a Context.
        mContext=this;
        TextView tv=(TextView) findViewById(R.id.tv_return_order_id);
        // The extras are concatenated as-is, so an absent extra is shown as the text "null".
        tv.setText("订单号码：  "+getIntent().getStringExtra("order_id"));
        tv=(TextView) findViewById(R.id.tv_return_order_time);
        tv.setText("下单时间：  "+getIntent().getStringExtra("time"));
        // A single listener instance serves both the back image and the confirm button; onClick
        // tells them apart by view id.
        OnClickListener onClickListener=new OnClickListener();
        rl_return_goods=(RelativeLayout) findViewById(R.id.rl_return_goods);
        ibtn_orderdetail_back=(ImageView) findViewById(R.id.ibtn_orderdetail_back);
        btn_return_goods_ok=(Button) findViewById(R.id.btn_return_goods_ok);
        et_back_order=(EditText) findViewById(R.id.et_back_order);
        ibtn_orderdetail_back.setOnClickListener(onClickListener);
        btn_return_goods_ok.setOnClickListener(onClickListener);
        rl_return_scroll_goods=(LinearLayout) findViewById(R.id.rl_return_scroll_goods);
        // The "PartReceiving" extra must hold an OrderFormBean whose item list is non-null; an
        // empty list produces no rows.
        OrderFormBean orderFormBean=(OrderFormBean) getIntent().getSerializableExtra("PartReceiving");
        List<OrderItemFormBean> orderItemFormBeans=orderFormBean.getOrderItemFormBeans();
        for (int i = 0; i < orderItemFormBeans.size(); i++) {
            // The row is inflated without a parent, so it has no layout params until addView gives
            // it the LinearLayout's default params; that is why the params are read only after
            // addView.
            RelativeLayout rl=(RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_return_order, null);
            rl_return_scroll_goods.addView(rl);
             LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) rl.getLayoutParams();
             // The 20 is raw pixels, not dp, and is written into params already attached to the
             // row.
             lp.setMargins(20, 0, 0, 0);
            ImageView iv_return_goods_image=rl.findViewById(R.id.iv_return_goods_image);
            TextView tv_return_goods_name=rl.findViewById(R.id.tv_return_goods_name);
            TextView tv_return_goods_price=rl.findViewById(R.id.tv_return_goods_price);
            imageLoader.displayImage(orderItemFormBeans.get(i).getGoods_logo(), iv_return_goods_image,options);
            tv_return_goods_name.setText("商品名称:"+orderItemFormBeans.get(i).getGoods_main_title());
            tv_return_goods_price.setText("商品价格:"+orderItemFormBeans.get(i).getGoods_total_price());
        }
        // The margins were changed in place on attached params, so a fresh layout pass is
        // requested for the list and its container.
        rl_return_scroll_goods.requestLayout();
        rl_return_goods.requestLayout();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        rl_return_scroll_goods.removeAllViews();
    }
    private void orderBack() {
        if (NetUtil.isConnect(mContext)) {
            BackDto backDto = new BackDto();
            // Reads the member saved earlier under the key "memberFormBean"; its mem_id is sent
            // with the return.
            MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
            backDto.setMem_id(memberFormBean.getMem_id());
            backDto.setQuestion(et_back_order.getText().toString().trim());
            backDto.setOrder_id(getIntent().getStringExtra("order_id"));
            Gson mGson = new Gson();
            Map<String, String> params = new HashMap<String, String>();
            params.put("inputParameter", mGson.toJson(backDto));
            // The order id comes from the Intent again and the reason is trimmed again, so the
            // values match what was shown and typed.
            RetrofitFactory.getApi(OrderApi.class).orderBack(getIntent().getStringExtra("order_id"),memberFormBean.getMem_id(),et_back_order.getText().toString().trim())
                            .compose(RxSchedulers.io_main())
                            .subscribe(new LifeCycleObserver<BackDto>(this) {
                                @Override
                                public void onStart() {
                                    // The loading dialog opens when the subscription starts and is
                                    // closed in onError or onComplete.
                                    createLoadingDialog(mContext, "正在退货", true);
                                }

                                @Override
                                public void onNext(@NonNull BackDto response) {
                                    try {
                                        BackDto memberFormBean=response;
                                            // Only the flag "1" counts as success; any other flag,
                                            // or an exception inside this block, shows the failure
                                            // message.
                                            if ("1".equals(memberFormBean.getResultFlag())) {
                                                Intent it = new Intent();
                                                // The caller gets RESULT_OK with an empty Intent as
                                                // its sign that the return was accepted.
                                                setResult(RESULT_OK, it);
                                                finish();
                                                showMessage("退货成功", 0, R.drawable.icon_ok);
                                            } else {

                                                showMessage("退货失败", 0, R.drawable.icon_wrong);
                                            }

                                    } catch (Exception e) {
                                        showMessage("退货失败", 0, R.drawable.icon_wrong);
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    // Under the RxJava contract onComplete does not follow
                                    // onError, so the dialog must be closed here as well.
                                    dismisProgressDialog();
                                    showMessage("退货失败", 0, R.drawable.icon_wrong);
                                }

                                @Override
                                public void onComplete() {
                                    dismisProgressDialog();
                                }
                            });
        } else {
            showMessage("当前网络不可用,请检查网络");
        }
    }
    public class OnClickListener implements android.view.View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.ibtn_orderdetail_back:
                    finish();
                    break;
                case R.id.btn_return_goods_ok:
                    // An empty reason shows a toast and returns before any network work starts.
                    if(TextUtils.isEmpty(et_back_order.getText().toString())){
                        Toast.makeText(mContext, "请输入退货理由", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    orderBack();
                    break;
            }
        }

    }
}
