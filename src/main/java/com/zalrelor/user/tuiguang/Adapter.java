/*
 * Shows promoter records from an ExtendDto in a RecyclerView, one promotion_item row per record,
 * with name, mobile, promotion count, earnings, role and station. Tapping a row opens
 * GeneralizeDetailActivity and passes that record's invite code as the mem_id extra. addData
 * appends another page's records to the same list and redraws the whole list.
 */
package com.zalrelor.user.tuiguang;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.obleLor.wangyao_data_interface.ExtendDto;
import com.obleLor.wangyao_data_interface.ExtendFormBean;

public class Adapter extends RecyclerView.Adapter<Adapter.Holder> {

	private LayoutInflater inflater;
    private Activity activity;
    private ExtendDto dto;
    public Adapter(Activity activity, ExtendDto dto){
        this.activity=activity;
        inflater=LayoutInflater.from(activity);
        this.dto=dto;
    }


	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(inflater.inflate(R.layout.promotion_item,parent,false));
	}

	@Override
	public void onBindViewHolder(Holder holder, final int position) {
        // The click listener captures the position at bind time. That is why the full rebind in
        // addData's notifyDataSetChanged matters: it keeps each row's captured index matching the
        // current list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				Intent intent = new Intent(activity, GeneralizeDetailActivity.class);
				intent.putExtra("mem_id", dto.getExtendFormBean().get(position).getInviteCode());
				activity.startActivity(intent);
            }
        });
		holder.name.setText(dto.getExtendFormBean().get(position).getName());
		holder.tel.setText(dto.getExtendFormBean().get(position).getMobile());
		holder.num.setText(dto.getExtendFormBean().get(position).getTuiguangshu());
		holder.yeji.setText(dto.getExtendFormBean().get(position).getMoney_catch());
		String pos = null;
		// The role value is trimmed and then parsed as an integer. Only 1, 2 and 3 map to a role
		// title; any other number leaves pos null, which is passed to setText.
		switch (Integer.parseInt(dto.getExtendFormBean().get(position).getRole_val().trim())){
			case 1:
				pos = "区域经理";
				break;
			case 2:
				pos = "站长";
				break;
			case 3:
				pos = "推广员";
				break;
		}
		holder.pos.setText(pos);
		holder.station.setText(dto.getExtendFormBean().get(position).getStandName());
	}

	@Override
	public int getItemCount() {
		// A DTO with no list counts as zero rows, so nothing is drawn.
		return dto.getExtendFormBean() ==null?0:dto.getExtendFormBean().size();
	}

	public void addData(ExtendDto extendDto){
        // Copies the new records into the list owned by the current dto, so that list has to be
        // non-null and accept addAll. The incoming extendDto object itself is not kept.
        dto.getExtendFormBean().addAll(extendDto.getExtendFormBean());
        notifyDataSetChanged();
    }


	/**
	 * Looks up the six text views once per inflated row, so binding only has to set text.
	 */
	class Holder extends RecyclerView.ViewHolder{

	    TextView name,tel,pos,num,yeji,station;
		Holder(View itemView) {
			super(itemView);
			name = (TextView) itemView.findViewById(R.id.tv_pro_name);
			tel = (TextView) itemView.findViewById(R.id.tv_pro_tel);
			num = (TextView) itemView.findViewById(R.id.tv_pro_num);
			yeji = (TextView) itemView.findViewById(R.id.tv_yeji);
			station = (TextView) itemView.findViewById(R.id.tv_pro_station);
			pos = (TextView) itemView.findViewById(R.id.tv_pro_pos);
		}
	}
}
