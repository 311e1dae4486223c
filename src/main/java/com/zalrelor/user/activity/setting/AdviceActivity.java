/*
 * Collects feedback text and submits it together with the stored member id. Submitting first
 * checks connectivity, then shows a loading dialog and sends the member id, the text and the app
 * type "android" through PersonalCenterApi. A result flag of "1" shows success and closes the
 * screen, and any other outcome shows a failure message. The dialog is dismissed on completion or
 * on error.
 */
package com.zalrelor.user.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.api.PersonalCenterApi;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.obleLor.wangyao_data_interface.advice.AdviceDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

import io.reactivex.annotations.NonNull;

public class AdviceActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rl_back;
	private Button btn_submit;
	private EditText tv_message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advice);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		tv_message = (EditText) findViewById(R.id.tv_message);
		rl_back.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.btn_submit:
			insertAdvice();
			break;
		default:
			break;
		}
	}

	/**
	 * 添加用户意见
	 * 
	 * **/
	private void insertAdvice() {
		// With no connection nothing is sent and only a message is shown.
		if (NetUtil.isConnect(this)) {
			createLoadingDialog(this, "正在提交意见反馈", true);
			AdviceDto adviceDto = new AdviceDto();
			// Needs a member bean saved under the key "memberFormBean", because getMem_id is
			// called on it directly below.
			MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileTourist(this, "memberFormBean");
			adviceDto.setMem_id(memberFormBean.getMem_id());
			adviceDto.setAppType("android");
			adviceDto.setContent(tv_message.getText().toString() + "");
			RetrofitFactory.getApi(PersonalCenterApi.class)
					.insertAdvice(memberFormBean.getMem_id(),tv_message.getText().toString() + "",
							"android")
					.compose(RxSchedulers.<AdviceDto> io_main())
					.subscribe(new LifeCycleObserver<AdviceDto>(this) {
						@Override
						public void onStart() {

						}
						@Override
						public void onNext(
								@io.reactivex.annotations.NonNull AdviceDto o) {
							try {
								// Putting the literal first means a null flag takes the failure
								// branch instead of throwing.
								if ("1".equals(o.getResultFlag())) {
									showMessage("提交意见反馈成功");
									finish();
								} else {
									showMessage("提交意见反馈失败");
								}
							} catch (Exception e) {
								if (o != null && !CommonUtils.isEmpty(o.getResultTips())) {
									showMessage(o.getResultTips());
								} else {
									showMessage("网络通信异常,请稍后重试123123!");
								}
							}
						}

						@Override
						public void onError(
								@io.reactivex.annotations.NonNull Throwable e) {
							try {
								// Rx does not call onComplete after onError, so the dialog has to
								// be dismissed here as well.
								dismisProgressDialog();
								showMessage("网络通信异常,请稍后重试888888!");
							} catch (Exception p) {
								p.printStackTrace();
							}
						}

						@Override
						public void onComplete() {
							// Runs after onNext on success, so the dialog is dismissed even when
							// onNext has already called finish.
							dismisProgressDialog();
						}
					});

		} else {
			showMessage("当前网络不可用,请检查网络");
		}
	}
}
