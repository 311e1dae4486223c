package com.zalrelor.user.fragment;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalrelor.user.http.GsonErrorListener;
import com.zalrelor.user.util.ShowUtil;

class SearchMedicineFragmentEX$22 extends GsonErrorListener {
    final /* synthetic */ SearchMedicineFragmentEX this$0;

    SearchMedicineFragmentEX$22(final SearchMedicineFragmentEX searchFragment, Context context) {
        super(context);
        this.this$0 = searchFragment;
    }

    @Override
    public void onGsonErrorRespinse(VolleyError volleyError) {
        try {
            // The content is hidden and the error panel shown before the progress stops.
            this$0.ll_content.setVisibility(8);
            this$0.ll_error.setVisibility(0);
            this$0.stopProgress();
            // A null message, as on a timeout or lost connection, falls back to a generic network error.
            String message = volleyError.getMessage();
            Toast.makeText(this$0.getActivity(), message != null ? message : "网络通信异常,请稍后重试!", 0).show();
        } catch (Exception e) {
            ShowUtil.ShowMessage(this$0.getActivity(), e.getMessage());
        }
    }
}
