/*
 * Runs the payment screen for one order passed in the launching Intent. It shows the order id and
 * amount, refreshes the member's stored balance from the server, lets the user pick a payment
 * method, and starts the chosen payment. The weixin and alipay paths go through helpers inherited
 * from WXPayEntryActivity. The ylpay path opens a bottom PopupWindow where the user enters card
 * details, requests an SMS code under a 60-second MyCount countdown, and submits the payment.
 * Results come back through Rx observers and, for the final submit, through messages posted to the
 * static MHandeler, which feeds them into the overridden success and fail callbacks. The shared
 * fields pay_type, pay_way, order_state, needSkip, second and isSecond link these steps and decide
 * retry behaviour and where back presses and success dialogs navigate.
 */
package com.zalrelor.user.activity.order;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.ShortcutPayWebViewActivity;
import com.net.sourceforge.simcpux.wxapi.WXPayEntryActivity;
import com.zalrelor.user.api.PersonalCenterApi;
import com.zalrelor.user.api.pay;
import com.zalrelor.user.dto.PayDto;
import com.zalrelor.user.fragment.MyCenterFragment;
import com.zalrelor.user.fragment.ShoppingCarFragment;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.TipDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.member.MemberDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.order.OrderFormBean;
import com.obleLor.wangyao_data_interface.yspay.YspayDto;

import io.reactivex.annotations.NonNull;

import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONObject;

/**
 * As a WXPayEntryActivity subclass it overrides weixinResult, alipaySuccess, alipayFail and
 * alipayConfrim. It also calls inherited helpers such as weixin, GetPrepayId2, showMessage,
 * dismisProgressDialog and the show...Dialog family.
 */
public class OrderPayActivity extends WXPayEntryActivity implements OnClickListener {

