/*
 * Lists delivery staff with their tag labels, name, delivery count and avatar, plus two buttons:
 * one opens the map activity for an order's route, the other opens the dialer. getView uses a view
 * holder: a new row is inflated once and its views are kept in a Tag set on the row, and a
 * recycled row gets its Tag back. Every call then rebinds all content and click listeners to the
 * current position. addTextView builds one styled label per comma-separated keyword inside the
 * FlowLayout.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.baiduMapA.GeometryDemo;
import com.zalrelor.user.http.HttpConstant;
import com.zalrelor.user.view.flowLayout.FlowLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeFormBean;
import com.obleLor.wangyao_data_interface.memberPhar.MemberPharFormBean;

import java.util.List;

public class ExpressAdapter extends BaseAdapter {
    /**
     * Opaque ARGB color applied to every keyword label.
     */
    private final int TEXT_COLOR = 0xff68c3d3;
    private final String ANSWER_NUMBER_TEXT = "配送次数:";

    private List<MemberPharFormBean> memberPharFormBeans;
    private Context mContext;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public ExpressAdapter(Context mContext, List<MemberPharFormBean> memberPharFormBeans) {
        this.mContext = mContext;
        this.memberPharFormBeans = memberPharFormBeans;

        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_empty)
                .showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_empty)
                .cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return memberPharFormBeans == null ? 0 : memberPharFormBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // No item or id is exposed; row data is read straight from memberPharFormBeans by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh Tag is made on each call, but for a recycled row it is replaced by the one
        // stored when that row was inflated, so findViewById runs only once per row.
        Tag tag = new Tag();
        if (convertView != null) {
            tag = (Tag) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_express_list_adapter, null);
            tag.civ_mycenter_avetar = (ImageView) convertView.findViewById(R.id.civ_mycenter_avetar);//药师图像
            tag.flowlayout_consult_lable = (FlowLayout) convertView.findViewById(R.id.flowlayout_consult_lable);//擅长科目
            tag.btn_consult_consultation = (Button) convertView.findViewById(R.id.btn_consult_consultation);//咨询
            tag.tv_consult_name = (TextView) convertView.findViewById(R.id.tv_consult_name);//药师姓名
            tag.tv_consult_num = (TextView) convertView.findViewById(R.id.tv_consult_num);//咨询回答次数
            tag.btn_consult_zzck = (Button) convertView.findViewById(R.id.btn_consult_aptitude);  //查看配送信息
            tag.order_sn = (TextView) convertView.findViewById(R.id.order_sn);

            convertView.setTag(tag);
        }

        //分割处理  标签替换
        String[] key = memberPharFormBeans.get(position).getKeyword().split(",");
        // Recycled rows still hold the previous item's labels, so they are cleared first. Keyword
        // "a,b" yields two labels, and an empty keyword still yields one empty label because split
        // returns one empty element. A null keyword throws NullPointerException.
        tag.flowlayout_consult_lable.removeAllViews();
        for (int i = 0; i < key.length; i++) {
            addTextView(tag.flowlayout_consult_lable, null, key[i]);
        }
        // The order_sn view shows qualification_img, and the same value is sent to the map screen
        // as order_id.
        tag.order_sn.setText(memberPharFormBeans.get(position).getQualification_img());
        tag.tv_consult_name.setText(memberPharFormBeans.get(position).getNick_name() + "");
        //咨询次数
        tag.tv_consult_num.setText("配送次数:" + memberPharFormBeans.get(position).getAnswer_num());
        //配送地图
        tag.btn_consult_zzck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //轨迹回放  来到百度地图
                Intent intent = new Intent(mContext, GeometryDemo.class);
                // The listener is replaced on every bind and captures the final position, so a
                // recycled row opens the route for its current item.
                intent.putExtra("order_id", memberPharFormBeans.get(position).getQualification_img());
                mContext.startActivity(intent);
            }
        });
        //药师头像
        imageLoader.displayImage(HttpConstant.SERVER_IMAGE_ADDRESS + memberPharFormBeans.get(position).getHead_img(), tag.civ_mycenter_avetar, options);
        //咨询，拨打号码
        tag.btn_consult_consultation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the dialer prefilled with a fixed number rather than one taken from the
                // item; it does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:" + "110"));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when mContext is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        // Login status "1" gives the online button style. Any other value, including null, gives
        // the offline style, since equals is called on the literal.
        if ("1".equals(memberPharFormBeans.get(position).getLogin_status())) {
            tag.btn_consult_consultation.setBackgroundResource(R.drawable.shape_consult_button_zx);
        } else {
            tag.btn_consult_consultation.setBackgroundResource(R.drawable.shape_consult_button_offline);
        }
        return convertView;
    }


    /**
     * The text comes from goodsTypeFormBean when it is non-null; getView always passes null, so
     * the keyword in parentName is shown. Margins are 8 pixels on each side.
     */
    private void addTextView(FlowLayout fl_hot, GoodsTypeFormBean goodsTypeFormBean, String parentName) {
        TextView child = new TextView(mContext);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(8, 8, 8, 8);
        child.setBackgroundResource(R.drawable.shape_consult_button_label);
        child.setLayoutParams(params);
        if (goodsTypeFormBean != null) {
            child.setText(goodsTypeFormBean.getType_name());
        } else {
            child.setText(parentName);
        }
        child.setTextColor(TEXT_COLOR);
        // Setting a listener makes the label clickable, so a tap on a label is consumed here and
        // does nothing.
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });
        fl_hot.addView(child);
        fl_hot.requestLayout();
    }

    /**
     * View holder stored in each row's tag so that getView can skip findViewById on recycled rows.
     */
    private class Tag {
        ImageView civ_mycenter_avetar;
        Button btn_consult_consultation;
        FlowLayout flowlayout_consult_lable;
        TextView tv_consult_num, tv_consult_name, order_sn;
        Button btn_consult_zzck;
    }

}
