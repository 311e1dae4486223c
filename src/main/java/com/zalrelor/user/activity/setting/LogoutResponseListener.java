/*
 * Handles a logout response for SettingActivity. It closes the dialog it was given and the
 * progress dialog. It finishes the activity when the result flag is "1" and shows a failure
 * message otherwise.
 */
package com.zalrelor.user.activity.setting;

import android.content.DialogInterface;

import com.android.volley.Response;
import com.obleLor.wangyao_data_interface.usersms.UserSmsDto;

class LogoutResponseListener implements Response.Listener<UserSmsDto> {


    private final DialogInterface dialog;

    LogoutResponseListener(SettingActivity outer, DialogInterface dialog)
    {

        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(UserSmsDto userSmsDto)
    {
        // Dismissed before the try, so this dialog closes even when reading the response throws.
        dialog.dismiss();
        try {
            outer.dismisProgressDialog();
            String returnFlag = userSmsDto.getResultFlag();
            if ("1".equals(returnFlag))
            {
                outer.finish();
            } else
            {
                outer.showMessage("退出失败");
            }
        } catch (Exception e)
        {
            outer.showMessage("退出失败");
        }
    }

    final SettingActivity outer;
}
