/*
 * Shows one second-level goods category screen. It reads typeId and dirStr from the launching
 * Intent and puts dirStr in the title. When a network is available it starts two separate
 * requests, one for the child categories and one for the advert carousel. Each response is used
 * only when its result flag is "1": child categories go to updateUI and adverts go to updateAdImg,
 * while any other flag shows the server's tip as a toast. Both observers are LifeCycleObserver
 * instances bound to this activity.
 */
package com.zalrelor.user.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.GoodsGuideSecLevelListAdapter;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.ShowUtil;
import com.zalrelor.user.view.LinearLayoutListView.SimulateListView;
import com.zalrelor.user.view.cycleview.AdvImgInfo;
import com.zalrelor.user.view.cycleview.CycleViewPager;
import com.zalrelor.user.view.cycleview.CycleViewUtils;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.advertImg.AdvertImgDto;
import com.obleLor.wangyao_data_interface.advertImg.AdvertImgFormBean;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public class GoodsGuideSecLevelActivity extends BaseActivity {

    private RelativeLayout layout_goodsguide_sec_title;
    private SimulateListView lview_activity_goodsguide_seclevel;
    /**
     * Set only inside updateAdImg once a non-empty advert list arrives, so it stays null until
     * then.
     */
    private CycleViewPager fragment_cycle_viewpager;
    private Context mContext;
	private TextView tv_goodsguide_sec_name;
    /**
     * Category path text from the Intent, shown as the title and handed to the list adapter
     * together with the child categories.
     */
    private String dirStr;
	private GoodsGuideSecLevelListAdapter listAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so this runs ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsguide_seclevel);
		mContext=this;
		
		layout_goodsguide_sec_title=(RelativeLayout)findViewById(R.id.layout_goodsguide_sec_title);
		tv_goodsguide_sec_name=(TextView)findViewById(R.id.tv_goodsguide_sec_name);
		lview_activity_goodsguide_seclevel=(SimulateListView)findViewById(R.id.lview_activity_goodsguide_seclevel);
        RelativeLayout rl_goodsguide_sec_back= (RelativeLayout) findViewById(R.id.rl_back);
		rl_goodsguide_sec_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

		// A missing extra gives null, and that value is still passed to the request as is.
		String typeId=getIntent().getStringExtra("typeId");
		dirStr=getIntent().getStringExtra("dirStr");
		tv_goodsguide_sec_name.setText(dirStr);
		// Without a connection neither request is made, so the list and carousel stay empty and no
		// message is shown here.
		if(NetUtil.isConnect(this)){
			requestTypeById(typeId);
			//广告请求
			requestAdData("second");
		}
		

		layout_goodsguide_sec_title.setFocusable(true);
		layout_goodsguide_sec_title.setFocusableInTouchMode(true);

	}
	

	/**
	 * 获取轮播图信息
	 */
	private void requestAdData(final String typeCode) {
		try {
			// 初始化网络数据
			MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileTourist(mContext, "memberFormBean");
			RetrofitFactory.getApi(IndexApi.class)
					.getAdvertImg(memberFormBean.getMem_id(),"分类")
					.compose(RxSchedulers.<AdvertImgDto>io_main())
					.subscribe(new LifeCycleObserver<AdvertImgDto>(this) {
						@Override
						public void onStart() {
							
						}

						@Override
						public void onNext(@NonNull AdvertImgDto advertImgDto) {
							Log.i("asd","返回内容："+new Gson().toJson(advertImgDto));
							try {
							
								// The constant is compared first so that a null flag counts as
								// failure and goes to the toast branch instead of throwing.
								if ("1".equals(advertImgDto.getResultFlag())) {
									updateAdImg(advertImgDto.getAdvertImgFormBeans());

								} else {
									Toast.makeText(mContext,advertImgDto.getResultTips(), Toast.LENGTH_LONG).show();
								}

							}catch (Exception e){
								// Any exception from building the carousel is shown as a message
								// rather than passed back into the observer chain.
								ShowUtil.ShowMessage(mContext,e.getMessage());
							}
						}

						@Override
						public void onError(@NonNull Throwable e) {
							try{
							Toast.makeText(mContext,e.getMessage(), Toast.LENGTH_LONG).show();
							}catch (Exception e2){
								ShowUtil.ShowMessage(mContext,e2.getMessage());
							}
						}

						@Override
						public void onComplete() {

						}
					});
		}catch (Exception e){
			ShowUtil.ShowMessage(mContext,e.getMessage());
		}


	}
	
	/**
	 * 请求数据
	 * @param typeId
	 */
	private void requestTypeById(String typeId) {
		try {
			//初始化网络数据
			RetrofitFactory.getApi(IndexApi.class)
					.queryChildGoodsType(typeId)
					.compose(RxSchedulers.<GoodsTypeDto>io_main())
					.subscribe(new LifeCycleObserver<GoodsTypeDto>(this) {
						@Override
						public void onStart() {
							createLoadingDialog(GoodsGuideSecLevelActivity.this,"正在加载数据...",true);
						}

						@Override
						public void onNext(@NonNull GoodsTypeDto goodsTypeDto) {
							try {
								// Dismissed before the response is handled so the dialog still
								// closes if updateUI throws.
								GoodsGuideSecLevelActivity.this.dismisProgressDialog();
								Log.i("asd","QUERY_CHILD_GOODS_TYPE:"+new Gson().toJson(goodsTypeDto));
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
							GoodsGuideSecLevelActivity.this.dismisProgressDialog();
							Toast.makeText(mContext,e.getMessage(), Toast.LENGTH_LONG).show();
						}catch (Exception e2){
								ShowUtil.ShowMessage(mContext,e2.getMessage());
							}
						}

						@Override
						public void onComplete() {

						}
					});
		}catch (Exception e){
			GoodsGuideSecLevelActivity.this.dismisProgressDialog();
			ShowUtil.ShowMessage(mContext,e.getMessage());
		}


	}

	//更新UI
	public void updateUI(GoodsTypeDto goodsTypeDto){
		listAdapter=new GoodsGuideSecLevelListAdapter(goodsTypeDto.getGoodsTypeFormBeans(),mContext,dirStr);
		Log.i("asd","数量:"+goodsTypeDto.getGoodsTypeFormBeans().size());
		for (int i=0;i<goodsTypeDto.getGoodsTypeFormBeans().size();i++){
				Log.i("asd","内容:"+goodsTypeDto.getGoodsTypeFormBeans().get(i).getType_id()+"/"+goodsTypeDto.getGoodsTypeFormBeans().get(i).getType_name());
		}
		lview_activity_goodsguide_seclevel.setAdapter(listAdapter);
	}

	/**
	 * 更新轮播的广告
	 *
	 * @param advertImgFormBeans
	 */
	public void updateAdImg(ArrayList<AdvertImgFormBean> advertImgFormBeans) {
		if (!CommonUtils.isEmpty(advertImgFormBeans)) {
			// 初始化图片轮播
			fragment_cycle_viewpager = (CycleViewPager) GoodsGuideSecLevelActivity.this.getSupportFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager);
			// 轮播图片展示
			if (!CommonUtils.isEmpty(advertImgFormBeans)) {
				ArrayList<AdvImgInfo> fadeAdData = new ArrayList<AdvImgInfo>();
				for (int i = 0; i < advertImgFormBeans.size(); i++) {
					AdvImgInfo advImgInfo = new AdvImgInfo();
					advImgInfo.setAdvImgUrl(advertImgFormBeans.get(i).getAd_img_url());
					advImgInfo.setAdvLinkUrl(advertImgFormBeans.get(i).getLink_url());
					fadeAdData.add(advImgInfo);
				}
				// FIT_XY stretches each image to fill the slide, ignoring its aspect ratio.
				CycleViewUtils.initialize(fadeAdData, this, fragment_cycle_viewpager, ImageView.ScaleType.FIT_XY, null);
			}
		}
	}

}
