package com.zalrelor.user.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.zalrelor.user.service.BaiduLocationService;
import com.zalrelor.user.util.ShowUtil;
import com.obleLor.wangyao_data_interface.fristPage.FristPageDto;

/**
 * 首页数据接口响应事件
 */
class SearchMedicineFragmentEX$21 implements Response.Listener<FristPageDto> {
    final /* synthetic */ SearchMedicineFragmentEX this$0;

    SearchMedicineFragmentEX$21(SearchMedicineFragmentEX searchFragment) {
        this.this$0 = searchFragment;
    }

    @Override
    public void onResponse(FristPageDto fristPageDto) {
        try {
            this$0.stopProgress();
            // Only flag "1" counts as success. Any other value, including null, shows the error
            // panel and the server's tips.
            if ("1".equals(fristPageDto.getResultFlag())) {
                // 0 is View.VISIBLE and 8 is View.GONE.
                this$0.ll_content.setVisibility(0);
                this$0.ll_error.setVisibility(8);
                this$0.updateUI(fristPageDto);
            } else {
                this$0.ll_content.setVisibility(8);
                this$0.ll_error.setVisibility(0);
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this$0.getActivity(), fristPageDto.getResultTips(), 0).show();
            }
            // The location service starts after both outcomes, but not when an earlier step
            // throws.
            this$0.getActivity().startService(new Intent(this$0.getActivity(), BaiduLocationService.class));
        } catch (Exception e) {
            this$0.ll_content.setVisibility(8);
            this$0.ll_error.setVisibility(0);
            ShowUtil.ShowMessage(this$0.getActivity(), e.getMessage());
        }
    }
}
