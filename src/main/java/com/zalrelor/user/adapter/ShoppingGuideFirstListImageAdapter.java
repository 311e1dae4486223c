/*
 * Draws first-level goods types as rows of picture, name and optional description, and marks the
 * chosen row. getView reads the list, isFirst, selection and keyWord each time it binds a row, so
 * the current values decide every row. setUpdateDate replaces the list, isFirst, selection and
 * context, then calls notifyDataSetChanged to redraw. Selection is worked out row by row, not
 * stored per row.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeFormBean;

import java.util.ArrayList;

/**
 * 购药指南一级列表（带图片）
 * First-level goods types with their image and name. The selected row is marked; a non-empty
 * keyWord marks the row whose name equals it instead. While isFirst is set, rows also show the
 * type's description.
 */
public class ShoppingGuideFirstListImageAdapter extends BaseAdapter {

	private ArrayList<GoodsTypeFormBean> list;
	private boolean isFirst;
	private Context mContext;
	/**
	 * Index of the marked row, used only while keyWord is empty. A value outside 0 to count-1,
	 * such as -1, marks no row.
	 */
	private int selection;
	/**
	 * Compared by exact name, so two types with the same name are both marked, and a keyword
	 * matching no name marks none.
	 */
	private String keyWord;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public ShoppingGuideFirstListImageAdapter(Context context, ArrayList<GoodsTypeFormBean> list, boolean isFirst, int selection, String keyWord) {
		this.list = list;
		this.isFirst = isFirst;
		mContext = context;
		this.selection = selection;
		this.keyWord = keyWord;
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
		// A null list shows no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_shopping_guide_first_image, null);
			holder = new Holder();
			holder.view_guide_first_selection = convertView.findViewById(R.id.view_guide_first_selection);
			holder.iv_guide_first_image = (ImageView) convertView.findViewById(R.id.iv_guide_first_image);
			holder.tv_guide_first_name = (TextView) convertView.findViewById(R.id.tv_guide_first_name);
			holder.tv_guide_first_descr = (TextView) convertView.findViewById(R.id.tv_guide_first_descr);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		GoodsTypeFormBean goodsTypeFormBean = list.get(position);
		// Each bind reloads the picture, so a recycled row shows its current type's image.
		// icon_empty shows while loading, for an empty address and on failure.
		imageLoader.displayImage(goodsTypeFormBean.getType_img_url(), holder.iv_guide_first_image, options);
		holder.tv_guide_first_name.setText(goodsTypeFormBean.getType_name());
		// The description is removed with GONE, not just hidden, so the row closes up. A type with
		// an empty description shows no blank line even while isFirst is set.
		if (isFirst && !TextUtils.isEmpty(goodsTypeFormBean.getType_descr())) {
			holder.tv_guide_first_descr.setVisibility(View.VISIBLE);
			holder.tv_guide_first_descr.setText(goodsTypeFormBean.getType_descr());
		} else {
			holder.tv_guide_first_descr.setVisibility(View.GONE);
		}

		boolean selected;
		// For example, with keyWord null and selection 2, only position 2 is marked. With keyWord
		// "Cold", every row named exactly "Cold" is marked, whatever selection holds.
		if (TextUtils.isEmpty(keyWord)) {
			selected = selection == position;
		} else {
			// The comparison is case-sensitive and is called on keyWord, so a type with a null
			// name is simply left unmarked.
			selected = keyWord.equals(goodsTypeFormBean.getType_name());
		}
		// Both branches set the marker and background, so a recycled row never keeps another
		// row's highlight.
		if (selected) {
			holder.view_guide_first_selection.setVisibility(View.VISIBLE);
			convertView.setBackgroundResource(R.drawable.guide_sec_selector);
		} else {
			holder.view_guide_first_selection.setVisibility(View.INVISIBLE);
			convertView.setBackgroundResource(R.drawable.common_gridview_selector);
		}
		return convertView;
	}

	class Holder {
		View view_guide_first_selection;
		ImageView iv_guide_first_image;
		TextView tv_guide_first_name;
		TextView tv_guide_first_descr;
	}

	/**
	 * Replaces the data, mode and selection, then redraws. keyWord stays as the constructor set it.
	 */
	public void setUpdateDate(Context context, ArrayList<GoodsTypeFormBean> list, boolean isFirst, int selection) {
		// Held as passed; a null list shows no rows through getCount.
		this.list = list;
		this.isFirst = isFirst;
		mContext = context;
		this.selection = selection;
		// Without this call the view keeps drawing the old rows and marker until it next asks for
		// them.
		notifyDataSetChanged();
	}
}
