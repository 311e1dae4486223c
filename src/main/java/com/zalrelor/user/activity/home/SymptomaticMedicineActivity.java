/*
 * Fetches a disease category tree in one POST request and shows it as two linked lists:
 * first-level categories, and the second-level rows of the chosen first-level entry in a panel
 * that is hidden until used. onCreate binds the views and calls requestDiseaseTypeData. On
 * success, that request calls updateUI when no "diseaseId" extra arrived and updateUIByKeyWord
 * when one did. Both install click listeners that rebuild the adapters from listFir and record the
 * chosen names in firType and secType. A second-level click opens SearchResultByDiseaseActivity.
 * Failures swap ll_content for ll_error, whose retry text reruns the request through onClick.
 */
package com.zalrelor.user.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.ShoppingGuideThirdListAdapter;
import com.zalrelor.user.adapter.SymptomaticListAdapter;
import com.zalrelor.user.adapter.SymptomaticMedicineFirstListAdapter;
import com.zalrelor.user.adapter.SymptomaticMedicineSecListAdapter;
import com.zalrelor.user.bean.GoodsInfo;
import com.zalrelor.user.http.GsonErrorListener;
import com.zalrelor.user.http.GsonRequest;
import com.zalrelor.user.util.CommUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.ShowUtil;
import com.zalrelor.user.util.SingleRequestQueue;
import com.zalrelor.user.view.CommonListView;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.disease.DiseaseDto;
import com.obleLor.wangyao_data_interface.disease.DiseaseFormBean;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

import java.util.ArrayList;
import java.util.HashMap;

//用药指导按症状查页面
public class SymptomaticMedicineActivity extends BaseActivity implements OnClickListener{
	private TextView tv_symptomatic_title;// 症状标题
	private CommonListView lview_shopping_guide_first,lview_shopping_guide_sec, lview_symptomatic_medicine;// 一级列表视图;;二级列表视图
	private LinearLayout layout_shopping_guide_hide;
	private RelativeLayout tv_symptomatic_back;
	/**
	 * Holds the "diseaseId" intent extra; when CommUtils.isEmpty reports it empty the plain
	 * updateUI path runs, otherwise the list opens on the first-level row whose dise_id equals it.
	 */
	private String mKeyWord;//默认关键字
	
	ArrayList<String> list;
	ArrayList<DiseaseFormBean> listFir;// 一级分类的集合
	ArrayList<DiseaseFormBean> listSec;// 二级分类的集合
	ArrayList<DiseaseFormBean> listThird;// 三级分类的集合
	
	/**
	 * firType and secType are joined as "first>second" into the "typeDir" extra when a
	 * second-level row is clicked, so firType must already hold the current first-level name by
	 * then.
	 */
	private String firType,secType,thirType;//分别记录各级分类
	
	private LinearLayout ll_content,ll_error;
	private TextView tv_get_again,tv_tips;
	
	GoodsInfo info;// 三级分类数据
	
	Context mContext;
	
	/**
	 * This stays true until the first first-level click in updateUI whose row has second-level rows.
	 */
	boolean isFirst=true;
	
	SymptomaticMedicineFirstListAdapter firstAdapter;
	SymptomaticMedicineSecListAdapter secAdapter;
	SymptomaticListAdapter mListAdapter;
	
	ShoppingGuideThirdListAdapter thirdAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView installs content, so this call
		// has to stay ahead of the layout inflation below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_symptomaticmedicine);
		mKeyWord = getIntent().getStringExtra("diseaseId");
		// Must run before requestDiseaseTypeData, because its error branches write to tv_tips,
		// ll_content and ll_error.
		initView();
		lview_symptomatic_medicine = (CommonListView) findViewById(R.id.lview_symptomatic_medicine);
		tv_symptomatic_title = (TextView) findViewById(R.id.tv_symptomatic_title);
		lview_shopping_guide_first = (CommonListView) findViewById(R.id.lview_shopping_guide_first);
		lview_shopping_guide_sec = (CommonListView) findViewById(R.id.lview_shopping_guide_sec);
		layout_shopping_guide_hide = (LinearLayout) findViewById(R.id.layout_shopping_guide_hide);
		tv_symptomatic_back = (RelativeLayout) findViewById(R.id.rl_back);
		
