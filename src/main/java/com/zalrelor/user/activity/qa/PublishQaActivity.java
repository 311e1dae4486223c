/*
 * Lets the user write a consultation about one goods item and post it to the server. onCreate
 * reads the goods bean from the intent and wires the views, and the submit button runs addConsult.
 * addConsult checks both text fields and the network, then builds a ConsultDto from the saved
 * member bean, the content text and the goods id. It posts the DTO as JSON through the shared
 * Volley queue. A result flag of "1" closes the page; any other flag shows the server's tip.
 */
package com.zalrelor.user.activity.qa;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.consult.ConsultDto;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

import java.util.HashMap;

/**
 * 发表咨询页面
 */
@Deprecated
public class PublishQaActivity extends BaseActivity implements View.OnClickListener {
	public PublishQaActivity() {
	}

	/**
	 * 咨询内容
	 */
	private TextView tv_qa_content;

	/**
	 * 咨询主题
	 */
	private TextView tv_qa_title;
	/**
	 * 提交咨询内容
	 */
	private Button btn_submit;

	/**
	 * title back_RelativeLayout rl_back
	 */
	private RelativeLayout rl_back;

	/**
	 * title right TextView tv_right
	 */

	private TextView tv_right;


	/**
	 * Holds this activity, set in onCreate; used for dialogs, connectivity checks, reading the
	 * saved member file and getting the request queue.
	 */
	private Context mContext;

	/**
	 * 商品信息bean 用于接收intent中传递的参数
	 */
	private GoodsFormBean goodsFormBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// The caller must put the bean under this exact key, as QaListActivity does; only its
		// goods id is used, at submit time.
		goodsFormBean = (GoodsFormBean) getIntent().getSerializableExtra("goodsFormBrean");
		setContentView(R.layout.activity_qa_publish);
		initView();
	}

	private void initView() {
		tv_qa_title = (TextView) findViewById(R.id.tv_qa_title);
		tv_qa_content = (TextView) findViewById(R.id.tv_qa_content);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		// The activity itself is the listener for both views, and onClick tells them apart by id.
		btn_submit.setOnClickListener(this);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		// Only the back layout and submit button are registered, so the default branch is reached
		// by no wired view.
		switch (view.getId()) {

			case R.id.rl_back:
				finish();//销毁当前activity
				break;
			case R.id.btn_submit:
				addConsult();
				break;
			default:
				break;
		}
	}

	/**
	 * 添加商品咨询
	 */
	private void addConsult() {
		// Checks run in order (title, content, network); the first one that fails shows its prompt
		// and no request is sent.
		if (CommonUtils.isEmpty(tv_qa_title.getText().toString())) {
			showMessage("请输入咨询商品");
		} else if (CommonUtils.isEmpty(tv_qa_content.getText().toString())) {
			showMessage("请输入咨询内容");
		} else if (NetUtil.isConnect(mContext)) {
			// Both the success and error listeners dismiss this dialog.
			createLoadingDialog(mContext, "正在提交意见反馈", true);
			ConsultDto consultDto = new ConsultDto();
			// The logged-in member's identity fields come from the bean saved locally under the
			// key "memberFormBean".
			MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(
					mContext, "memberFormBean");
			consultDto.setMem_id(memberFormBean.getMem_id());
			consultDto.setArea_code(memberFormBean.getArea_code());
			consultDto.setDist_status(memberFormBean.getDist_status());
			consultDto.setAppType("android");
			consultDto.setMem_account(memberFormBean.getMem_account());
			consultDto.setNick_name(memberFormBean.getNick_name());
			consultDto.setConsult_content(tv_qa_content.getText().toString());
			consultDto.setGoods_id(goodsFormBean.getGoods_id());

			Gson mGson = new Gson();
			HashMap<String, String> params1 = new HashMap<>();
			// The whole DTO travels as one JSON string in the single form parameter
			// "inputParameter".
			params1.put("inputParameter", mGson.toJson(consultDto));
			RequestQueue mQueue1 = SingleRequestQueue.getRequestQueue(mContext);
			GsonRequest<ConsultDto> gosnRequest = new GsonRequest<ConsultDto>(mContext,
					Request.Method.POST, ConstantValue.SERVER_ADDRESS + "index/consult/addConsult.action",
					ConsultDto.class,
					new Response.Listener<ConsultDto>() {
						@Override
						public void onResponse(ConsultDto consultDto) {
							try {
								dismisProgressDialog();
								// Comparing with the constant first means a null flag takes the
								// else branch rather than throwing.
								if ("1".equals(consultDto.getResultFlag())) {
									showMessage("提交咨询成果");
									finish();
								} else {
									showMessage(consultDto.getResultTips());
								}

							} catch (Exception e) {
								// Any exception in the handler falls back to the server's tip when
								// one is present, else to a generic network error message.
								if (consultDto != null && !CommonUtils.isEmpty(consultDto.getResultTips())) {
									showMessage(consultDto.getResultTips());
								} else {
									showMessage(
											"网络通信异常,请稍后重试!");
								}
							}

						}
					},

					new GsonErrorListener(mContext) {
						@Override
						public void onGsonErrorRespinse(VolleyError error) {
							try {
								dismisProgressDialog();
								showMessage(
										"网络通信异常,请稍后重试!");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, params1);
			// With caching off, every submit goes to the server instead of being answered from
			// Volley's cache.
			gosnRequest.setShouldCache(false);
			mQueue1.add(gosnRequest);

		} else {
			showMessage("当前网络不可用,请检查网络");
		}
	}
}
