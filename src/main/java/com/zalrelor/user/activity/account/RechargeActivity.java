/*
 * Shows a recharge screen whose back row closes the activity and whose WeChat row checks the typed
 * amount, showing a prompt when it is empty, zero or not a number. It extends WXPayEntryActivity
 * and uses its showMessage, and initView must run after setContentView so the view lookups find
 * the inflated layout.
 */
package com.zalrelor.user.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrelor.user.R;
import com.net.sourceforge.simcpux.wxapi.WXPayEntryActivity;
import com.zalrelor.user.util.CommonUtils;

@Deprecated
public class RechargeActivity extends WXPayEntryActivity implements View.OnClickListener {

    private RelativeLayout rl_recharge_back;
    private LinearLayout ll_wx_pay, ll_alipay;

    //充值金额
    private EditText rechargeCountET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        initView();
    }

    private void initView() {
        rl_recharge_back = (RelativeLayout) findViewById(R.id.rl_recharge_back);
        rl_recharge_back.setOnClickListener(this);
        ll_wx_pay = (LinearLayout) findViewById(R.id.ll_wx_pay);
        ll_alipay = (LinearLayout) findViewById(R.id.ll_alipay);
        // The same field is read on every WeChat tap, so the check always sees the latest text.
        rechargeCountET = (EditText) findViewById(R.id.rechargeCountET);
        ll_wx_pay.setOnClickListener(this);
        ll_alipay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_recharge_back:
                finish();
                break;

            case R.id.ll_wx_pay:
                //判断输入金额格式是否正确
                if (CommonUtils.isEmpty(rechargeCountET.getText().toString())) {
                    showMessage("请输入充值金额");
                } else {
                    try {
                        // Comparing the parsed double with 0 makes inputs such as "0.00" or "-0"
                        // count as zero too.
                        if (Double.parseDouble(rechargeCountET.getText().toString()) == 0) {
                            showMessage("输入充值金额大于0");
                        }
                    } catch (Exception e) {
                        // parseDouble throws NumberFormatException for text such as "abc", which
                        // lands here.
                        showMessage("输入金额错误");
                    }
                }
                break;
        }
    }
}
