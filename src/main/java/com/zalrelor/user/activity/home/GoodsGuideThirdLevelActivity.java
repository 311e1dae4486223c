/*
 * Shows the third-level categories under one parent as tappable tags. It reads parentName, dirStr
 * and typeId from the Intent, shows parentName as the title and, if typeId is non-empty, requests
 * the child categories. When the result flag is "1", each child becomes a TextView in the flow
 * layout. Tapping a tag opens SearchResultByTypeActivity with a breadcrumb path and the child's
 * type id.
 */
package com.zalrelor.user.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.GoodsGuideThirdLevelGridAdapter;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ShowUtil;
import com.zalrelor.user.view.CommonGridView;
import com.zalrelor.user.view.flowLayout.FlowLayout;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeDto;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeFormBean;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public class GoodsGuideThirdLevelActivity extends BaseActivity {

	private TextView tv_goodsguide_third_name;

	private GoodsGuideThirdLevelGridAdapter gridAdapter;
	private RelativeLayout rl_back;
	private FlowLayout fl_hot;
	/**
	 * Name of the category being browsed; it is both the title and the middle part of every
	 * breadcrumb built in addTextView.
	 */
	private String parentName;
	private String dirStr;
	private Context mContext;

	CommonGridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsguide_thirdlevel);
		parentName = getIntent().getStringExtra("parentName");
		dirStr=getIntent().getStringExtra("dirStr");
		gridView = (CommonGridView) findViewById(R.id.gview_activity_goodsguide_thirdlevel);
		fl_hot = (FlowLayout) findViewById(R.id.fl_hot);

		tv_goodsguide_third_name = (TextView) findViewById(R.id.tv_goodsguide_third_name);
		rl_back=(RelativeLayout)findViewById(R.id.rl_back);
		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		tv_goodsguide_third_name.setText(parentName);

		// Assigned before the request starts because the callbacks and addTextView build views and
		// toasts from it.
		mContext = this;
		String goodsTypeId = getIntent().getStringExtra("typeId");

		// A missing or empty typeId means no request, so the flow layout stays empty.
		if (!CommonUtils.isEmpty(goodsTypeId)) {
			requestTypeById(goodsTypeId);
		}

	}
	/**
	 * Tags are appended without clearing the layout first, so any existing children stay in place.
	 */
	private void updateUI(GoodsTypeDto goodsTypeDto) {

		ArrayList<GoodsTypeFormBean> thirList = goodsTypeDto.getGoodsTypeFormBeans();

		for (int i = 0; i < thirList.size(); i++) {
			Log.i("asd", "名字:" + thirList.get(i).getType_name());
			addTextView(fl_hot, thirList.get(i), parentName);
		}
		fl_hot.requestLayout();
	}
	private void addTextView(FlowLayout fl_hot, final GoodsTypeFormBean goodsTypeFormBean, final String parentName) {

		TextView child = new TextView(mContext);

		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so the spacing is 8 px on every side whatever the screen
		// density.
		params.setMargins(8, 8, 8, 8);

		child.setBackgroundResource(R.drawable.bg_hot_selector);
		child.setLayoutParams(params);

		child.setText(goodsTypeFormBean.getType_name());
		child.setTextColor(Color.BLACK);
		child.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent it=new Intent(mContext,SearchResultByTypeActivity.class);
				// Builds the path by joining with ">": dirStr "A", parentName "B" and a child
				// named "C" give "A>B>C".
				it.putExtra("typeDir", dirStr+">"+parentName+">"+goodsTypeFormBean.getType_name());
				it.putExtra("typeId", goodsTypeFormBean.getType_id());
				mContext.startActivity(it);
			}
		});
		Log.i("asd", "添加:" + child.getText().toString());
		fl_hot.addView(child);
		fl_hot.requestLayout();
		fl_hot.invalidate();
	}
	/**
	 * 请求数据
	 * @param typeId
	 */
	private void requestTypeById(String typeId) {
		try {
			// The dialog opens before subscribing rather than in onStart; onNext, onError and the
			// outer catch each dismiss it.
			createLoadingDialog(this, "正在加载数据...", true);
			//初始化网络数据
			RetrofitFactory.getApi(IndexApi.class)
					.queryChildGoodsType(typeId)
					.compose(RxSchedulers.<GoodsTypeDto>io_main())
					.subscribe(new LifeCycleObserver<GoodsTypeDto>(this) {
						@Override
						public void onStart() {

						}

						@Override
						public void onNext(@NonNull GoodsTypeDto goodsTypeDto) {
							Log.i("asd","返回："+new Gson().toJson(goodsTypeDto));
							try {
								GoodsGuideThirdLevelActivity.this.dismisProgressDialog();
								if ("1".equals(goodsTypeDto.getResultFlag())) {
									updateUI(goodsTypeDto);
								} else {
									Toast.makeText(mContext,goodsTypeDto.getResultTips(), Toast.LENGTH_LONG).show();
								}

							}catch (Exception e){
								ShowUtil.ShowMessage(mContext,e.getMessage());
							}
						}
						@Override
						public void onError(@NonNull Throwable e) {
							try{
								GoodsGuideThirdLevelActivity.this.dismisProgressDialog();
								// Uses a fixed fallback text when the error carries no message.
								Toast.makeText(mContext,e.getMessage() != null ? e.getMessage() : "网络通信异常,请稍后重试!", Toast.LENGTH_LONG).show();
							}catch (Exception e2){
								ShowUtil.ShowMessage(mContext,e.getMessage());
							}
						}

						@Override
						public void onComplete() {

						}
					});
		}catch (Exception e){
			dismisProgressDialog();
			ShowUtil.ShowMessage(mContext,e.getMessage());
		}

	}
}
