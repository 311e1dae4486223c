/*
 * Shows the delivery range for the stored member. The city name comes from local storage under
 * "city". A POST is then sent through the shared Volley queue, with a JSON body holding the member
 * id and appType "android". When the result flag is "1", the first range entry's image and name
 * are shown, or the server's tips if the list is empty. A loading dialog opens before the request,
 * and both the success and error callbacks dismiss it.
 */
package com.zalrelor.user.activity.dispatchRange;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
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
import com.zalrelor.user.view.expandableTextView.ExpandableTextView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.dispatchRange.DispatchRangeDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

import java.util.HashMap;

public class DispatchRangeActivity extends BaseActivity {
	private Context mContext;
	private RelativeLayout rl_back;
	private ImageView iv_dispatch_range;
	/**
	 * The builder is kept and build() is called at display time. It turns off the memory cache,
	 * turns on the disk cache, decodes as RGB_565 (2 bytes per pixel instead of 4), and
	 * downsamples by an integer factor.
	 */
	private DisplayImageOptions.Builder options;
	private ImageLoader imageLoader;
	private ExpandableTextView expandableTextView;
	private TextView city_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dispatch_range);
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.icon_empty)
		.showImageOnFail(R.drawable.icon_empty)
		.cacheInMemory(false).cacheOnDisc(true)  
		.bitmapConfig(Bitmap.Config.RGB_565)  
	    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 缩放模式  
	    .bitmapConfig(Bitmap.Config.RGB_565);  
		mContext = this;
		expandableTextView = (ExpandableTextView) findViewById(R.id.expand_text_view);
		iv_dispatch_range = (ImageView) findViewById(R.id.iv_dispatch_range);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();				
			}
		});
		city_name = (TextView)  findViewById(R.id.city_name);
		// The city name is read from FileUtil storage under the key "city" and cast to String.
		String city = (String) FileUtil.getFile(DispatchRangeActivity.this,"city");
		city_name.setText(city);
		queryDispatchRange();
	}
	private void queryDispatchRange() {
		// With no connection, only a message is shown: no dialog opens and no request is sent.
		if(NetUtil.isConnect(mContext)) {
			createLoadingDialog(mContext,"正在获取配送范围",true);
			DispatchRangeDto dispatchRangeDto = new DispatchRangeDto();
			// The member id for the request comes from the member object stored under
			// "memberFormBean".
			MemberFormBean memberFormBean = (MemberFormBean) FileUtil
					.getFile(mContext, "memberFormBean");
			dispatchRangeDto.setMem_id(memberFormBean.getMem_id());
			dispatchRangeDto.setAppType("android");
			Gson mGson = new Gson();
			HashMap<String, String> params = new HashMap<String, String>();
			// The server reads a single form field, "inputParameter", which holds the DTO as JSON.
			params.put("inputParameter", mGson.toJson(dispatchRangeDto));
			RequestQueue mQueue = SingleRequestQueue.getRequestQueue(mContext);
			GsonRequest<DispatchRangeDto> gosnRequest = new GsonRequest<DispatchRangeDto>(
					mContext, Request.Method.POST,
					ConstantValue.SERVER_ADDRESS
					+ "personalCenter/dispatchRange/queryDispatchRange.action",
					DispatchRangeDto.class,
					new Response.Listener<DispatchRangeDto>() {
						@Override
						public void onResponse(DispatchRangeDto dispatchRangeDto) {
							try {
								
								dismisProgressDialog();
								Gson mGson = new Gson();
								// Only a result flag of "1" counts as success; any other value
								// shows the server's tips.
								if("1".equals(dispatchRangeDto.getResultFlag())){
									// An empty range list shows the tips text and loads no image.
									// Otherwise only the first entry is used, even when the list
									// has several.
									if(CommonUtils.isEmpty(dispatchRangeDto.getDispatchRangeFormBeans())) {
										expandableTextView.setText(dispatchRangeDto.getResultTips());
									} else {
										imageLoader.displayImage(dispatchRangeDto.getDispatchRangeFormBeans().get(0).getDr_img_url(), iv_dispatch_range, options.build());
										expandableTextView.setText(dispatchRangeDto.getDispatchRangeFormBeans().get(0).getDr_name());
									}
								}else {
									showMessage(dispatchRangeDto.getResultTips());
								}
							}

							catch(Exception e) {
								if(dispatchRangeDto != null && !CommonUtils.isEmpty(dispatchRangeDto.getResultTips())) {
									showMessage(dispatchRangeDto.getResultTips());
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
					}, params);
			// Response caching is off, so every visit fetches the range again.
			gosnRequest.setShouldCache(false);
			mQueue.add(gosnRequest);
		} else {
			showMessage("当前网络不可用,请检查网络");
		}
	}

}
