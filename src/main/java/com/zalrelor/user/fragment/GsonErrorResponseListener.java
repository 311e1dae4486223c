/*
 * Handles a failed request for SearchMedicineFragment by overriding GsonErrorListener's error
 * callback. It hides the content, shows the error layout, ends pull-refresh and the loading state,
 * and toasts the error text. Exceptions inside the handler are shown as a message instead of
 * propagating.
 */
package com.zalrelor.user.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalrelor.user.http.GsonErrorListener;
import com.zalrelor.user.util.ShowUtil;

class GsonErrorResponseListener extends GsonErrorListener {

    final SearchMedicineFragment fragment;

    GsonErrorResponseListener(SearchMedicineFragment searchMedicineFragment, Context mContext) {
        super(mContext);
        this.fragment = searchMedicineFragment;
    }

    @Override
    public void onGsonErrorRespinse(VolleyError error) {
        try {
            this.fragment.ll_content.setVisibility(View.GONE);
            this.fragment.ll_error.setVisibility(View.VISIBLE);
            this.fragment.pullRefresLinearLayoutView.onRefreshComplete();
            this.fragment.stopProgress();
            // When the error carries no message, a fixed network-failure text is shown instead.
            Toast.makeText(this.fragment.getActivity(), error.getMessage() != null ? error.getMessage() : "网络通信异常,请稍后重试!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            ShowUtil.ShowMessage(this.fragment.getActivity(), e.getMessage());
        }
    }
}
