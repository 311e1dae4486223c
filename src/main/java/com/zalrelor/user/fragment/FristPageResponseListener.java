/*
 * Handles a successful first-page response for SearchMedicineFragment. It ends the fragment's
 * pull-refresh and loading state, then checks the result flag. On "1" it stores the DTO in the
 * fragment, shows the content layout and calls updateUI. Otherwise it shows the error layout and
 * toasts the response's tip text. Either way it then starts the location service, and any
 * exception on the way switches to the error layout and shows the exception message.
 */
package com.zalrelor.user.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.zalrelor.user.service.BaiduLocationService;
import com.zalrelor.user.util.ShowUtil;
import com.obleLor.wangyao_data_interface.fristPage.FristPageDto;

class FristPageResponseListener implements Response.Listener<FristPageDto> {

    /**
     * The fragment whose package-private views and fields this listener updates directly.
     */
    final SearchMedicineFragment fragment;

    FristPageResponseListener(SearchMedicineFragment searchMedicineFragment) {
        this.fragment = searchMedicineFragment;
    }

    @Override
    public void onResponse(FristPageDto fristPageDto) {
        try {
            this.fragment.pullRefresLinearLayoutView.onRefreshComplete();
            // stopProgress forces ll_content visible, so it runs before the branches below set the
            // final visibility of content and error layouts.
            this.fragment.stopProgress();
            if ("1".equals(fristPageDto.getResultFlag())) {
                this.fragment.mFristPageDto = fristPageDto;
                this.fragment.ll_content.setVisibility(View.VISIBLE);
                this.fragment.ll_error.setVisibility(View.GONE);
                this.fragment.updateUI(fristPageDto);
            } else {
                this.fragment.ll_content.setVisibility(View.GONE);
                this.fragment.ll_error.setVisibility(View.VISIBLE);
                Toast.makeText(this.fragment.getActivity(), fristPageDto.getResultTips(), Toast.LENGTH_SHORT).show();
            }
            // Placed after both branches, so the location service is started even when the server
            // reports failure; an exception earlier in the block skips it.
            this.fragment.getActivity().startService(new Intent(this.fragment.getActivity(), BaiduLocationService.class));
        } catch (Exception e) {
            this.fragment.ll_content.setVisibility(View.GONE);
            this.fragment.ll_error.setVisibility(View.VISIBLE);
            ShowUtil.ShowMessage(this.fragment.getActivity(), e.getMessage());
        }
    }
}
