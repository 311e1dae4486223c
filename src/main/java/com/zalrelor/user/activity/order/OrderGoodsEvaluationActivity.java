/*
 * Screen for rating and reviewing one ordered goods item. onCreate reads the item bean and order
 * id from the launching intent and builds image options before initView uses them to fill the
 * image and title. Tapping submit checks the review text and connectivity, builds an EvaluateDto
 * from stored member data and the form, and posts it as JSON through the shared Volley queue. A
 * response flag of "1" marks the review as done, returns RESULT_OK and closes the screen; any
 * other outcome shows a message and stays open.
 */
package com.zalrelor.user.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.http.GsonErrorListener;
import com.zalrelor.user.http.GsonRequest;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.SingleRequestQueue;
import com.zalrelor.user.view.button.Button;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.evaluate.EvaluateDto;
import com.obleLor.wangyao_data_interface.evaluate.EvaluateFormBean;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.order.OrderItemFormBean;

import java.util.HashMap;

/**
 * 订单商品评价界面
 */
public class OrderGoodsEvaluationActivity extends BaseActivity implements OnClickListener{
	 private RelativeLayout rl_right;
	 private ImageButton ibtn_back;
	 private TextView tv_evaluate_content;
     private RatingBar ratingBar;
     private EditText et_message;
     private Button btn_submit;
     private ImageView iv_med_image;
     private CheckBox cb_anonymous;
     private Context mContext;
     /**
      * Taken from the "orderId" intent extra and sent as the review's order_id.
      */
     private String orderId;
     
