/*
 * Volley success callback for the home-page request that writes straight into the owning
 * fragment's fields. It first stops the progress indicator. A "1" result flag shows the content
 * panel and passes the DTO to updateUI; any other flag shows the error panel and toasts the
 * server's tip. It then starts the location service; an exception anywhere shows the error panel
 * instead.
 */
package com.zalrelor.user.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.zalrelor.user.service.BaiduLocationService;
import com.zalrelor.user.util.ShowUtil;
import com.obleLor.wangyao_data_interface.fristPage.FristPageDto;

/**
 * 首页数据接口响应事件
 */
class FristPageResponseListenerEX implements Response.Listener<FristPageDto> {
    /**
     * Reaches the fragment's package-visible panels and methods directly, so it must stay in the
     * same package.
     */
    final SearchMedicineFragmentEX fragment;

    FristPageResponseListenerEX(SearchMedicineFragmentEX searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public void onResponse(FristPageDto fristPageDto) {
        try {
            fragment.stopProgress();
            if ("1".equals(fristPageDto.getResultFlag())) {
                fragment.ll_content.setVisibility(View.VISIBLE);
                fragment.ll_error.setVisibility(View.GONE);
                fragment.updateUI(fristPageDto);
            } else {
                fragment.ll_content.setVisibility(View.GONE);
                fragment.ll_error.setVisibility(View.VISIBLE);
                Toast.makeText(fragment.getActivity(), fristPageDto.getResultTips(), Toast.LENGTH_SHORT).show();
            }
            // Runs after both branches, so a failed result still starts location; it is skipped
            // only when an exception jumps to the catch.
            fragment.getActivity().startService(new Intent(fragment.getActivity(), BaiduLocationService.class));
        } catch (Exception e) {
            fragment.ll_content.setVisibility(View.GONE);
            fragment.ll_error.setVisibility(View.VISIBLE);
            ShowUtil.ShowMessage(fragment.getActivity(), e.getMessage());
        }
    }
}