    /**
     * These are Message.what codes for mHandeler. SDK_PAY_FLAG carries a Map result whose status
     * is checked against 9000. SDK_AUTH_FLAG is posted when submitPayment gets response code
     * 10000. The bare literal 3 is posted for every failure of that submit.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_AUTH_FLAG = 2;
    public Context mContext;
    public OrderFormBean orderBean;
    public TextView tv_order_id;
    public TextView tv_total_payment;
    public TextView tv_payway;
    public RelativeLayout rl_pay_back;
    public LinearLayout ll_wx_pay;    //微信支付
    public LinearLayout ll_alipay;    //支付宝支付
    public LinearLayout ll_balance_pay;//储值金额支付
    public TextView tv_curr_balance; //当前余额
    public LinearLayout ll_root;
    public LinearLayout ll_orderpay_left_ylpay;//银联支付父布局
    public LinearLayout ll_orderpay_left_money;//储值金额父布局
    public ProgressDialog waitingDialog;
    /**
     * Starts at 0 and only weixinResult changes it: 1 on success, -1 on failure. Back handling
     * prompts before leaving while it is 0 or -1. When leaving with needSkip false, 0 just
     * finishes while -1 returns RESULT_OK.
     */
    public int order_state = 0;
    /**
     * Records which method btn_pay last launched, so onDialogListener's retry repeats that same
     * method. ll_balance_pay sets it to 0, a value the retry handler does not act on.
     */
    public int pay_way = 0;    //支付方式 0储值 1微信 2支付宝 4银联无卡
    /**
     * Holds the method currently highlighted in the UI. The selection rows in onClick set it and
     * btn_pay reads it; init resets it to 1, so weixin is preselected.
     */
    int pay_type = 1;//要显示的图像状态
    ImageView iv_pay_weixin;
    ImageView iv_pay_zhifubao;
    ImageView iv_pay_ylpay; //银联无卡支付
    LinearLayout pay_layout;
    Button btn_pay;
    LinearLayout ll_orderpay_weixin;
    LinearLayout ll_orderpay_zhifubao;
    /**
     * Countdown for the latest SMS code request; 快捷支付首次获取短信 creates a fresh one each time
     * validation passes.
     */
    MyCount mc;
    /**
     * Read from the launching Intent, default true. True means leaving or finishing restarts
     * MainActivity with a needSkipOrder extra. False means setResult and finish back to the
     * caller.
     */
    private boolean needSkip;
    /**
     * Balance string from the launching Intent. It is displayed at once and passed as the first
     * argument of kuaijieSend. queryCashAndScore later replaces only the displayed text, never
     * this field.
     */
    private String mem_cash; //储值金额
    private TextView tv_get_curr_balance;
    private ProgressBar progressBar;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private PopupWindow payPopupWindow;
    private EditText et_pay_cart_number, et_pay_name, et_pay_phone, et_pay_id_cart, et_pay_sms;
    private Button btn_pay_getmsm, btn_pay_send;
    private TextView tv_popup_pay_name;
    private ImageView iv_popup_pay;
    private LinearLayout ll1, ll2, ll3;
    /**
     * Static, so it always points at the handler of the most recently created instance, because
     * onCreate reassigns it. The no-argument Handler constructor binds it to the creating thread's
     * Looper, here the main thread.
     */
    public static MHandeler mHandeler;
    /**
     * Whole seconds left in the SMS countdown, written by MyCount. A value of 0, both the default
     * and what onFinish sets, allows another code request.
     */
    private long second;
    /**
     * Shared retry listener for the fail dialogs; its positive button re-launches the method
     * recorded in pay_way. For example, a failed ylpay submit posts message 3, MHandeler calls
     * alipayFail, the fail dialog appears, and pressing positive with pay_way 4 reopens the card
     * popup.
     */
    TipDialog.OnDialogListener onDialogListener = new TipDialog.OnDialogListener() {
        @Override
        public void onPositiveButton(Dialog dialog) {

            if(pay_way==1){
                weixin(orderBean.getOrder_id(), orderBean.getPayable_amt());
            }
            if(pay_way==2){
                GetPrepayId2(OrderPayActivity.this, orderBean.getOrder_id(), orderBean.getPayable_amt());
            }
            // For ylpay the dialog is closed first. The popup then reappears with the card details
            // already typed, because bottomwindow reuses its existing window.
            if(pay_way==4){
                dialog.dismiss();
                bottomwindow(ll_root);
            }

        }

        @Override
        public void onNegativeButton(Dialog dialog) {
            dialog.dismiss();
        }
    };
    /**
     * Set once card details pass validation in 快捷支付首次获取短信, and never reset in this class. Until
     * then, the send button answers with a toast for any bank other than the one handled by
     * hxFastPaySend.
     */
    private boolean isSecond = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to run before setContentView, otherwise Android throws. It removes the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderpay);
        // An OrderFormBean under this key is required, because initView dereferences it straight
        // away.
        orderBean = (OrderFormBean) getIntent().getSerializableExtra("orderFormBean");
        ll_orderpay_left_money = (LinearLayout) findViewById(R.id.ll_orderpay_left_money);
        // The stored-balance row is hidden on every launch, whatever the Intent holds.
        ll_orderpay_left_money.setVisibility(View.GONE);
        mem_cash = getIntent().getStringExtra("mem_cash"); //储值金额
        needSkip = getIntent().getBooleanExtra("needSkip", true);
        mContext = this;
        // Created before initView and init, so any message posted through the static field reaches
        // this instance.
        mHandeler = new MHandeler();
        // initView has to come first because it reads orderBean and mem_cash and starts the
        // balance query. init then wires the method rows and the pay button.
        initView();
        init();
        // Built last because only getPayCartImage uses them, and that runs only after user input
        // in the popup.
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions
                .Builder()
                .showImageOnLoading(R.drawable.icon_empty)
                .showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_empty)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        tv_total_payment = (TextView) findViewById(R.id.tv_total_payment);
        tv_payway = (TextView) findViewById(R.id.tv_payway);
        //获取当前余额
        tv_curr_balance = (TextView) findViewById(R.id.tv_curr_balance);
        // Shows the Intent value immediately; queryCashAndScore overwrites it once the server
        // answers. A null mem_cash is shown as the text null after the currency sign, because of
        // string concatenation.
        tv_curr_balance.setText(getString(R.string.rmb) + mem_cash);
        //银联无卡支付
        ll_orderpay_left_ylpay = (LinearLayout) findViewById(R.id.ll_orderpay_left_ylpay);
        ll_orderpay_left_ylpay.setOnClickListener(this);

        ll_wx_pay = (LinearLayout) findViewById(R.id.ll_wx_pay);
        ll_wx_pay.setOnClickListener(this);
        ll_alipay = (LinearLayout) findViewById(R.id.ll_alipay);
        ll_alipay.setOnClickListener(this);
        rl_pay_back = (RelativeLayout) findViewById(R.id.rl_pay_back);
        rl_pay_back.setOnClickListener(this);
        // The text of this view, not orderBean, is what kuaijieSend, submitPayment and
        // hxFastPaySend later send as the order id.
        tv_order_id.setText(orderBean.getOrder_id());

        // formatPrice turns "12.5" into "12.50". The result is written back into orderBean, so
        // weixin, GetPrepayId2 and the retry listener all send the two-decimal amount, or "error"
        // if the original value did not parse.
        String formattedAmount = formatPrice(orderBean.getPayable_amt());
        orderBean.setPayable_amt(formattedAmount);
        tv_total_payment.setText(getString(R.string.rmb) + formattedAmount);
        tv_payway.setText("在线支付");
        ll_balance_pay = (LinearLayout) findViewById(R.id.ll_balance_pay);
        ll_balance_pay.setOnClickListener(this);

        // These views have to be bound before queryCashAndScore runs, because its offline branch
        // calls setBalanceFailView immediately.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_get_curr_balance = (TextView) findViewById(R.id.tv_get_curr_balance);
        tv_curr_balance = (TextView) findViewById(R.id.tv_curr_balance);
        queryCashAndScore();
        // Tap-to-retry: switches to the spinner, then queries again. The response then switches to
        // either the success view or the fail view.
        tv_get_curr_balance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setBalanceProgress();
                queryCashAndScore();
            }
        });
    }

    public void init() {
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        pay_type = 1;
        iv_pay_weixin = (ImageView) findViewById(R.id.iv_pay_weixin);
        iv_pay_zhifubao = (ImageView) findViewById(R.id.iv_pay_zhifubao);
        iv_pay_ylpay = (ImageView) findViewById(R.id.iv_pay_ylpay);
        ll_orderpay_weixin = (LinearLayout) findViewById(R.id.ll_orderpay_weixin);
        ll_orderpay_zhifubao = (LinearLayout) findViewById(R.id.ll_orderpay_zhifubao);
        ll_orderpay_weixin.setOnClickListener(this);
        ll_orderpay_zhifubao.setOnClickListener(this);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        // Launches the highlighted method and records it in pay_way for retries. A pay_type of 0
        // only shows a choose-a-method toast. Values other than 0, 1, 2 and 4 do nothing.
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (pay_type) {
                    case 0:
                        Toast.makeText(OrderPayActivity.this, "请选择一种支付方式", Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        pay_way =1;
                        weixin(orderBean.getOrder_id(), orderBean.getPayable_amt());
                        break;
                    case 2:
                        pay_way =2;
                        GetPrepayId2(OrderPayActivity.this,orderBean.getOrder_id(), orderBean.getPayable_amt());
                        break;
                    case 4: //银联无卡支付
                        pay_way =4;
                        bottomwindow(ll_root);//底部弹窗输入银行信息
                        break;
                }
            }
        });
    }

    /**
     * Handles the back row and the method rows. The ll_wx_pay/ll_orderpay_weixin pair and the
     * ll_alipay/ll_orderpay_zhifubao pair behave identically. Each selection gives one icon
     * pay_true, gives the other two pay_false, and sets pay_type.
     */
    @Override
    public void onClick(View v) {
        Intent it = null;
        switch (v.getId()) {
            case R.id.rl_pay_back:
                // Before a successful weixin result (state 0 or -1), leaving asks for
                // confirmation. After one (state 1), the screen leaves without asking.
                if (order_state == -1 || order_state == 0) {
                    showDialogForGiveUp("是否放弃支付？", new TipDialog.OnDialogListener() {
                        @Override
                        public void onPositiveButton(Dialog dialog) {
                            // With needSkip, both fragments are reloaded and MainActivity opens
                            // with needSkipOrder "order". Without needSkip, state 0 finishes with
                            // no result and state -1 returns RESULT_OK.
                            if (needSkip) {
                                Intent it = new Intent(mContext, MainActivity.class);
                                it.putExtra("needSkipOrder", "order");
                                ShoppingCarFragment.reLoad();
                                MyCenterFragment.reLoad();
                                startActivity(it);
                            } else {
                                if (order_state == 0) {
                                    finish();
                                } else {
                                    Intent it = new Intent();
                                    setResult(RESULT_OK, it);
                                    finish();
                                }
                            }

                        }

                        @Override
                        public void onNegativeButton(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    return;
                } else {
                    // Paid state: the same two routes run without a prompt, and the caller-return
                    // route also reloads both fragments before returning RESULT_OK.
                    if (needSkip) {
                        it = new Intent(mContext, MainActivity.class);
                        it.putExtra("needSkipOrder", "order");
                        ShoppingCarFragment.reLoad();
                        MyCenterFragment.reLoad();
                        startActivity(it);
                    } else {
                        ShoppingCarFragment.reLoad();
                        MyCenterFragment.reLoad();
                        it = new Intent();
                        setResult(RESULT_OK, it);
                        finish();
                    }
                }


                break;
            case R.id.ll_balance_pay:
                // Only pay_way changes here. pay_type and the icons keep their values, so btn_pay
                // still launches whatever method is highlighted.
                pay_way =0;
                break;
            case R.id.ll_wx_pay:
                iv_pay_weixin.setBackgroundResource(R.drawable.pay_true);
                iv_pay_zhifubao.setBackgroundResource(R.drawable.pay_false);
                iv_pay_ylpay.setBackgroundResource(R.drawable.pay_false);
                pay_type = 1;
                break;
            case R.id.ll_orderpay_weixin:
                iv_pay_weixin.setBackgroundResource(R.drawable.pay_true);
                iv_pay_zhifubao.setBackgroundResource(R.drawable.pay_false);
                iv_pay_ylpay.setBackgroundResource(R.drawable.pay_false);
                pay_type = 1;
                break;
            case R.id.ll_alipay:
                iv_pay_weixin.setBackgroundResource(R.drawable.pay_false);
                iv_pay_zhifubao.setBackgroundResource(R.drawable.pay_true);
                iv_pay_ylpay.setBackgroundResource(R.drawable.pay_false);
                pay_type = 2;
                break;
            case R.id.ll_orderpay_zhifubao:
                iv_pay_weixin.setBackgroundResource(R.drawable.pay_false);
                iv_pay_zhifubao.setBackgroundResource(R.drawable.pay_true);
                iv_pay_ylpay.setBackgroundResource(R.drawable.pay_false);
                pay_type = 2;
                break;
            case R.id.ll_orderpay_left_ylpay: //银联无卡支付
                iv_pay_weixin.setBackgroundResource(R.drawable.pay_false);
                iv_pay_zhifubao.setBackgroundResource(R.drawable.pay_false);
                iv_pay_ylpay.setBackgroundResource(R.drawable.pay_true);
                pay_type = 4;
                break;
        }
    }

    /**
     * Applies the same back-row logic as onClick to the back key, but dismisses the give-up dialog
     * before navigating. It returns false for every key, back included, and never calls super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (order_state == -1 || order_state == 0) {
                showDialogForGiveUp("是否放弃支付？", new TipDialog.OnDialogListener() {
                    @Override
                    public void onPositiveButton(Dialog dialog) {
                        dialog.dismiss();
                        if (needSkip) {
                            Intent it = new Intent(mContext, MainActivity.class);
                            it.putExtra("needSkipOrder", "order");
                            ShoppingCarFragment.reLoad();
                            MyCenterFragment.reLoad();
                            startActivity(it);
                        } else {
                            if (order_state == 0) {
                                finish();
                            } else {
                                Intent it = new Intent();
                                setResult(RESULT_OK, it);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onNegativeButton(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
            } else {
                if (needSkip) {
                    Intent it = new Intent(mContext, MainActivity.class);
                    it.putExtra("needSkipOrder", "order");
                    ShoppingCarFragment.reLoad();
                    MyCenterFragment.reLoad();
                    startActivity(it);
                } else {
                    ShoppingCarFragment.reLoad();
                    MyCenterFragment.reLoad();
                    Intent it = new Intent();
                    setResult(RESULT_OK, it);
                    finish();
                }
            }
        }
        return false;
    }

    @Override
    public void weixinResult(int rest_code, String rest_error) {
        Log.i("asd", "rest_code:" + rest_code + "/rest_error:" + rest_error);
        if (rest_code == 0) {//成功
            order_state = 1;
            if (needSkip) {
                // Two-button dialog: positive opens MainActivity with needSkipOrder "main",
                // negative opens it with "order". Both reload the cart and member-center fragments
                // first.
                showSuccessDialog("订单支付成功", new TipDialog.OnDialogListener() {
                    @Override
                    public void onPositiveButton(Dialog dialog) {
                        dialog.dismiss();
                        Intent it = new Intent(mContext, MainActivity.class);
                        it.putExtra("needSkipOrder", "main");
                        ShoppingCarFragment.reLoad();
                        MyCenterFragment.reLoad();
                        startActivity(it);
                    }

                    @Override
                    public void onNegativeButton(Dialog dialog) {
                        dialog.dismiss();
                        Intent it = new Intent(mContext, MainActivity.class);
                        it.putExtra("needSkipOrder", "order");
                        ShoppingCarFragment.reLoad();
                        MyCenterFragment.reLoad();
                        startActivity(it);
                    }
                });
            } else {
                // Caller-return mode: only the positive button reloads the fragments, returns
                // RESULT_OK and finishes. Negative just closes the dialog and stays on this
                // screen.
                showSingleSuccessDialog("订单支付成功", new TipDialog.OnDialogListener() {
                    @Override
                    public void onPositiveButton(Dialog dialog) {
                        dialog.dismiss();
                        ShoppingCarFragment.reLoad();
                        MyCenterFragment.reLoad();
                        Intent it = new Intent();
                        setResult(RESULT_OK, it);
                        finish();
                    }

                    @Override
                    public void onNegativeButton(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        } else {
            order_state = -1;
            showFailDialog("订单支付失败，是否继续支付", onDialogListener);
        }
    }

    @Override
    public void alipaySuccess(String msg) {
        if (needSkip) {
            showSuccessDialog("订单支付成功", new TipDialog.OnDialogListener() {
                @Override
                public void onPositiveButton(Dialog dialog) {
                    dialog.dismiss();
                    Intent it = new Intent(mContext, MainActivity.class);
                    it.putExtra("needSkipOrder", "main");
                    ShoppingCarFragment.reLoad();
                    MyCenterFragment.reLoad();
                    startActivity(it);
                }

                @Override
                public void onNegativeButton(Dialog dialog) {
                    dialog.dismiss();
                    Intent it = new Intent(mContext, MainActivity.class);
                    it.putExtra("needSkipOrder", "order");
                    ShoppingCarFragment.reLoad();
                    MyCenterFragment.reLoad();
                    startActivity(it);
                }
            });
        } else {
            showSingleSuccessDialog("订单支付成功", new TipDialog.OnDialogListener() {
                @Override
                public void onPositiveButton(Dialog dialog) {
                    dialog.dismiss();
                    ShoppingCarFragment.reLoad();
                    MyCenterFragment.reLoad();
                    Intent it = new Intent();
                    setResult(RESULT_OK, it);
                    finish();
                }

                @Override
                public void onNegativeButton(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void alipayFail(String msg) {
        showFailDialog("订单支付失败，是否继续支付？", onDialogListener);
    }

    @Override
    public void alipayConfrim(String msg) {
        String s = "订单支付确认中";
        if (needSkip) {
            showSuccessDialog(s, new TipDialog.OnDialogListener() {
                @Override
                public void onPositiveButton(Dialog dialog) {
                    dialog.dismiss();
                    Intent it = new Intent(mContext, MainActivity.class);
                    it.putExtra("needSkipOrder", "main");
                    ShoppingCarFragment.reLoad();
                    MyCenterFragment.reLoad();
                    startActivity(it);
                }

                @Override
                public void onNegativeButton(Dialog dialog) {
                    dialog.dismiss();
                    Intent it = new Intent(mContext, MainActivity.class);
                    it.putExtra("needSkipOrder", "order");
                    ShoppingCarFragment.reLoad();
                    MyCenterFragment.reLoad();
                    startActivity(it);
                }
            });
        } else {
            showSingleSuccessDialog("订单支付成功", new TipDialog.OnDialogListener() {
                @Override
                public void onPositiveButton(Dialog dialog) {
                    dialog.dismiss();
                    ShoppingCarFragment.reLoad();
                    MyCenterFragment.reLoad();
                    Intent it = new Intent();
                    setResult(RESULT_OK, it);
                    finish();
                }

                @Override
                public void onNegativeButton(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * When offline, shows the retry view and a message without sending anything. Otherwise it
     * requests the balance for the cached member's mem_id. A response with flag "1" shows the
     * balance, or 0.00 when the cash field is empty. Any other flag, or an error, shows the retry
     * view.
     */
    public void queryCashAndScore() {
        if (!NetUtil.isConnect(this)) {
            setBalanceFailView();
            showMessage("当前网络不可用,请检查网络");
            return;
        }
        final MemberDto memberDto = new MemberDto();
        // Precondition: a MemberFormBean must already be cached under this key, because its mem_id
        // is read unconditionally.
        MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(this, "memberFormBean");
        memberDto.setMem_id(memberFormBean.getMem_id());
        memberDto.setAppType("android");
        memberDto.setDist_status(memberFormBean.getDist_status());
        memberDto.setDist_status(memberFormBean.getArea_code());
        RetrofitFactory.getApi(PersonalCenterApi.class)
                .queryCashAndScore(memberFormBean.getMem_id())
                .compose(RxSchedulers.<MemberDto>io_main())
                .subscribe(new LifeCycleObserver<MemberDto>(this) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onNext(@NonNull MemberDto memberDto) {
                        try {
                            // queryCashAndScore, kuaijieSend and submitPayment treat resultFlag
                            // "1" as success, while the PayDto calls below check msg "Success".
                            if ("1".equals(memberDto.getResultFlag())) {//成功
                                if (!CommonUtils.isEmpty(memberDto.getMember_cash())) {
                                    setBalanceSuccessView(getString(R.string.rmb) + memberDto.getMember_cash());
                                } else {
                                    setBalanceSuccessView(getString(R.string.rmb) + "0.00");
                                }
                            } else {//失败
                                setBalanceFailView();
                            }
                        } catch (Exception e) {
                            // If updating the views throws, the code falls back to the retry view
                            // only when the response carries result tips. Otherwise it prints the
                            // error and leaves the views as they were.
                            if (memberDto != null && !CommonUtils.isEmpty(memberDto.getResultTips())) {
                                setBalanceFailView();
                            } else {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        try {
                            showMessage("网络通信异常,请重试");
                            setBalanceFailView();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // Rx calls onComplete only when no error occurred, so the inherited progress
                    // dialog is dismissed only on that path.
                    @Override
                    public void onComplete() {
                        dismisProgressDialog();
                    }
                });
    }

    /**
     * One of three mutually exclusive balance states: only the amount is visible, with the retry
     * link and spinner hidden.
     */
    private void setBalanceSuccessView(String balance) {
        tv_get_curr_balance.setVisibility(View.GONE);
        tv_curr_balance.setVisibility(View.VISIBLE);
        tv_curr_balance.setText(balance);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Failure state: only the tap-to-retry link stays visible.
     */
    private void setBalanceFailView() {
        tv_get_curr_balance.setVisibility(View.VISIBLE);
        tv_curr_balance.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Loading state: only the spinner is visible until the query reports back.
     */
    private void setBalanceProgress() {
        tv_get_curr_balance.setVisibility(View.GONE);
        tv_curr_balance.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Produces at least one integer digit and exactly two decimals, using DecimalFormat's default
     * HALF_EVEN rounding. "12.5" gives "12.50", "0.456" gives "0.46", and "1234567.891" gives
     * "1234567.89". Null or unparsable input is swallowed and gives "error". The decimal separator
     * follows the default locale.
     */
    public String formatPrice(String price) {
        String rPrice = "error";
        try {
            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
            rPrice = decimalFormat.format(Double.parseDouble(price));
        } catch (Exception e) {

        }
        return rPrice;
    }

    /**
     * Same rules with one decimal place: "3.14" gives "3.1" and "7" gives "7.0". Null or
     * unparsable input again gives "error".
     */
    public String formatPrice1(String price) {
        String rPrice = "error";
        try {
            DecimalFormat decimalFormat = new DecimalFormat("######0.0");
            rPrice = decimalFormat.format(Double.parseDouble(price));
        } catch (Exception e) {

        }
        return rPrice;
    }

    private void relationOrderSn(String orderSn) {
        Intent intent = new Intent(this, ShortcutPayWebViewActivity.class);
        intent.putExtra("name", "跨界支付");
        intent.putExtra("url",
                "http://203.0.113.10:8808/order/pay.html?rid=YOUR_RID&relationOrderSn=" + orderSn);
    }

    /**
     * Shows the ylpay card-entry popup anchored to the given view. The first call inflates
     * popup_pay_no_cart, binds its fields, builds a full-screen focusable PopupWindow and adds the
     * card-number focus listener; later calls reuse that window and the values already typed. A
     * call while the popup is showing returns at once, so retries never stack popups.
     */
    private void bottomwindow(View view) {
        if (payPopupWindow != null && payPopupWindow.isShowing()) {
            return;
        }
        if (payPopupWindow == null) {
            pay_layout = (LinearLayout) getLayoutInflater().inflate(R.layout.popup_pay_no_cart, null);
            //找到每个控件信息
            btn_pay_getmsm = (Button) pay_layout.findViewById(R.id.btn_pay_getmsm);
            btn_pay_send = (Button) pay_layout.findViewById(R.id.btn_pay_send);
            tv_popup_pay_name = (TextView) pay_layout.findViewById(R.id.tv_popup_pay_name);
            et_pay_cart_number = (EditText) pay_layout.findViewById(R.id.et_pay_cart_number);
            ll1 = (LinearLayout) pay_layout.findViewById(R.id.ll_1);
            ll2 = (LinearLayout) pay_layout.findViewById(R.id.ll_2);
            ll3 = (LinearLayout) pay_layout.findViewById(R.id.ll_3);
            iv_popup_pay = (ImageView) pay_layout.findViewById(R.id.iv_popup_pay);
            et_pay_name = (EditText) pay_layout.findViewById(R.id.et_pay_name);
            iv_popup_pay = (ImageView) pay_layout.findViewById(R.id.iv_popup_pay);
            et_pay_phone = (EditText) pay_layout.findViewById(R.id.et_pay_phone);
            et_pay_id_cart = (EditText) pay_layout.findViewById(R.id.et_pay_id_cart);
            et_pay_sms = (EditText) pay_layout.findViewById(R.id.et_pay_sms);
            // Focusable so the EditTexts can receive input. Together with the non-null background
            // drawable, a touch outside closes the popup.
            payPopupWindow = new PopupWindow(pay_layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            payPopupWindow.setFocusable(true);
            //设置背景,点击空白区域 弹框自动消失
            payPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            payPopupWindow.setAnimationStyle(R.style.PopuAnimation);
            // The y offset is the negated screen top of the anchor; for example, an anchor whose
            // top sits 75 px from the screen top gives -75.
            int location[] = new int[2];
            view.getLocationOnScreen(location); //获取主布局的位置参数
            payPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
            // The bank lookup fires only when the card number loses focus, not while the user is
            // typing.
            et_pay_cart_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        getPayCartImage(et_pay_cart_number.getText().toString());
                    }
                }
            });
        } else {
            int location[] = new int[2];
            view.getLocationOnScreen(location); //获取主布局的位置参数
            payPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        }
        // The listeners are set again on every call, and setOnClickListener replaces the previous
        // one, so each button keeps exactly one handler.
        btn_pay_getmsm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While MyCount runs, second is positive and taps are ignored. Once onFinish
                // resets it to 0, a new request is allowed.
                if (second <= 0) { //当前不是倒计时状态
                    //点击 执行获取验证码
                    快捷支付首次获取短信();
                }
            }
        });

        btn_pay_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bank label comes from getPayCartImage. One specific bank name goes straight
                // to hxFastPaySend, which has no SMS step. Any other label, including the error
                // text, requires isSecond to be set first.
                if ("华夏银行".equals(tv_popup_pay_name.getText().toString())) {
                    hxFastPaySend();//华夏银行快捷支付
                } else {
                    if (isSecond) {
                        submitPayment();
                    } else {
                        Toast.makeText(OrderPayActivity.this, "请先获取验证码", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    /**
     * Checks card number, name, phone and ID in that order and stops at the first field that is
     * exactly empty; whitespace counts as filled. It then starts a 60-second countdown that ticks
     * every second, swaps both button backgrounds, sets isSecond, and sends kuaijieSend. On flag
     * "1", the response's result tips are written into the SMS field; otherwise a failure message
     * is shown.
     */
    public void 快捷支付首次获取短信() {
        if ("".equals(et_pay_cart_number.getText().toString())) {
            showMessage("银行卡号不能为空");
        } else if ("".equals(et_pay_name.getText().toString())) {
            showMessage("姓名不能为空");
        } else if ("".equals(et_pay_phone.getText().toString())) {
            showMessage("电话不能为空");
        } else if ("".equals(et_pay_id_cart.getText().toString())) {
            showMessage("身份证号不能为空");
        } else {
            // 60 * 1000 ms in total with 1000 ms ticks. The check on second in the click listener
            // stops a second timer from starting while one is still running.
            mc = new MyCount(60 * 1000, 1 * 1000);
            mc.start();
            btn_pay_getmsm.setBackgroundResource(R.drawable.shape_detail_blue_btn_de);
            btn_pay_send.setBackgroundResource(R.drawable.shape_detail_blue_btn_bg);
            // Set as soon as validation passes, independent of the kuaijieSend outcome.
            isSecond = true;
            RetrofitFactory.getApi(pay.class)
                    .kuaijieSend(mem_cash, tv_order_id.getText().toString(), et_pay_name.getText().toString()
                            , et_pay_cart_number.getText().toString(), et_pay_phone.getText().toString(),
                            et_pay_id_cart.getText().toString())
                    .compose(RxSchedulers.<YspayDto>io_main())
                    .subscribe(new LifeCycleObserver<YspayDto>(this) {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onNext(@NonNull YspayDto memberDto) {
                            Log.i("asd", "");
                            try {
                                if ("1".equals(memberDto.getResultFlag())) {//成功
                                    showMessage("获取验证码成功");
                                    et_pay_sms.setText(memberDto.getResultTips());
                                } else {//失败
                                    showMessage("获取验证码失败" + memberDto.getParams());
                                }
                            } catch (Exception e) {
                                showMessage("获取验证码失败");
                                Log.i("asd", "" + e.toString());
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            try {
                                showMessage("获取验证码失败");
                                Log.i("asd", "" + e.toString());
                            } catch (Exception ex) {
                                showMessage("获取验证码失败");
                            }
                        }

                        @Override
                        public void onComplete() {
                            dismisProgressDialog();
                        }
                    });
        }

    }

    /**
     * Sends the order id, phone and SMS code. On flag "1", code "10000" posts SDK_AUTH_FLAG, and
     * any other code shows its msg and posts 3. A non-"1" flag, a parse error or a network error
     * also posts 3, which ends in alipayFail and the retry dialog.
     */
    public void submitPayment() {//快捷支付提交
        // Only phone and SMS are checked here, because the card fields were already checked when
        // the code was requested.
        if ("".equals(et_pay_phone.getText().toString())) {
            showMessage("电话不能为空");
        } else if ("".equals(et_pay_sms.getText().toString())) {
            showMessage("验证码不能为空");
        } else {
            RetrofitFactory.getApi(pay.class)
                    .submitPayment(tv_order_id.getText().toString(), et_pay_phone.getText().toString()
                            , et_pay_sms.getText().toString()).compose(RxSchedulers.<YspayDto>io_main())
                    .subscribe(new LifeCycleObserver<YspayDto>(this) {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onNext(@NonNull YspayDto memberDto) {
                            try {
                                if ("1".equals(memberDto.getResultFlag())) {//成功
                                    // params is JSON text whose named member is itself a JSON
                                    // string, hence the second parse. A missing key throws
                                    // JSONException, which the catch turns into message 3.
                                    JSONObject jsonObject = new JSONObject(memberDto.getParams());
                                    JSONObject jsonObject2 = new JSONObject(jsonObject.getString("ysepay_online_fastpay_authorize_response"));
                                    String code = jsonObject2.getString("code");
                                    String msg = jsonObject2.getString("msg");
                                    if ("10000".equals(code)) {
                                        mHandeler.sendMessage(mHandeler.obtainMessage(SDK_AUTH_FLAG));
                                    } else {
                                        showMessage("" + msg);
                                        mHandeler.sendMessage(mHandeler.obtainMessage(3));
                                    }
                                } else {//失败
                                    mHandeler.sendMessage(mHandeler.obtainMessage(3));
                                }
                            } catch (Exception e) {
                                mHandeler.sendMessage(mHandeler.obtainMessage(3));
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            mHandeler.sendMessage(mHandeler.obtainMessage(3));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Looks up the bank name and logo for a card number. msg "Success" shows the logo through the
     * shared ImageLoader options along with the bank name. Any other msg hides the logo, puts an
     * error text in the label and shows a toast.
     */
    public void getPayCartImage(String cart) {
        RetrofitFactory.getApi(pay.class)
                .getBankNameAndImg(cart)
                .compose(RxSchedulers.<PayDto>io_main())
                .subscribe(new LifeCycleObserver<PayDto>(this) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(@NonNull PayDto memberDto) {
                        try {
                            if ("Success".equals(memberDto.msg)) {
                                iv_popup_pay.setVisibility(View.VISIBLE);
                                imageLoader.displayImage(memberDto.bank_img, iv_popup_pay, options);
                                tv_popup_pay_name.setText(memberDto.bank_name);
                                // The bank handled by hxFastPaySend hides rows ll1 to ll3 and
                                // gives the send button the background that 快捷支付首次获取短信 also sets
                                // when enabling it. Other banks show the rows and the other
                                // background.
                                if ("华夏银行".equals(memberDto.bank_name)) {
                                    ll1.setVisibility(View.GONE);
                                    ll2.setVisibility(View.GONE);
                                    ll3.setVisibility(View.GONE);
                                    btn_pay_send.setBackgroundResource(R.drawable.shape_detail_blue_btn_bg);
                                } else {
                                    ll1.setVisibility(View.VISIBLE);
                                    ll2.setVisibility(View.VISIBLE);
                                    ll3.setVisibility(View.VISIBLE);
                                    btn_pay_send.setBackgroundResource(R.drawable.shape_detail_blue_btn_de);
                                }
                            } else {
                                iv_popup_pay.setVisibility(View.GONE);
                                tv_popup_pay_name.setText("请输入正确银行卡号！");
                                Toast.makeText(OrderPayActivity.this, "请输入正确银行卡号！", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        try {
                            showMessage("网络通信异常,请重试");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismisProgressDialog();
                    }
                });
    }

    /**
     * Card payment for the one bank that skips the SMS step, so only card number and name are
     * required. A non-cancelable waiting dialog covers the call. msg "Success" reloads the
     * fragments and opens MainActivity with needSkipOrder "order" regardless of needSkip. Any
     * other msg shows a toast and leaves the popup open.
     */
    public void hxFastPaySend() {

        if ("".equals(et_pay_cart_number.getText().toString())) {
            showMessage("银行卡号不能为空");
        } else if ("".equals(et_pay_name.getText().toString())) {
            showMessage("姓名不能为空");
        } else {
            RetrofitFactory.getApi(pay.class)
                    .hxFastPaySend(et_pay_cart_number.getText().toString(), et_pay_name.getText().toString(),
                            tv_order_id.getText().toString(), "1")
                    .compose(RxSchedulers.<PayDto>io_main())
                    .subscribe(new LifeCycleObserver<PayDto>(this) {
                        @Override
                        public void onStart() {
                            showWaitingDialog(false, "确认支付中", "请稍后");
                        }

                        @Override
                        public void onNext(@NonNull PayDto memberDto) {
                            try {
                                if ("Success".equals(memberDto.msg)) {//成功
                                    Intent it = null;
                                    it = new Intent(mContext, MainActivity.class);
                                    it.putExtra("needSkipOrder", "order");
                                    ShoppingCarFragment.reLoad();
                                    MyCenterFragment.reLoad();
                                    startActivity(it);

                                } else {//失败
                                    Toast.makeText(OrderPayActivity.this, "支付失败!" + memberDto.msg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // The waiting dialog is dismissed here too, because onComplete never
                            // follows an error.
                            try {
                                dismissWaitingDialog();
                                showMessage("网络通信异常,请重试");
                                setBalanceFailView();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {
                            dismissWaitingDialog();
                        }
                    });
        }
    }

    /**
     * Closes only the dialog stored last, and does nothing if none has been shown yet.
     */
    public void dismissWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    /**
     * Each call creates and stores a new indeterminate ProgressDialog, replacing the reference to
     * any previous one.
     */
    public void showWaitingDialog(boolean cancelable, String title, String message) {
        waitingDialog = new ProgressDialog(this);
        waitingDialog.setTitle(title);
        waitingDialog.setMessage(message);
        waitingDialog.setIndeterminate(true);
        waitingDialog.setCancelable(cancelable);
        waitingDialog.show();
    }

    /**
     * Turns posted payment outcomes into dialogs on the handler's thread. SDK_PAY_FLAG expects
     * msg.obj to be a Map<String, String>: status 9000 calls alipaySuccess, anything else shows
     * the result text and calls alipayFail. SDK_AUTH_FLAG shows a single success dialog whose two
     * buttons both reload and finish with RESULT_OK, ignoring needSkip. Code 3 calls alipayFail,
     * and any other code is ignored.
     */
    public class MHandeler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        alipaySuccess("支付成功");
                    } else {
                        Toast.makeText(OrderPayActivity.this, "支付失败:" + resultInfo, Toast.LENGTH_SHORT).show();
                        alipayFail("支付失败");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    showSingleSuccessDialog("订单支付成功", new TipDialog.OnDialogListener() {
                        @Override
                        public void onPositiveButton(Dialog dialog) {
                            dialog.dismiss();
                            ShoppingCarFragment.reLoad();
                            MyCenterFragment.reLoad();
                            Intent it = new Intent();
                            setResult(RESULT_OK, it);
                            finish();
                        }

                        @Override
                        public void onNegativeButton(Dialog dialog) {
                            dialog.dismiss();
                            ShoppingCarFragment.reLoad();
                            MyCenterFragment.reLoad();
                            Intent it = new Intent();
                            setResult(RESULT_OK, it);
                            finish();
                        }
                    });
                    break;
                }
                case 3: {

                    alipayFail("支付失败");
                    break;
                }
                default:
                    break;
            }
        }
    }

    /*
    * 验证码倒计时类
    * */
    public class MyCount extends CountDownTimer {
        /**
         * Constructed with 60000 ms and 1000 ms ticks. It writes second and btn_pay_getmsm, so
         * bottomwindow must have bound that button before start.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() { //倒计时结束
            // Resetting second to 0 reopens the request path in the click listener and restores
            // the button's label and background.
            second = 0;
            btn_pay_getmsm.setText("获取验证码");
            btn_pay_getmsm.setBackgroundResource(R.drawable.shape_detail_blue_btn_bg);
        }

        @Override
        public void onTick(long millisUntilFinished) { //正在倒计时

            // Whole seconds left, truncated: 42500 ms remaining gives 42. The value both blocks
            // new requests and appears in the button label.
            second = millisUntilFinished / 1000;
            btn_pay_getmsm.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
        }
    }

    /**
     * 支付宝支付业务返回
     */
    public class PayResult {
        private String resultStatus;
        private String result;
        private String memo;

        /**
         * Copies the three known keys from the result map and ignores any others. A null map
         * leaves every field null, so getResultStatus returns null and MHandeler takes the failure
         * branch.
         */
        public PayResult(Map<String, String> rawResult) {
            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        @Override
        public String toString() {
            // Debug text such as resultStatus={9000};memo={...};result={...}, where missing values
            // print as null.
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public String getMemo() {
            return memo;
        }

        public String getResult() {
            return result;
        }
    }
}