     /**
      * Supplies the logo, title and goods id; initView calls its getters, so the caller must pass
      * it under the "OrderItemFormBean" extra.
      */
     private OrderItemFormBean orderItemFormBean;
     private ImageLoader imageLoader;
     private DisplayImageOptions options;
     /**
      * Becomes true only after a successful submit; the back button uses it to decide whether to
      * report RESULT_OK.
      */
     private boolean isGoodsEvaluation = false;
     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_goods_evaluation);
		mContext = this;
		// The extra keys here must match what the launching screen puts into the intent.
		orderItemFormBean = (OrderItemFormBean) getIntent().getSerializableExtra("OrderItemFormBean");
		orderId = getIntent().getStringExtra("orderId");
		imageLoader= ImageLoader.getInstance();
    	// Every placeholder case uses the same empty icon; RGB_565 stores 2 bytes per pixel
    	// instead of 4, and IN_SAMPLE_INT downsamples by a whole-number factor to save memory.
    	options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_empty)
				.showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_empty).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Runs last because initView reads orderItemFormBean, imageLoader and options.
		initView();
	}
	
	private void initView() {
		iv_med_image = (ImageView) findViewById(R.id.iv_med_image);
		imageLoader.displayImage(orderItemFormBean.getGoods_logo(), iv_med_image, options);
		tv_evaluate_content = (TextView) findViewById(R.id.tv_evaluate_content);
		tv_evaluate_content.setText(orderItemFormBean.getGoods_main_title());
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		// Submit does not check the rating, so an untouched bar sends 0.
		ratingBar.setRating(0);
		et_message = (EditText) findViewById(R.id.et_message);
		cb_anonymous = (CheckBox) findViewById(R.id.cb_anonymous);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);
		ibtn_back.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// After a successful review the caller gets RESULT_OK; otherwise the screen just
				// closes with no result set.
				if(isGoodsEvaluation)	{
					showMessage("成功提交评价");
					Intent it = new Intent();
					setResult(Activity.RESULT_OK, it);
					finish();
				}else{
					finish();
				}
			}});
		
		rl_right = (RelativeLayout) findViewById(R.id.rl_right);
		rl_right.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View arg0) {
						showMorePop(arg0);
					}});
	}

	@Override
	public void onClick(View view) {
		// Only the submit button is wired to this listener; the other buttons have their own.
		switch (view.getId()) {
		case R.id.btn_submit:
			addEvaluate();
			break;
		default:
			break;
		}
	}
	
    /**
     * 添加商品评价
     */
	private void addEvaluate() {
		// Empty text stops here, before any network check or loading dialog.
		if(CommonUtils.isEmpty(et_message.getText().toString())){
			showMessage("请输入评价内容");
			return;
		}
		// With no connection only a message is shown and nothing is sent.
		if(NetUtil.isConnect(mContext)){
			createLoadingDialog(mContext,"正在提交意见反馈",true);
			EvaluateDto evaluateDto = new EvaluateDto();
			// The member object must already have been saved under the "memberFormBean" key.
			MemberFormBean memberFormBean = (MemberFormBean)FileUtil.getFile(mContext, "memberFormBean");
			evaluateDto.setMem_id(memberFormBean.getMem_id());
			evaluateDto.setArea_code(memberFormBean.getArea_code());
			evaluateDto.setDist_status(memberFormBean.getDist_status());
			evaluateDto.setAppType("android");
			
			EvaluateFormBean evaluateFormBean = new EvaluateFormBean();
			evaluateFormBean.setMem_head_img(memberFormBean.getFilename());
			evaluateFormBean.setFilename(memberFormBean.getLevel_img());
			evaluateFormBean.setOrder_id(orderId);
			// The float rating becomes text, so four stars is sent as "4.0".
			evaluateFormBean.setGoods_evaluate_level(ratingBar.getRating()+"");
			evaluateFormBean.setEvaluate_content(et_message.getText().toString());
			evaluateFormBean.setMem_level(memberFormBean.getMem_level());
			evaluateFormBean.setGoods_id(orderItemFormBean.getGoods_id());
			evaluateFormBean.setMem_id(memberFormBean.getMem_id());
			// A checked box sends flag "1" and hides the real account behind a fixed name;
			// otherwise the real account is sent with "0".
			if(cb_anonymous.isChecked()){
				evaluateFormBean.setAnonymous("1");
				evaluateFormBean.setMem_account("匿名");
			}else{
				evaluateFormBean.setMem_account(memberFormBean.getMem_account());
				evaluateFormBean.setAnonymous("0");
			}
			
			evaluateDto.setEvaluateFormBean(evaluateFormBean);
		
			Gson mGson = new Gson();
			HashMap<String, String> params1 = new HashMap<String, String>();
			// The whole DTO is serialized to JSON and sent as the single form field
			// "inputParameter".
			params1.put("inputParameter",mGson.toJson(evaluateDto));
			RequestQueue mQueue1 = SingleRequestQueue.getRequestQueue(mContext);
			GsonRequest<EvaluateDto> gosnRequest = new GsonRequest<EvaluateDto>(
					mContext, Method.POST, ConstantValue.SERVER_ADDRESS
					+ "evaluate/addEvaluate.action",EvaluateDto.class,
					new Response.Listener<EvaluateDto>() {
						@Override
						public void onResponse(EvaluateDto evaluateDto) {
							try {
								// Dismissed first so the dialog closes on both success and
								// failure.
								dismisProgressDialog();
								// Only "1" counts as success; any other flag shows the server's
								// tip text.
								if ("1".equals(evaluateDto.getResultFlag())) {
									isGoodsEvaluation = true;
									showMessage("成功提交评价");
									Intent it = new Intent();
									setResult(Activity.RESULT_OK, it);
									finish();
								} else {
									showMessage(evaluateDto.getResultTips());
								}
							} catch (Exception e) {
								if (evaluateDto != null
										&& !CommonUtils.isEmpty(evaluateDto
												.getResultTips())) {
									showMessage(evaluateDto.getResultTips());
								} else {
									showMessage("网络通信异常,请稍后重试!");
								}
							}
						}
					}, new GsonErrorListener(mContext) {
						@Override
						public void onGsonErrorRespinse(VolleyError error) {
							try {
								dismisProgressDialog();
								showMessage("网络通信异常,请稍后重试!");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, params1);
			// Caching is turned off so each submit reaches the server instead of reusing a stored
			// reply.
			gosnRequest.setShouldCache(false);
			mQueue1.add(gosnRequest);
		}else{
			showMessage("当前网络不可用,请检查网络");
		}
	}

}