		/**
		 * 标题点击返回事件
		 */
		tv_symptomatic_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SymptomaticMedicineActivity.this.finish();
			}
		});
		
		// Set before the request because NetUtil.isConnect and the adapters all use mContext;
		// moving the request above this line would hand them null.
		mContext = SymptomaticMedicineActivity.this;
		
		requestDiseaseTypeData();
	}	
	
	private void initView() {
		ll_content=(LinearLayout) findViewById(R.id.content);
		ll_error=(LinearLayout) findViewById(R.id.ll_error);
		tv_get_again=(TextView) findViewById(R.id.get_again);
		tv_get_again.setOnClickListener(this);
		tv_tips=(TextView) findViewById(R.id.tv_tips);
	}
	
	/**
	 * 请求疾病分类数据
	 */
	private void requestDiseaseTypeData(){
		// Without a connection no request is queued: any open loading dialog is closed, the error
		// panel replaces the content and the retry text stays available.
		if (!NetUtil.isConnect(mContext)) {
			dismisProgressDialog();
			tv_tips.setText("当前网络不可用,请检查网络");
			ll_content.setVisibility(View.GONE);
			ll_error.setVisibility(View.VISIBLE);
			return;
		}
		try {
			createLoadingDialog(SymptomaticMedicineActivity.this, "正在加载数据...", true);
			ll_content.setVisibility(View.VISIBLE);
			ll_error.setVisibility(View.GONE);
			Gson mGson = new Gson();
			HashMap<String, String> params1 = new HashMap<String, String>();
			DiseaseDto diseaseDto = new DiseaseDto();
			MemberFormBean memberFormBean=(MemberFormBean) FileUtil.getFile(SymptomaticMedicineActivity.this, "memberFormBean");
			diseaseDto.setMem_id(memberFormBean.getMem_id());
			diseaseDto.setArea_code(memberFormBean.getArea_code());
			diseaseDto.setDise_id("0000");
			
			// The whole DTO, with member id and area code taken from the stored member record,
			// travels as JSON in a single form field named "inputParameter".
			params1.put("inputParameter", mGson.toJson(diseaseDto));
			RequestQueue mQueue1 = SingleRequestQueue.getRequestQueue(SymptomaticMedicineActivity.this);

			GsonRequest<DiseaseDto> gosnRequest = new GsonRequest<DiseaseDto>(
					SymptomaticMedicineActivity.this,
					Method.POST,
					ConstantValue.SERVER_ADDRESS+"index/disease/queryDisease.action",
					DiseaseDto.class,
					new Response.Listener<DiseaseDto>() {

						@Override
						public void onResponse(DiseaseDto diseaseDto) {
							try {
								dismisProgressDialog();
								// Only a resultFlag of "1" counts as success; any other value,
								// including null (equals tolerates it), shows the server's
								// resultTips on the error panel.
								if ("1".equals(diseaseDto.getResultFlag())) {
									if(CommUtils.isEmpty(mKeyWord)){
										// 获取数据成功刷新数据
										updateUI(diseaseDto);
									}else{
										updateUIByKeyWord(diseaseDto, mKeyWord);
									}
								} else {
									tv_tips.setText(diseaseDto.getResultTips());
									ll_content.setVisibility(View.GONE);
									ll_error.setVisibility(View.VISIBLE);
									// The retry label changes here, but onClick still reruns the
									// same full request.
									tv_get_again.setText("重新检索");
								}
							} catch (Exception e) {
								ShowUtil.ShowMessage(SymptomaticMedicineActivity.this,e.getMessage());
							}
						}

					}, new GsonErrorListener(
							SymptomaticMedicineActivity.this) {

						@Override
						public void onGsonErrorRespinse(
								VolleyError error) {
							try {
								SymptomaticMedicineActivity.this.dismisProgressDialog();
								tv_tips.setText("加载数据失败，请重新获取");
								ll_content.setVisibility(View.GONE);
								ll_error.setVisibility(View.VISIBLE);
							} catch (Exception e) {
								ShowUtil.ShowMessage(SymptomaticMedicineActivity.this,e.getMessage());
							}
						}
					}, params1);
			// Caching is off so every call, including a retry, goes to the server instead of
			// replaying an earlier failed or stale response.
			gosnRequest.setShouldCache(false);
			mQueue1.add(gosnRequest);
		} catch (Exception e) {
			dismisProgressDialog();
			tv_tips.setText("当前网络不可用,请检查网络");
			ll_content.setVisibility(View.GONE);
			ll_error.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 点击根据关键字获取相应分类信息，刷新UI
	 * @param diseaseDto 分类对象
	 */
	public void updateUIByKeyWord(DiseaseDto diseaseDto,String keyWord) {
		// A null category list leaves the screen as it is, with no message, unlike updateUI.
		listFir = diseaseDto.getDiseaseFormBeans();
		if (listFir != null) {// listFir不为空
			int position = -1;//获取关键字所在位置
			firstAdapter = new SymptomaticMedicineFirstListAdapter(mContext, listFir, false, 0,keyWord);
			lview_shopping_guide_first.setAdapter(firstAdapter);
			Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.in_from_right1);
			layout_shopping_guide_hide.setVisibility(View.VISIBLE);
			// The loop has no break, so the last matching row wins; for ids [A, B, A] and keyword
			// A, position ends at 2.
			for(int i = 0;i<listFir.size();i++){
				if(listFir.get(i).getDise_id().equals(keyWord)){
					position = i;
				}
			}
			// With no match, the second-level list gets no adapter, although the panel
			// was already made visible above.
			if(position!=-1){
				// Scrolls the first-level list so the matched row is in view.
				lview_shopping_guide_first.setSelection(position);
				listSec = listFir.get(position).getDiseaseFormBeans();
				firType = listFir.get(position).getDise_name();
				if (listSec != null) {// 二级分类列表不为空
					secAdapter = new SymptomaticMedicineSecListAdapter(mContext, listSec, true, position);
					lview_shopping_guide_sec.setAdapter(secAdapter);
					lview_shopping_guide_sec.startAnimation(animation);
				}else {
					// An empty adapter replaces whatever second-level rows an earlier choice left
					// behind, so the panel never shows children of another category.
					secAdapter = new SymptomaticMedicineSecListAdapter(mContext, new ArrayList<DiseaseFormBean>(), true, position);
					lview_shopping_guide_sec.setAdapter(secAdapter);
					ShowUtil.ShowMessage(mContext, "该类目下暂无二级分类！");
				}
			}
			// Attached whether or not a match was found. It reads rows from the list's current
			// adapter, so it follows whichever secAdapter was installed last.
			lview_shopping_guide_sec.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					secType = ((DiseaseFormBean)lview_shopping_guide_sec.getAdapter().getItem(position)).getDise_name();
					Intent intent = new Intent(mContext,SearchResultByDiseaseActivity.class);
					intent.putExtra("typeDir", firType+">"+secType);
					intent.putExtra("diseaseId", ((DiseaseFormBean)lview_shopping_guide_sec.getAdapter().getItem(position)).getDise_id());
					startActivity(intent);
				}
			});
			lview_shopping_guide_first.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
					if (listFir != null) {// 一级分类列表不为空
						firType = listFir.get(position).getDise_name();
						// Each click builds a fresh first-level adapter with the clicked position
						// and an empty keyword, in place of the keyword adapter set above.
						firstAdapter = new SymptomaticMedicineFirstListAdapter(mContext, listFir, false, position,"");
						lview_shopping_guide_first.setAdapter(firstAdapter);
						listSec = listFir.get(position).getDiseaseFormBeans();
						if (listSec != null) {// 二级分类列表不为空
							secAdapter = new SymptomaticMedicineSecListAdapter(mContext, listSec, true, position);
							lview_shopping_guide_sec.setAdapter(secAdapter);
						}else {
							secAdapter = new SymptomaticMedicineSecListAdapter(mContext, new ArrayList<DiseaseFormBean>(), true, position);
							lview_shopping_guide_sec.setAdapter(secAdapter);
							ShowUtil.ShowMessage(mContext, "该类目下暂无二级分类！");
						}
					}else {
						ShowUtil.ShowMessage(mContext, "该类目下暂无一级分类！");
					}
				}
			});
		}
	}
	
	/**
	 * 刷新UI，显示信息
	 * @param diseaseDto 分类对象
	 */
	public void updateUI(DiseaseDto diseaseDto) {
		listFir = diseaseDto.getDiseaseFormBeans();
		if (listFir != null) {// listFir不为空
				// The list starts with its own flag set to true and position 0; the second-level
				// panel stays hidden until the first click.
				firstAdapter = new SymptomaticMedicineFirstListAdapter(mContext, listFir, true, 0,"");
				lview_shopping_guide_first.setAdapter(firstAdapter);
		
				lview_shopping_guide_first.setOnItemClickListener(new OnItemClickListener() {
		
					@Override
					public void onItemClick(AdapterView<?> parent, View view, final int position,
							long id) {
						// Read through the adapter rather than listFir, so the name matches the
						// row actually displayed.
						firType = ((DiseaseFormBean)lview_shopping_guide_first.getAdapter().getItem(position)).getDise_name();
						// Until a clicked row has second-level rows, each click shows the hidden
						// second-level panel, plays the slide-in animation and tries to attach the
						// second-level click listener. Later clicks just swap adapters and rely on
						// that listener.
						if (isFirst) {
							firstAdapter = new SymptomaticMedicineFirstListAdapter(mContext, listFir, false, position,"");
							lview_shopping_guide_first.setAdapter(firstAdapter);
							Animation animation=AnimationUtils.loadAnimation(mContext, R.anim.in_from_right1);
							layout_shopping_guide_hide.setVisibility(View.VISIBLE);
							
							listSec = listFir.get(position).getDiseaseFormBeans();
							if (listSec != null) {// 二级分类列表不为空
								isFirst = false;
								secAdapter = new SymptomaticMedicineSecListAdapter(mContext, listSec, true, position);
								lview_shopping_guide_sec.setAdapter(secAdapter);
								lview_shopping_guide_sec.startAnimation(animation);
		
								// This is the only place updateUI attaches a second-level
								// listener, so the later-click branch depends on it having run
								// once.
								lview_shopping_guide_sec.setOnItemClickListener(new OnItemClickListener() {
		
									@Override
									public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
										secType = ((DiseaseFormBean)lview_shopping_guide_sec.getAdapter().getItem(position)).getDise_name();
										Intent intent = new Intent(mContext,SearchResultByDiseaseActivity.class);
										intent.putExtra("typeDir", firType+">"+secType);
										intent.putExtra("diseaseId", ((DiseaseFormBean)lview_shopping_guide_sec.getAdapter().getItem(position)).getDise_id());
										startActivity(intent);
									}
								});
							}else {
								secAdapter = new SymptomaticMedicineSecListAdapter(mContext, new ArrayList<DiseaseFormBean>(), true, position);
								lview_shopping_guide_sec.setAdapter(secAdapter);
								ShowUtil.ShowMessage(mContext, "该类目下暂无二级分类！");
							}
						}else {
							// In this branch, as in the first-click branch, a null second-level
							// list yields an empty adapter plus a toast rather than leaving old
							// rows visible.
							if (listFir != null) {// 一级分类列表不为空
								firstAdapter = new SymptomaticMedicineFirstListAdapter(mContext, listFir, false, position,"");
								lview_shopping_guide_first.setAdapter(firstAdapter);
								listSec = listFir.get(position).getDiseaseFormBeans();
								if (listSec != null) {// 二级分类列表不为空
									secAdapter = new SymptomaticMedicineSecListAdapter(mContext, listSec, true, position);
									lview_shopping_guide_sec.setAdapter(secAdapter);
								}else {
									secAdapter = new SymptomaticMedicineSecListAdapter(mContext, new ArrayList<DiseaseFormBean>(), true, position);
									lview_shopping_guide_sec.setAdapter(secAdapter);
									ShowUtil.ShowMessage(mContext, "该类目下暂无二级分类！");
								}
							}else {
								ShowUtil.ShowMessage(mContext, "该类目下暂无一级分类！");
							}
						}
					}
				});
		}else {
			// Reached when the server reports success but sends no first-level list; the content
			// panel stays visible but empty.
			ShowUtil.ShowMessage(mContext, "该类目下暂无分类！");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A retry refetches and re-enters updateUI or updateUIByKeyWord. isFirst is never reset,
		// so a row clicked after a retry goes straight to the adapter-swap branch and reuses the
		// second-level listener already attached.
		case R.id.get_again:
			requestDiseaseTypeData();
			break;
		}
	}

}
