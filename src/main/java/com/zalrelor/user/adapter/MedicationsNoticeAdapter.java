/*
 * Lists medication reminders, one row per MemReminderFormBean. Each row shows the goods name, the
 * dosage with its unit, the reminder time, the repeat days, an optional remark and a comma-joined
 * list of up to four reminder times. The on/off switch and the selection check button of each row
 * carry the row's bean as their tag, so listeners set from outside through
 * setSwitchOnclickListener and setOnClickListener can tell which reminder was clicked. updataUI
 * switches edit mode, which shows or hides the check area, and updata swaps the data; both trigger
 * a redraw.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.util.CommUtils;
import com.zalrelor.user.view.button.CheckButton;
import com.zalrelor.user.view.button.SwitchButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.memreminder.MemReminderFormBean;

import java.util.List;

public class MedicationsNoticeAdapter extends BaseAdapter{

	private Context mContext;
	/**
	 * Reminders read by position. getCount needs this list to be non-null.
	 */
	private List<MemReminderFormBean> memReminderFormBeans;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private LayoutInflater layoutInflater;
	/**
	 * Listener given to every row's switch, set through setSwitchOnclickListener. It is read when
	 * a row is bound, so set it before the rows are drawn.
	 */
	private android.view.View.OnClickListener switchOnClickListener;
	private TextView tv_goods_name;
	private TextView tv_rem_time;
	private TextView tv_dsoage;
	/**
	 * Listener given to every row's check button, set through setOnClickListener. It is also read
	 * at bind time.
	 */
	private android.view.View.OnClickListener onClickListener;
	/**
	 * Edit mode. When true, every row shows its check button area.
	 */
	private boolean mIsEdit;
	public MedicationsNoticeAdapter(Context context,List<MemReminderFormBean> memReminderFormBeans) {
		this.mContext = context;
		this.memReminderFormBeans=memReminderFormBeans;
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_empty).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		layoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return memReminderFormBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return memReminderFormBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on each call instead of reusing convertView, so no view state
		// from an earlier position carries over.
		convertView = layoutInflater.inflate(R.layout.item_listview_medications_notice, null);
		TextView tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
		TextView tv_dsoage = (TextView) convertView.findViewById(R.id.tv_dsoage);
		TextView tv_rem_time = (TextView) convertView.findViewById(R.id.tv_rem_time);
		TextView tv_notice_period = (TextView) convertView.findViewById(R.id.tv_notice_period);
		LinearLayout ll_remark= (LinearLayout) convertView.findViewById(R.id.ll_remark);
		TextView tv_note = (TextView) convertView.findViewById(R.id.tv_note);
		SwitchButton tb_notice_switch = (SwitchButton) convertView.findViewById(R.id.tb_notice_switch);
		// The switch's tag holds the bean, so the shared switch listener can find the reminder it
		// belongs to.
		tb_notice_switch.setTag(memReminderFormBeans.get(position));
		final CheckButton cb_goods = (CheckButton) convertView.findViewById(R.id.cb_goods);
		cb_goods.setOnClickListener(onClickListener);
		
		LinearLayout ll_cb_goods = (LinearLayout) convertView.findViewById(R.id.ll_cb_goods);
		// A tap anywhere in the wrapper is forwarded to the check button, so the shared listener
		// fires with the bean tag set below.
		ll_cb_goods.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				cb_goods.performClick();
			}
		});
		
		
		if(mIsEdit){
			
			ll_cb_goods.setVisibility(View.VISIBLE);
		}else{
			
			ll_cb_goods.setVisibility(View.GONE);
		}
		
		MemReminderFormBean memReminderFormBean = memReminderFormBeans.get(position);
		cb_goods.setTag(memReminderFormBean);
		tb_notice_switch.setOnClickListener(switchOnClickListener);

		// Only the string "1" counts as enabled. Null or any other value leaves the switch off.
		if("1".equals(memReminderFormBean.getIs_enable())){
			
			tb_notice_switch.setChecked(true);
		}else{
			
			tb_notice_switch.setChecked(false);
		}
		
		
		// Same rule for selection: only "1" checks the button.
		if("1".equals(memReminderFormBean.getIs_selected())){
			
			cb_goods.setChecked(true);
		}else{
			
			cb_goods.setChecked(false);
		}
		
		tv_goods_name.setText(memReminderFormBean.getGoods_name());
		// Dosage and unit are joined with no separator. For example, "2" and "tablets" give
		// "2tablets".
		tv_dsoage.setText(memReminderFormBean.getDsoage()+memReminderFormBean.getGoods_unit());
		tv_rem_time.setText(memReminderFormBean.getRem_time());
		tv_notice_period.setText(memReminderFormBean.getRepeat_day());
		
		// Rows with an empty remark hide the remark area entirely.
		if(CommUtils.isEmpty(memReminderFormBean.getRemark())){
			
			ll_remark.setVisibility(View.GONE);
		}else{
			
			ll_remark.setVisibility(View.VISIBLE);
			tv_note.setText(memReminderFormBean.getRemark());
		}
		
		TextView tv_times = (TextView) convertView.findViewById(R.id.tv_times);
		
		// Each slot that is not the string "0" is appended. Slot 1 goes in without a comma and
		// later slots go in after one. Example: slots "8:00", "0", "12:00", "0" give "8:00,12:00".
		String rem_time = "";
		
		if(!"0".equals(memReminderFormBean.getRem_time1())){ 
			
			rem_time = memReminderFormBean.getRem_time1();
		}
		
		if(!"0".equals(memReminderFormBean.getRem_time2())){ 
			
			rem_time = rem_time + "," + memReminderFormBean.getRem_time2();
		}
		
		if(!"0".equals(memReminderFormBean.getRem_time3())){ 
			
			rem_time = rem_time + "," + memReminderFormBean.getRem_time3();
		}
		
		if(!"0".equals(memReminderFormBean.getRem_time4())){ 
			
			rem_time = rem_time + "," + memReminderFormBean.getRem_time4();
		}
		
		tv_times.setText(rem_time);
		
		
		
		return convertView;
	}
	
	/**
	 * Replaces the list reference and redraws every row.
	 */
	public void updata(List<MemReminderFormBean> mDataList) {

		memReminderFormBeans = mDataList;
		notifyDataSetChanged();
	}
	
	/**
	 * Switches edit mode for all rows at once. notifyDataSetChanged reruns getView so the check
	 * areas show or hide.
	 */
	public void updataUI(boolean isEdit) {

		mIsEdit = isEdit;
		notifyDataSetChanged();
	}
	
	public void setSwitchOnclickListener(android.view.View.OnClickListener onClickListener) {

		this.switchOnClickListener = onClickListener;
	}
	
	public void setOnClickListener(android.view.View.OnClickListener onClickListener) {

		this.onClickListener = onClickListener;
	}
	
}
