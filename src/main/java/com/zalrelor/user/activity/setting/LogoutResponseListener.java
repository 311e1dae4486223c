package com.zalrelor.user.activity.setting;

import android.content.DialogInterface;

import com.android.volley.Response;
import com.obleLor.wangyao_data_interface.usersms.UserSmsDto;

class LogoutResponseListener implements Response.Listener<UserSmsDto> {


    private final DialogInterface dialog;

    LogoutResponseListener(SettingActivity$2$1 outer, DialogInterface dialog)
    {

        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(UserSmsDto userSmsDto)
    {
        dialog.dismiss();
        try {
            outer.this$1.this$0.dismisProgressDialog();
            String returnFlag = userSmsDto.getResultFlag();
            if ("1".equals(returnFlag))
            {
                outer.this$1.this$0.finish();
            } else
            {
                outer.this$1.this$0.showMessage("退出失败");
            }
        } catch (Exception e)
        {
            outer.this$1.this$0.showMessage("退出失败");
        }
    }

    final SettingActivity$2$1 outer;
}
