/*
 * Adapter that lists live measurement sessions, one row each, showing the session's start and end
 * time. Clicking a row passes that session's RealGauge to the registered listener. setDatas only
 * swaps the list, so the caller must call notifyDataSetChanged afterwards.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.measure;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tj.sporthealthfinal.R;

import java.util.List;

/**
 * 描述：手环实时检测的测量日期适配器
 *
 */
public class RealGaugeAdapter extends RecyclerView.Adapter<RealGaugeAdapter.ItemViewHolder> {


	private List<RealGauge> datas;
	private Context context;
	private OnItemClickListener onItemClickListener;

	public RealGaugeAdapter(Context context, List<RealGauge> datas){
		this.datas = datas;
		this.context = context;
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_real_gauge, parent, false);
		return new ItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {
		RealGauge realGauge = datas.get(position);
		// The listener field is read when the row is clicked, so a listener set after binding
		// still gets the click.
		holder.txGaugeData.setText(" "+realGauge.getStart_time()+" 至 "+realGauge.getEnd_time());
		holder.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(realGauge);
				}
			}
		});
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return datas != null?datas.size():0;
	}

	/**
	 * Replaces the list without refreshing the rows.
	 */
	public void setDatas(List<RealGauge> datas) {
		this.datas = datas;
	}

	class ItemViewHolder extends RecyclerView.ViewHolder{

		public TextView txGaugeData;
		public View view;

		public ItemViewHolder(View itemView) {
			super(itemView);
			view = itemView;
			txGaugeData = view.findViewById(R.id.tx_gauge_date);
		}
	}

	public interface OnItemClickListener{
		/**
		 * item条目点击时触发
		 * @param realGauge 被点击条目的实时测量数据
		 */
		 void  onItemClick(RealGauge realGauge);
	}
}
