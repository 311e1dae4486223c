/*
 * Lists the stations from an ExtendStandDto plus one extra trailing row, and shows an indicator
 * view on the row at selectPos. Clicks are reported through OnItemClickListener with the row's
 * bound position, which is read from the item view's tag.
 */
package com.zalrelor.user.tuiguang;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.obleLor.wangyao_data_interface.ExtendStandDto;

class StationAdapter extends RecyclerView.Adapter<StationAdapter.StationHolder>{

	private ExtendStandDto stations;
	private LayoutInflater inflater;
	/**
	 * The index of the highlighted row, 0 by default. setSelectPos only stores it; the rows change
	 * only when the owner next notifies the adapter.
	 */
	private int selectPos;
    private OnItemClickListener listener;
	public StationAdapter(ExtendStandDto stations, LayoutInflater inflater,OnItemClickListener listener){
		this.stations = stations;
		this.inflater = inflater;
        this.listener=listener;
	}

	public void setSelectPos(int selectPos) {
		this.selectPos = selectPos;
	}

	@Override
	public StationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final StationHolder holder=new StationHolder(inflater.inflate(R.layout.station_item , parent, false));
		// The listener is attached once per holder and reads the tag when clicked, so a recycled
		// view reports whatever position it is currently bound to. A null listener ignores the
		// click.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener!=null){
					listener.onClick(v, (Integer) holder.itemView.getTag());
				}
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(StationHolder holder, int position) {
		// The tag is refreshed on every bind for the click listener. The indicator is hidden first
		// so that a recycled row does not keep an old highlight.
		holder.itemView.setTag(position);
		holder.view.setVisibility(View.GONE);
		// the last item stands for all stations
		if (position==getItemCount()-1)
			holder.textView.setText("全部");
		else
		    holder.textView.setText(stations.getExtendStandFormBean().get(position).getStand_name());
		if (position==selectPos)
			holder.view.setVisibility(View.VISIBLE);
	}

	@Override
	public int getItemCount() {
		// One more than the station count, for the trailing row. For example, three stations give
		// four rows, with position 3 being the extra row, which has no record in the list.
		return stations==null?0:stations.getExtendStandFormBean().size()+1;
	}

	class StationHolder extends RecyclerView.ViewHolder{
		TextView textView;
		View view;
		StationHolder(View itemView) {
			super(itemView);
			textView = (TextView) itemView.findViewById(R.id.stationName);
			view = itemView.findViewById(R.id.img);
		}
	}
    /**
     * position can equal the station count, which means the trailing row that covers all stations.
     */
    public interface OnItemClickListener{
        void onClick(View view,int position);
    }
}
