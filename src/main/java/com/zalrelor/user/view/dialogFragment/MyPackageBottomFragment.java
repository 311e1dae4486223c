/*
 * Shows a bottom sheet with a package's products in a horizontal list, plus its normal and package
 * prices. Everything shown comes from the fragment arguments read in onCreateDialog, so the caller
 * must set arguments before showing it. For a gift package both price lines are hidden.
 */
package com.zalrelor.user.view.dialogFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.adapter.PackageAdapter;
import com.obleLor.wangyao_data_interface.goods.ProductDto;

import java.util.ArrayList;

public class MyPackageBottomFragment extends DialogFragment {

    private PackageAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Product list read from the packageDetail argument and handed to the adapter.
     */
    private ArrayList<ProductDto> packageProductDtos;
    private Button btn_close;
    private boolean isGift;
    private TextView tv_commonTotal, tv_packageTotal;
    /**
     * Prices arrive as strings and are shown as given after the ¥ sign, with no formatting.
     */
    private String taoCanPrice, originalPrice;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog mDialog = new Dialog(getActivity(), R.style.BottomFragmentDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.package_bottom_fragment, null);

        // getArguments() must be non-null here or this line throws. The keys read are
        // packageDetail, isGift, taocanPrice and originalPrice, and a missing boolean reads as
        // false.
        packageProductDtos = getArguments().getParcelableArrayList("packageDetail");
        isGift = getArguments().getBoolean("isGift");
        taoCanPrice = getArguments().getString("taocanPrice");
        originalPrice = getArguments().getString("originalPrice");
        mAdapter = new PackageAdapter(packageProductDtos, isGift);
        mRecyclerView = (RecyclerView) layout.findViewById(R.id.recycler_view_package_detail_bottom);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mAdapter);
        tv_commonTotal = (TextView) layout.findViewById(R.id.tv_package_original_price);
        tv_packageTotal = (TextView) layout.findViewById(R.id.tv_package_real_price);
        if (isGift) {
            // INVISIBLE rather than GONE keeps the space of the price rows, so the layout does not
            // shift for gifts.
            tv_commonTotal.setVisibility(View.INVISIBLE);
            tv_packageTotal.setVisibility(View.INVISIBLE);
        } else {
            tv_commonTotal.setVisibility(View.VISIBLE);
            tv_packageTotal.setVisibility(View.VISIBLE);
            tv_commonTotal.setText("正常价： ¥" + originalPrice);
            tv_packageTotal.setText("套餐价： ¥" + taoCanPrice);
        }
        btn_close = (Button) layout.findViewById(R.id.btn_package_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(layout);
        mDialog.setCanceledOnTouchOutside(true); // 点击外部区域关闭dialog
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity with match-parent width makes the dialog sit as a full-width sheet at the
        // screen's bottom edge.
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;// 宽度铺满
        window.setAttributes(lp);
        return mDialog;
    }
}
