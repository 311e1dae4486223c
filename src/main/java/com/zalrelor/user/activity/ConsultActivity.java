/*
 * Shows the pharmacist list for the logged-in member, with pull-to-refresh and no paging. onCreate
 * builds the adapter over memberPharFormBeans, shows a loading dialog and calls queryConsult.
 * queryConsult signs the member id, sends a GET, and its callback bumps total and posts the result
 * to the handler captured when the request was sent. MHandler runs on the main thread, dismisses
 * the dialog once total allows it, and parses the "rows" so that online pharmacists come first. It
 * then notifies the adapter.
 */
package com.zalrelor.user.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.ConsultAdapter;
import com.zalrelor.user.http.HttpBase;
import com.zalrelor.user.http.HttpCallback;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.TokenUtil;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberPhar.MemberPharFormBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultActivity extends BaseActivity {
    public Context mContext;
    private View rootView;
    private ConsultAdapter listAdapter;
    private PullRefreshListView lv_competitive_goods_list;//竞品列表
    private AlertDialog.Builder consultAlertDialog;
    /**
     * Count of callbacks (response or failure) received since onCreate, incremented before each
     * post. Refresh does not reset it, so later refreshes pass the dismiss checks at once.
     */
    private int total = 0;
    private String TAG = "ConsultActivity";

    /**
     * Reassigned in every onCreate. Each request posts through the instance that was current
     * when it was sent.
     */
    public static MHandler consultHandler;
    /**
     * Backs the adapter. Refresh clears it and the handler appends to it, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<MemberPharFormBean> memberPharFormBeans;

    /**
     * Message codes for MHandler; a failure is posted as the literal 404.
     */
    public static final int DOTER_LIST_RETURN = 901;
    public static final int DOTER_RIGHT_RETURN = 902;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset here so a recreated activity counts its callbacks from zero.
        total = 0;
        memberPharFormBeans = new ArrayList<>();
        //注册根视图
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_consult, null);
        //设置内容
        setContentView(rootView);
        mContext = this;
        consultHandler = new MHandler();
        consultAlertDialog = new AlertDialog.Builder(this);
        consultAlertDialog.setTitle("").setMessage("AlertDialog");
        //竞品商品列表
        lv_competitive_goods_list = (PullRefreshListView) rootView.findViewById(R.id.lv_competitive_goods_list);
        lv_competitive_goods_list.setCanRefresh(true);
        // Load-more is off because a single request returns the whole list.
        lv_competitive_goods_list.setCanLoadMore(false);
        lv_competitive_goods_list.setAutoLoadMore(false);
        lv_competitive_goods_list.setCanRefresh(true);
        lv_competitive_goods_list.setBoolVisibility(false);
        lv_competitive_goods_list.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // Clearing before the query keeps the handler's appends from duplicating rows,
                    // and notifying at once empties the visible list while the request runs.
                    memberPharFormBeans.clear();
                    listAdapter.notifyDataSetChanged();
                    queryConsult();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        rootView.findViewById(R.id.tv_comment_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listAdapter = new ConsultAdapter(mContext, memberPharFormBeans);
        lv_competitive_goods_list.setAdapter(listAdapter);


        try {
            // The dialog is created before the query; MHandler dismisses it when the first
            // callback arrives.
            createLoadingDialog(mContext);
            queryConsult();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in onCreate on the main thread, so handleMessage runs on the main looper and can
     * touch views.
     */
    public class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            JSONObject jsonObject = null;

            switch (msg.what) {
                case DOTER_LIST_RETURN:
                    try {
                        if (total >= 1) {
                            dismisProgressDialog();
                        }
                        lv_competitive_goods_list.onRefreshComplete();
                        // msg.obj is the raw response string posted by queryConsult's onResponse.
                        jsonObject = new JSONObject((String) msg.obj);
                        Log.i(TAG, "" + jsonObject.toString());
                        // A false "success" only shows a toast; parsing continues. A missing
                        // "rows" key throws JSONException, which is logged, and the adapter is
                        // still notified below.
                        if (!jsonObject.getBoolean("success")) {
                            Toast.makeText(ConsultActivity.this, jsonObject.getString("message"), 1000).show();
                        }
                        int i;
                        JSONArray jsonArray = jsonObject.getJSONArray("rows");
                        Gson gson = new Gson();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            MemberPharFormBean memberPharFormBean;
                            // logged-in pharmacists first, then the rest
                            for (i = 0; i < jsonArray.length(); i++) {
                                memberPharFormBean = new MemberPharFormBean();
                                memberPharFormBean = gson.fromJson(jsonArray.get(i).toString(), MemberPharFormBean.class);
                                if ("1".equals(memberPharFormBean.getLogin_status())) {
                                    memberPharFormBeans.add(memberPharFormBean);
                                }
                            }
                            for (i = 0; i < jsonArray.length(); i++) {
                                memberPharFormBean = gson.fromJson(jsonArray.get(i).toString(), MemberPharFormBean.class);
                                if (!"1".equals(memberPharFormBean.getLogin_status())) {
                                    memberPharFormBeans.add(memberPharFormBean);
                                }
                            }

                        }

                    } catch (JSONException e) {
                        BaseApplication.logError(e);
                    }
                    listAdapter.notifyDataSetChanged();
                    break;
                case DOTER_RIGHT_RETURN:
                    if (total >= 2) {
                        dismisProgressDialog();
                    }
                    break;
                // Failure path: stop the refresh indicator and report an empty pharmacist list;
                // the existing rows stay as they are.
                case 404:
                    if (total >= 1) {
                        dismisProgressDialog();
                    }
                    lv_competitive_goods_list.onRefreshComplete();
                    Toast.makeText(ConsultActivity.this, "药师列表为空", 1000).show();
                    break;
                default:
                    break;
            }


        }
    }

    /**
     * The member is read from the local file store under "memberFormBean", and its mem_id is the
     * only value signed and sent.
     */
    public void queryConsult() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileTourist(mContext, "memberFormBean");
        Map<String, String> params = new HashMap<>();
        params.put("inputParameter", jsonObject.toString());

        Map<String, String> param = new HashMap<>();

        param.put("mem_id", memberFormBean.getMem_id());
        // The sign is computed by TokenUtil over a map holding just mem_id, the same value put in
        // the query string.
        String url = ConstantValue.SERVER_ADDRESS + "index/phar/queryPharList.action?mem_id=" + memberFormBean.getMem_id() + "&sign=" + TokenUtil.createToken(param);
        // Copied to a final local so the anonymous callback can use it, and so the callback keeps
        // this instance even after consultHandler is reassigned.
        final MHandler handler = consultHandler;
        HttpBase.getHttp(url, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                // total is incremented on the HTTP callback's thread before the message is posted,
                // so the handler sees the updated count.
                total++;
                Message msg = new Message();
                msg.what = DOTER_LIST_RETURN;
                msg.obj = response;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String error) {
                total++;
                handler.sendEmptyMessage(404);
            }
        });
    }
}
