package com.zalrelor.user.shop;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.zalrelor.user.R;
import com.zalrelor.user.aa.AaActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the shopping tests. */
final class Shop {
    private Shop() {
    }

    /** The product page as the lists open it: a GoodsFormBean under "goodsFromBean". */
    static Intent productPage(String goodsId) {
        GoodsFormBean goods = new GoodsFormBean();
        goods.setGoods_id(goodsId);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), AaActivity.class);
        it.putExtra("goodsFromBean", goods);
        return it;
    }

    /** The text of the latest toast, plain or with the app's icon layout. */
    static String lastToast() {
        if (ShadowToast.getLatestToast() == null) {
            return "";
        }
        String plain = ShadowToast.getTextOfLatestToast();
        if (plain != null && !plain.isEmpty()) {
            return plain;
        }
        View view = ShadowToast.getLatestToast().getView();
        TextView text = view == null ? null : view.findViewById(R.id.text);
        return text == null ? "" : text.getText().toString();
    }

    /** Lays a view tree out on a phone-sized screen, so lists bind their rows. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
