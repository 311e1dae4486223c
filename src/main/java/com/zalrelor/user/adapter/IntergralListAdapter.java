package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.obleLor.wangyao_data_interface.member.MemberDateDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Score history: each row shows what the points were for, when, and how many came in or went
 * out.
 */
public class IntergralListAdapter extends BaseAdapter {

	private List<MemberDateDto.MemberScoreFormBeansBean> list;
	private Context mContext;

	public IntergralListAdapter(List<MemberDateDto.MemberScoreFormBeansBean> list, Context context) {
		// A copy, so later pages can be appended whatever list the caller passed.
		this.list = new ArrayList<MemberDateDto.MemberScoreFormBeansBean>();
		if (list != null) {
			this.list.addAll(list);
		}
		mContext = context;
	}

	@Override
	public int getCount() {
		return list.size();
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_intergral_list, null);
			holder = new Holder();
			holder.tv_intergral_descr = (TextView) convertView.findViewById(R.id.tv_intergral_descr);
			holder.tv_intergral_time = (TextView) convertView.findViewById(R.id.tv_intergral_time);
			holder.tv_intergral_score = (TextView) convertView.findViewById(R.id.tv_intergral_score);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MemberDateDto.MemberScoreFormBeansBean bean = list.get(position);
		holder.tv_intergral_descr.setText(bean.getScore_descr());
		holder.tv_intergral_time.setText(bean.getCreate_time());
		String score = bean.getScore() == null ? "" : bean.getScore();
		// inout_type "1" is points received, "2" points spent. A score that already carries a
		// sign is shown as it is.
		if ("2".equals(bean.getInout_type())) {
			holder.tv_intergral_score.setText(score.startsWith("-") ? score : "-" + score);
			holder.tv_intergral_score.setTextColor(Color.parseColor("#E43932"));
		} else if ("1".equals(bean.getInout_type())) {
			holder.tv_intergral_score.setText(score.startsWith("+") ? score : "+" + score);
			holder.tv_intergral_score.setTextColor(Color.parseColor("#3CB6A6"));
		} else {
			holder.tv_intergral_score.setText(score);
			holder.tv_intergral_score.setTextColor(Color.parseColor("#333333"));
		}
		return convertView;
	}

	class Holder {
		TextView tv_intergral_descr;
		TextView tv_intergral_time;
		TextView tv_intergral_score;
	}

	/**
	 * Appends the next page and redraws. A null page changes nothing.
	 */
	public void updata(List<MemberDateDto.MemberScoreFormBeansBean> mDataList) {
		if (mDataList != null) {
			list.addAll(mDataList);
		}
		notifyDataSetChanged();
	}
}
