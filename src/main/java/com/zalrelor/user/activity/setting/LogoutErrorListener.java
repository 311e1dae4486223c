/*
 * Handles a failed logout request for SettingActivity by closing the activity's progress dialog
 * and showing a failure message; the context is only passed on to GsonErrorListener.
 */
package com.zalrelor.user.activity.setting;

import android.content.Context;

import com.android.volley.VolleyError;
import com.zalrelor.user.http.GsonErrorListener;

class LogoutErrorListener extends GsonErrorListener {


    LogoutErrorListener(SettingActivity outer, Context context)
    {

        super(context);
        this.outer = outer;
    }

    @Override
    public void onGsonErrorRespinse(VolleyError volleyError)
    {
        outer.dismisProgressDialog();
        outer.showMessage("退出失败");
    }

    final SettingActivity outer;
}
