package com.zalrelor.user.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;

/**
 * Order remark input. Confirming ends with RESULT_OK and the text under the "remark" extra.
 */
public class RemarkActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout rl_remark_back;
	private EditText et_remark_content;
	private Button btn_remark_ensure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remark);
		rl_remark_back = (RelativeLayout) findViewById(R.id.rl_remark_back);
		rl_remark_back.setOnClickListener(this);
		et_remark_content = (EditText) findViewById(R.id.et_remark_content);
		btn_remark_ensure = (Button) findViewById(R.id.btn_remark_ensure);
		btn_remark_ensure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_remark_back:
				finish();
				break;
			case R.id.btn_remark_ensure:
				Intent intent = new Intent();
				intent.putExtra("remark", et_remark_content.getText().toString().trim());
				setResult(RESULT_OK, intent);
				finish();
				break;
		}
	}
}
