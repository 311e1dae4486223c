/*
 * Volley error callback for the home-page request that shows the fragment's error panel in place
 * of its content, stops the progress indicator and toasts the failure message.
 */
package com.zalrelor.user.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalrelor.user.http.GsonErrorListener;
import com.zalrelor.user.util.ShowUtil;

class GsonErrorResponseListenerEX extends GsonErrorListener {
    final SearchMedicineFragmentEX fragment;

    /**
     * The context goes to GsonErrorListener; the fragment is kept to reach its panels and
     * activity.
     */
    GsonErrorResponseListenerEX(final SearchMedicineFragmentEX searchFragment, Context context) {
        super(context);
        this.fragment = searchFragment;
    }

    @Override
    public void onGsonErrorRespinse(VolleyError volleyError) {
        try {
            fragment.ll_content.setVisibility(View.GONE);
            fragment.ll_error.setVisibility(View.VISIBLE);
            fragment.stopProgress();
            // A null message, as on a timeout or lost connection, falls back to a generic network error.
            String message = volleyError.getMessage();
            Toast.makeText(fragment.getActivity(), message != null ? message : "网络通信异常,请稍后重试!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any failure here, such as a detached fragment, is shown through ShowUtil instead of
            // being thrown.
            ShowUtil.ShowMessage(fragment.getActivity(), e.getMessage());
        }
    }
}
