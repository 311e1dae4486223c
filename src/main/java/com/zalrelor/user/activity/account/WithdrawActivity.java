/*
 * Collects a withdrawal amount, payee account, real name, remark and login password, checks them
 * when confirm is tapped, and posts them to one of two server endpoints picked by the selected
 * payment row. initView creates an MHandler and stores it in the static mHandler, which
 * withdrawals passes to HttpBase.post; the handler's replies dismiss the loading dialog and show
 * the server's result. onDestroy clears the static field only while it still points at this
 * instance's handler. A toggle switches the password field between plain and masked text.
 */
package com.zalrelor.user.activity.account;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.http.HttpBase;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.TokenUtil;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_withdraw_back;
    private Button btn_confirm;
    private ToggleButton tbtn_login_icon;
    private TextView textView10;
    TextView tv_balance;
    private EditText etMoney;
    private EditText etCard;
    private EditText etName;
    private EditText etRemarks;
    private EditText etPassword;
    /**
     * Starts true while pay_type starts at 1, so the first Alipay tap takes the deselecting branch
     * and keeps pay_type at 1; only a second tap sets it to 2.
     */
    boolean isSelect = true;
    ImageView iv_pay_weixin, iv_pay_zhifubao;
    /**
     * Passed to withdrawals: 1 sends the request to the WeChat endpoint, any other value to the
     * other endpoint.
     */
    int pay_type = 1;
    LinearLayout ll_orderpay_weixin, ll_orderpay_zhifubao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        initView();
    }

    private void initView() {
        // A missing extra comes back null, and the string concatenations below then show the text
        // "null" in the label.
        String balance = getIntent().getStringExtra("balance");
        String drawLimit = getIntent().getStringExtra("drawLimit");
        // Must be set before any confirm tap, because withdrawals hands this static handler to
        // HttpBase.post.
        mHandler = new MHandler();
        iv_pay_weixin = (ImageView) findViewById(R.id.iv_pay_weixin);
        iv_pay_zhifubao = (ImageView) findViewById(R.id.iv_pay_zhifubao);
        ll_orderpay_weixin = (LinearLayout) findViewById(R.id.ll_wx_pay);
        ll_orderpay_zhifubao = (LinearLayout) findViewById(R.id.ll_alipay);
        ll_orderpay_weixin.setOnClickListener(this);
        ll_orderpay_zhifubao.setOnClickListener(this);
        tbtn_login_icon = (ToggleButton) findViewById(R.id.tbtn_login_icon);
        rl_withdraw_back = (RelativeLayout) findViewById(R.id.rl_withdraw_back);
        rl_withdraw_back.setOnClickListener(this);
        etMoney = (EditText) findViewById(R.id.rechargeCountET);
        etCard = (EditText) findViewById(R.id.rechargeCountET2);
        etName = (EditText) findViewById(R.id.rechargeCountET3);
        etRemarks = (EditText) findViewById(R.id.rechargeCountET4);
        etPassword = (EditText) findViewById(R.id.rechargeCountET5);
        textView10 = (TextView) findViewById(R.id.textView10);
        textView10.setText("提现余额不能超过" + drawLimit + "元");
        textView10.setTextColor(Color.RED);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        tv_balance = (TextView) findViewById(R.id.textView2);
        tv_balance.setText("" + balance);
        tbtn_login_icon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    // 如果选中，显示密码
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    // 否则隐藏密码
                    etPassword.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                // 获取EditText的文字内容
                CharSequence text = etPassword.getText();
                // Puts the cursor back at the end of the password after the transformation method
                // is swapped.
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Choosing WeChat resets the Alipay icon and sets isSelect false, so the next Alipay
            // tap selects Alipay.
            case R.id.ll_wx_pay:
                iv_pay_zhifubao.setBackgroundResource(R.drawable.pay_false);
                pay_type = 1;
                isSelect = false;
                break;
            case R.id.ll_alipay:
                // Each tap flips isSelect. The selecting branch sets pay_type to 2 and the
                // deselecting branch sets it back to 1.
                if (isSelect) {
                    iv_pay_zhifubao.setBackgroundResource(R.drawable.pay_false);
                    pay_type = 1;
                    isSelect = false;
                } else {
                    iv_pay_zhifubao.setBackgroundResource(R.drawable.pay_true);
                    pay_type = 2;
                    isSelect = true;
                }
                break;
            case R.id.rl_withdraw_back:
                finish();
                break;
            case R.id.btn_confirm:
                //判断输入金额格式是否正确
                if (CommonUtils.isEmpty(etMoney.getText().toString())) {
                    showMessage("请输入充值金额");
                } else {
                    // Each failing check shows its message and breaks out of the switch, so a
                    // field is checked only once every earlier one has passed; for example
                    // "100000" passes the zero check and stops at the 99990 limit.
                    try {
                        if (Double.parseDouble(etMoney.getText().toString()) == 0) {
                            showMessage("输入充值金额大于0");
                            break;
                        }
                        if (Double.parseDouble(etMoney.getText().toString()) > 99990) {
                            showMessage("账号余额不足,无法提现");
                            break;
                        }
                        if (CommonUtils.isEmpty(etCard.getText().toString())) {
                            showMessage("请输入提现账号");
                            break;
                        }
                        if (CommonUtils.isEmpty(etName.getText().toString())) {
                            showMessage("请输入真实姓名");
                            break;
                        }
                        if ("".equals(etPassword.getText().toString()) || etPassword.getText().toString() == null) {
                            showMessage("请输入登录密码");
                            break;
                        } else {
                            withdrawals(pay_type);
                        }
                    } catch (Exception e) {
                        showMessage("输入金额错误");
                    }
                }
                break;
        }
    }

    /**
     * Static so the reply of a request reaches the handler of the current screen; initView
     * replaces it each time an instance is created.
     */
    public static MHandler mHandler;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFor compares the handler's outer instance with this activity, so destroying an older
        // instance after a newer one has been created leaves the newer handler in place.
        if (mHandler != null && mHandler.isFor(this)) {
            mHandler = null;
        }
    }

    /**
     * @param isSelect
     *            1 微信 , 其他 支付宝
     */
    public void withdrawals(int isSelect) {

        // The member id comes from the object FileUtil stored under "memberFormBean"; the other
        // fields are sent as the raw text of the inputs.
        Map<String, String> params = new HashMap<String, String>();
        MemberFormBean memberFormBean = (MemberFormBean) FileUtil
                .getFileTourist(this, "memberFormBean");
        params.put("mem_id", memberFormBean.getMem_id());
        params.put("withdrawalsBalance", etMoney.getText().toString());
        params.put("payee_account", etCard.getText().toString());
        params.put("payee_real_name", etName.getText().toString());
        params.put("remark", etRemarks.getText().toString());
        params.put("password", etPassword.getText().toString());
        // createToken sees only the six fields already in the map, so sign must stay the last
        // entry; a field put after this line is not covered by the value computed here.
        params.put("sign", TokenUtil.createToken(params));
        // This dialog stays open until MHandler receives message 1 or 2 and dismisses it.
        createLoadingDialog(this, "", true);
        // This parameter holds the pay_type value, not the boolean field of the same name.
        if (isSelect == 1) {
            HttpBase.post(ConstantValue.SERVER_ADDRESS+"balance/balanceWithdrawals/balance/withdrawalsWeChat.action",
                    params, mHandler);// 微信
        } else {
            HttpBase.post(ConstantValue.SERVER_ADDRESS
                            + "balance/balanceWithdrawals/balance/withdrawals.action", params,
                    mHandler);// 支付宝
        }
    }

    /**
     * Created with the no-argument Handler constructor inside onCreate, so it delivers messages on
     * the main thread's Looper.
     */
    public class MHandler extends Handler {

        private boolean isFor(WithdrawActivity activity) {
            return WithdrawActivity.this == activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // On resultFlag "1" the activity finishes and then shows the toast; any other flag
                // shows resultTips, and a reply without resultTips makes getString throw, so the
                // generic failure is shown.
                case 1:
                    // The dialog is dismissed before parsing so a malformed reply still closes it.
                    // A JSONException is logged and shows a generic failure.
                    dismisProgressDialog();
                    String Str = (String) msg.obj;
                    try {
                        JSONObject jo = new JSONObject(Str);
                        if (jo.has("resultFlag")) {
                            // org.json's getString turns a numeric 1 into "1", so either form of
                            // the flag matches.
                            if ("1".equals(jo.getString("resultFlag"))) {
                                finish();
                                showMessage("提现完成!");
                            } else {
                                showMessage(jo.getString("resultTips"));
                            }
                        } else {
                            showMessage("提现失败！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showMessage("提现失败！");
                    }
                    break;
                // Parses the reply the same way as case 1, but a successful result leaves the
                // screen open instead of finishing it.
                case 2:
                    dismisProgressDialog();
                    String message = (String) msg.obj;
                    try {
                        JSONObject jo = new JSONObject(message);
                        if (jo.has("resultFlag")) {
                            if ("1".equals(jo.getString("resultFlag"))) {
                                showMessage("提现完成!");
                            } else {
                                showMessage(jo.getString("resultTips"));
                            }
                        } else {
                            showMessage("提现失败！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showMessage("提现失败！");
                    }
                    break;
            }
        }
    }
}
