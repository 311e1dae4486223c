package com.zalrelor.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.obleLor.wangyao_data_interface.msg.MsgFormBean;

import java.util.List;

/**
 * Pushed messages: title, time and content, with a dot on those not yet read. The row's item is
 * the MsgFormBean itself.
 */
public class MessageListViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<MsgFormBean> msgFormBeans;

	public MessageListViewAdapter(Context context, List<MsgFormBean> msgFormBeans) {
		mContext = context;
		this.msgFormBeans = msgFormBeans;
	}

	@Override
	public int getCount() {
		return msgFormBeans == null ? 0 : msgFormBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return msgFormBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_message_list, null);
			holder = new Holder();
			holder.tv_message_title = (TextView) convertView.findViewById(R.id.tv_message_title);
			holder.tv_message_time = (TextView) convertView.findViewById(R.id.tv_message_time);
			holder.tv_message_content = (TextView) convertView.findViewById(R.id.tv_message_content);
			holder.view_message_unread = convertView.findViewById(R.id.view_message_unread);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MsgFormBean msgFormBean = msgFormBeans.get(position);
		holder.tv_message_title.setText(msgFormBean.getPush_msg_title());
		holder.tv_message_time.setText(msgFormBean.getCreate_time());
		holder.tv_message_content.setText(msgFormBean.getPush_msg_content());
		// is_read "1" means read; the screen sets it so when a message is opened.
		if ("1".equals(msgFormBean.getIs_read())) {
			holder.view_message_unread.setVisibility(View.INVISIBLE);
		} else {
			holder.view_message_unread.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class Holder {
		TextView tv_message_title;
		TextView tv_message_time;
		TextView tv_message_content;
		View view_message_unread;
	}

	/**
	 * Shows the given list, which callers pass whole (earlier pages included), and redraws.
	 */
	public void updata(List<MsgFormBean> mDataList) {
		msgFormBeans = mDataList;
		notifyDataSetChanged();
	}
}
