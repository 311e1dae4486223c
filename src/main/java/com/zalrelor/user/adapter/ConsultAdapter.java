/*
 * Lists pharmacists in a ListView with avatar, nickname, answer count, keyword chips, a
 * qualification button and a consultation button styled by login status. getView reuses the Tag
 * holder stored on recycled rows, rebuilds the keyword chips through addTextView and binds both
 * buttons again with handlers that capture the row position. The qualification button opens
 * PicViewActivity with one image URL, and the consultation button opens CCWebViewActivity with the
 * bean's url after recording the row in the static p. createRadioDialog separately builds a dialog
 * for phone or online consultation.
 */
package com.zalrelor.user.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.CCWebViewActivity;
import com.zalrelor.user.activity.PicViewActivity;
import com.zalrelor.user.http.HttpConstant;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.view.flowLayout.FlowLayout;
import com.netease.neliveplayer.util.string.MD5;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeFormBean;
import com.obleLor.wangyao_data_interface.memberPhar.MemberPharFormBean;

import java.util.List;

public class ConsultAdapter extends BaseAdapter {

	public static String url = "";
	/**
	 * Static, so the last tapped consultation row is shared by every instance and other classes
	 * can read it without holding the adapter.
	 */
	public static int p = 0;
	private Context mContext;
	private Dialog dialog;
	private String goalAccount;
	private List<MemberPharFormBean> memberPharFormBeans;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public ConsultAdapter(Context context,
						  List<MemberPharFormBean> memberPharFormBeans) {
		mContext = context;
		this.memberPharFormBeans = memberPharFormBeans;
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_empty)
				.showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_empty).cacheInMemory(true)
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
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A Tag is allocated on each call, but for a recycled row it is replaced by the one stored
		// when that row was inflated.
		Tag tag = new Tag();
		if (convertView != null) {
			convertView = convertView;
			tag = (Tag) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_consult_list, null);

			tag.civ_mycenter_avetar = (ImageView) convertView
					.findViewById(R.id.civ_mycenter_avetar);
			tag.flowlayout_consult_lable = (FlowLayout) convertView.findViewById(R.id.flowlayout_consult_lable);
			tag.btn_consult_consultation = (Button) convertView.findViewById(R.id.btn_consult_consultation);
			tag.tv_consult_name = (TextView) convertView.findViewById(R.id.tv_consult_name);
			tag.tv_consult_num = (TextView) convertView.findViewById(R.id.tv_consult_num);
			tag.btn_consult_zzck = (Button) convertView.findViewById(R.id.btn_consult_aptitude);
			convertView.setTag(tag);
		}
		// Keywords are comma separated: "cold,fever" gives two chips, and an empty string gives
		// one chip with empty text.
		String key[] = memberPharFormBeans.get(position).getKeyword().split(",");

		// The layout must be cleared first because a recycled row still holds the chips of the row
		// it showed before.
		tag.flowlayout_consult_lable.removeAllViews();
		for (int i=0;i<key.length;i++){
			addTextView(tag.flowlayout_consult_lable,null,key[i]);
		}
		tag.tv_consult_name.setText(""+memberPharFormBeans.get(position).getNick_name());
		tag.tv_consult_num.setText(ANSWER_NUMBER_TEXT+memberPharFormBeans.get(position).getAnswer_num());		//资质查看
		tag.btn_consult_zzck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//资质查看
				final String imgUrls[] = new String[1];
				// The viewer takes an array of URLs plus a start index, so the single
				// qualification image goes into a one-element array shown from index 0; the stored
				// path is relative and gets the server image prefix.
				imgUrls[0] = HttpConstant.SERVER_IMAGE_ADDRESS
						+ memberPharFormBeans.get(position)
						.getQualification_img();
				Intent Intent1 = new Intent(mContext, PicViewActivity.class);
				Intent1.putExtra("url", imgUrls);
				Intent1.putExtra("position", 0);
				mContext.startActivity(Intent1);
			}
		});

		// Head image paths are also relative and get the server image address in front before
		// loading.
		imageLoader.displayImage(HttpConstant.SERVER_IMAGE_ADDRESS +memberPharFormBeans.get(position).getHead_img(), tag.civ_mycenter_avetar, options);

		//在线咨询
		tag.btn_consult_consultation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an online pharmacist, whose login status is "1", has its account copied
				// into goalAccount.
				if("1".equals(memberPharFormBeans.get(position).getLogin_status())){
					goalAccount = memberPharFormBeans.get(position).account;
				}
				p = position;
				Intent intent = new Intent(mContext, CCWebViewActivity.class);
				intent.putExtra("url", memberPharFormBeans.get(position).url);
				mContext.startActivity(intent);
			}
		});

		// Status "1" gets the online background and label, and any other value, null included,
		// gets the resting look; both are set on every bind because rows are recycled.
		if("1".equals(memberPharFormBeans.get(position).getLogin_status())){
			tag.btn_consult_consultation.setBackgroundResource(R.drawable.shape_consult_button_zx);
			tag.btn_consult_consultation.setText("在线咨询");
		}else{
			tag.btn_consult_consultation.setBackgroundResource(R.drawable.shape_consult_button_offline);
			tag.btn_consult_consultation.setText("休息中");
		}
		return convertView;
	}

	private final int TEXT_COLOR = 0xFF68C3D3;
	private final String ANSWER_NUMBER_TEXT = "解答次数:";
	/**
	 * 创建 TextView和相应布局
	 * @param fl_hot
	 * @param goodsTypeFormBean
	 */
	private void addTextView(FlowLayout fl_hot,
							 GoodsTypeFormBean goodsTypeFormBean,String parentName) {
		TextView child = new TextView(mContext);
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so the 8 px gap around each chip looks smaller on denser
		// screens.
		params.setMargins(8, 8, 8, 8);

		child.setBackgroundResource(R.drawable.shape_consult_button_label);
		child.setLayoutParams(params);
		// Every call in this class passes null for the bean, so each chip shows the keyword passed
		// as parentName.
		if (null != goodsTypeFormBean) {
			child.setText(goodsTypeFormBean.getType_name());
		} else {
			child.setText(parentName);
		}
		child.setTextColor(TEXT_COLOR);
		child.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		fl_hot.addView(child);
		fl_hot.requestLayout();
	}

	/**
	 * 在线咨询、电话咨询弹窗
	 */
	public void createRadioDialog() {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.dialog_consult_phone, null);
		// The window attributes and content view are set only after show(), once the AlertDialog
		// has built its window, so the custom layout replaces the default content.
		dialog = new AlertDialog.Builder(mContext, R.style.mydialog).create();
		dialog.show();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setContentView(layout);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for inputs inside the dialog.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		Button button_consult = (Button) layout.findViewById(R.id.button_consult);
		Button button_phone = (Button) layout.findViewById(R.id.button_phone);
		button_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any exception from placing the call, such as on a device with no SIM card, is
				// caught and reported in a toast.
				try {
					CommonUtils.call(mContext);
				} catch (Exception e) {
					Toast.makeText(mContext, "没有安装sim卡不能拨打电话", Toast.LENGTH_LONG).show();
				}
			}
		});
		button_consult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		Button btnCancel = (Button)layout.findViewById(R.id.dialog_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// dismiss acts on the dialog field, which each call to createRadioDialog replaces
				// with the newest dialog.
				dialog.dismiss();
			}
		});
	}

	private String tokenFromPassword(String password) {
		// Returns the MD5 digest string of the given text through the player library's MD5 helper.
		return MD5.getStringMD5(password);
	}

	private class Tag {
		ImageView civ_mycenter_avetar;
		FlowLayout flowlayout_consult_lable;
		Button btn_consult_consultation;
		Button btn_consult_zzck;
		TextView tv_consult_name;
		TextView tv_consult_num;
	}
}
