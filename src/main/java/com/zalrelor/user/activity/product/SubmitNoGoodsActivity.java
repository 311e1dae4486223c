/*
 * Lets a user ask to be told when goods are back in stock. Tapping submit first checks that the
 * phone field holds exactly 11 characters, then shows a loading dialog and calls noGoodsApply.
 * That method builds a request from the saved member record and the goods passed in, serializes it
 * with Gson, and posts it through the shared Volley queue. A result flag of "1" shows a dialog
 * that leads to MainActivity. Any other result shows the server's tip, or a generic network error
 * when no tip is given.
 */
package com.zalrelor.user.activity.product;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.http.GsonErrorListener;
import com.zalrelor.user.http.GsonRequest;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.SingleRequestQueue;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.base.BaseDto;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.nogoodsApply.nogoodsApplyDto;

import java.util.HashMap;

public class SubmitNoGoodsActivity extends BaseActivity implements View.OnClickListener{
	
	
	private RelativeLayout rl_detail_back;
	private Context context;
	private GoodsFormBean goodsFormBean;
	private RelativeLayout btn_submit;
	private EditText et_mobile_phone;
	private MemberFormBean memberFormBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_goods_order);
		initView();
		// Read under the key "goodsFromBean", so callers must use that exact spelling;
		// noGoodsApply reads its id and name.
		goodsFormBean = (GoodsFormBean)getIntent().getSerializableExtra("goodsFromBean");
		context = this;
	}

	private void initView(){
		rl_detail_back = (RelativeLayout) findViewById(R.id.rl_detail_back);
		rl_detail_back.setOnClickListener(this);
		et_mobile_phone = (EditText) findViewById(R.id.et_mobile_phone);
		btn_submit = (RelativeLayout) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_submit:
			// Counts characters only, not digits, so any 11-character input passes and anything
			// shorter or longer only shows the message.
			if(et_mobile_phone.getText().length() != 11){
				showMessage("手机号码为11位！");
			}else{
				// The loading dialog is dismissed in both the success listener and the error
				// listener.
				createLoadingDialog(context, "正在提交信息", true);
				noGoodsApply();
			}
			break;
		case R.id.rl_detail_back:
			finish();
			break;
		}
	}

	public void noGoodsApply() {
		nogoodsApplyDto nogoodsApplyDto1 = new nogoodsApplyDto();
		// The member record must already be saved under "memberFormBean"; a missing record fails
		// at the next line.
		memberFormBean = (MemberFormBean) FileUtil.getFile(context, "memberFormBean");
		nogoodsApplyDto1.setMem_id(memberFormBean.getMem_id());
		nogoodsApplyDto1.setMem_account(memberFormBean.getMem_account());
		nogoodsApplyDto1.setArea_code(memberFormBean.getArea_code());
		nogoodsApplyDto1.setDist_status(memberFormBean.getDist_status());
		nogoodsApplyDto1.setAppType("android");
		nogoodsApplyDto1.setGoods_id(goodsFormBean.getGoods_id());
		nogoodsApplyDto1.setGoods_name(goodsFormBean.getGoods_name());
		Gson mGson = new Gson();
		HashMap<String,String> params1 = new HashMap<String,String>();
		// The whole DTO travels as one JSON string in the single form field "inputParameter".
		params1.put("inputParameter", mGson.toJson(nogoodsApplyDto1));
		RequestQueue mQueue1 = SingleRequestQueue.getRequestQueue(context);
		// GsonRequest parses the reply into BaseDto and calls exactly one of the two listeners
		// below.
		GsonRequest<BaseDto> gosnRequest = new GsonRequest<BaseDto>(context, Request.Method.POST,
				ConstantValue.SERVER_ADDRESS + "index/goods/nogoodsApply.action", BaseDto.class,
				new Response.Listener<BaseDto>() {
					@Override
					public void onResponse(BaseDto response) {
						try {
							dismisProgressDialog();
							BaseDto baseDto  = response;
							// Comparing from the literal side means a null flag falls through to
							// the other branches instead of throwing.
							if("1".equals(baseDto.getResultFlag())){
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setTitle("提示信息").setMessage("信息提交成功，药品到货马上通知您")
								.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Confirming the dialog opens the main screen and closes
										// this one.
										Intent it = new Intent(context,MainActivity.class);
										startActivity(it);
										finish();
									}
								});
								AlertDialog alertDialog = builder.create();
								alertDialog.show();
							}else if(baseDto!=null&&!CommonUtils.isEmpty(baseDto.getResultTips())){
								showMessage(baseDto.getResultTips());
							}else{
								showMessage("网络通信异常,请重试");
							}
						} catch (Exception e) {
							// If handling the response throws, the server's tip is still shown
							// when there is one, and otherwise a generic error.
							if(response!=null&&!CommonUtils.isEmpty(response.getResultTips())){
								showMessage(response.getResultTips());
							}else{
								showMessage("网络通信异常,请重试");
								e.printStackTrace();
							}
						}
					}
				}, new GsonErrorListener(context) {
					@Override
					public void onGsonErrorRespinse(VolleyError volleyError) {
						dismisProgressDialog();
						showMessage("网络通信异常,请重试");
					}
				}, params1);
		// Caching is disabled, so every submit reaches the server.
		gosnRequest.setShouldCache(false);
		mQueue1.add(gosnRequest);
	}

}
