package com.zalrelor.user.activity.setting;

import android.content.Context;

import com.android.volley.VolleyError;
import com.zalrelor.user.http.GsonErrorListener;

class LogoutErrorListener extends GsonErrorListener {


    LogoutErrorListener(SettingActivity$2$1 outer, Context context)
    {

        super(context);
        this.outer = outer;
    }

    @Override
    public void onGsonErrorRespinse(VolleyError volleyError)
    {
        outer.this$1.this$0.dismisProgressDialog();
        outer.this$1.this$0.showMessage("退出失败");
    }

    final SettingActivity$2$1 outer;
}
