/*
 * Lets the user edit a nickname and hand it back to the screen that opened this one. The field is
 * prefilled from the "nickName" extra; on confirm the text is checked (not empty, at least two
 * characters) and returned under the "nickname" extra with result code 20003. modifyMenberInfo
 * instead posts the nickname to the server, built from the cached "memberFormBean" file. When the
 * server accepts it, the method saves the new nickname into that cached bean and finishes with
 * result code 1. Both paths share nickNameStr, which only the confirm branch of onClick sets.
 */
package com.zalrelor.user.activity.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.http.GsonErrorListener;
import com.zalrelor.user.http.MultipartGsonRequest;
import com.zalrelor.user.http.MultipartRequestParams;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.SingleRequestQueue;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.member.MemberDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

public class ModifyNicknameActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_modify_nickname;
    private RelativeLayout rl_modify_nickname_back;
    /**
     * Always this activity, so the casts to BaseActivity on mContext below rely on this class
     * extending BaseActivity.
     */
    private Context mContext;
    private Button btn_confirm;
    /**
     * Written only in the confirm branch of onClick; modifyMenberInfo and its response callback
     * read it.
     */
    private String nickNameStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nickname_layout);
        mContext = this;
        et_modify_nickname = (EditText) findViewById(R.id.et_modify_nickname);
        rl_modify_nickname_back = (RelativeLayout) findViewById(R.id.rl_modify_nickname_back);
        rl_modify_nickname_back.setOnClickListener(this);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);

        MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
        // If the launching intent has no "nickName" extra, getStringExtra returns null and the
        // field starts empty.
        et_modify_nickname.setText(getIntent().getStringExtra("nickName"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_modify_nickname_back:
                finish();
                break;
            case R.id.btn_confirm:
                //校验昵称
                nickNameStr = et_modify_nickname.getText().toString();
                if (CommonUtils.isEmpty(nickNameStr)) {
                    ((BaseActivity) mContext).showMessage("请填写要修改的昵称");
                    return;
                }
                // length() counts UTF-16 units, so a one-character name such as "张" (length 1) is
                // rejected and two characters pass.
                if (nickNameStr.length() < 2) {
                    ((BaseActivity) mContext).showMessage("昵称位数不小于两位");
                    return;
                }
                // 将昵称返回给上一页面
                Intent intent = new Intent();
                intent.putExtra("nickname", nickNameStr);
                // This path does not contact the server. Callers tell it apart from the server
                // path by code 20003, versus 1 from modifyMenberInfo.
                setResult(20003, intent);
                finish();

                break;
        }
    }

    /**
     * 修改昵称
     */
    public void modifyMenberInfo() {
        // The request is built and queued only when NetUtil reports a connection; otherwise just a
        // message is shown.
        if (NetUtil.isConnect(mContext)) {
            ((BaseActivity) mContext).createLoadingDialog(mContext, "正在获取个人信息", true);
            //组装提交对象
            MemberDto memberDto = new MemberDto();
            //表单对象
            MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");

            // The DTO carries the member's identifiers from the cached form bean alongside the new
            // nickname.
            memberDto.setMem_id(memberFormBean.getMem_id());
            memberDto.setAppType("android");
            memberDto.setDist_status(memberFormBean.getDist_status());
            memberDto.setArea_code(memberFormBean.getArea_code());
            memberDto.setNick_name(nickNameStr);

            // Sets the nickname on this in-memory copy so the nested form bean agrees with
            // nick_name. The copy is not saved here; the cached file changes only in the success
            // callback.
            memberFormBean.setNick_name(nickNameStr);
            memberDto.setMemberFormBean(memberFormBean);

            Gson mGson = new Gson();

            MultipartRequestParams params = new MultipartRequestParams();
            // The whole DTO is serialized by Gson into the single multipart field
            // "inputParameter".
            params.put("inputParameter", mGson.toJson(memberDto));

            RequestQueue mQueue1;
            mQueue1 = SingleRequestQueue.getRequestQueue(mContext);
            // The server's reply is parsed into a MemberDto and passed to onResponse.
            MultipartGsonRequest<MemberDto> gosnRequest = new MultipartGsonRequest<MemberDto>(mContext,
                    Request.Method.POST, ConstantValue.SERVER_ADDRESS
                    + "personalCenter/member/updatemember.action", MemberDto.class,
                    new Response.Listener<MemberDto>() {

                        @Override
                        public void onResponse(MemberDto memberDto) {
                            try {
                                ((BaseActivity) mContext).dismisProgressDialog();
                                // Only the exact result flag string "1" counts as success; any
                                // other value shows the server's tip text.
                                if ("1".equals(memberDto.getResultFlag())) {
                                    Intent intent = new Intent();
                                    intent.putExtra("nickname", nickNameStr);
                                    // Re-reads the cached bean and saves it with the new nickname,
                                    // so the stored profile changes only after the server
                                    // confirms.
                                    MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
                                    memberFormBean.setNick_name(nickNameStr);
                                    FileUtil.saveFile(mContext, "memberFormBean", memberFormBean);
                                    setResult(1, intent);
                                    finish();
                                } else {

                                    ((BaseActivity) mContext).showMessage(memberDto.getResultTips());
                                }
                            } catch (Exception e) {
                                // If the response handling throws, the server's tip is shown when
                                // one exists; otherwise a generic network message is shown and the
                                // stack trace printed.
                                if (memberDto != null && !CommonUtils.isEmpty(memberDto.getResultTips())) {
                                    ((BaseActivity) mContext).showMessage(memberDto.getResultTips());
                                } else {
                                    ((BaseActivity) mContext).showMessage("网络通信异常,请重试");
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new GsonErrorListener(mContext) {
                @Override
                public void onGsonErrorRespinse(VolleyError error) {
                    // Transport or parse failures also close the loading dialog and show the same
                    // generic network message.
                    try {
                        ((BaseActivity) mContext).dismisProgressDialog();

                        ((BaseActivity) mContext).showMessage("网络通信异常,请重试");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, params);
            // Caching is turned off so each submit reaches the server instead of replaying an
            // earlier reply.
            gosnRequest.setShouldCache(false);
            mQueue1.add(gosnRequest);
        } else {
            ((BaseActivity) mContext).showMessage("当前网络不可用,请检查网络");
        }
    }
}
