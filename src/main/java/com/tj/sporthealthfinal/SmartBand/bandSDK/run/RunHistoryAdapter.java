/*
 * Shows a list of run records in a RecyclerView, one row per record with its start-to-end time
 * span, duration and distance. Tapping a row opens RunHistoryDetailActivity, passing the record's
 * id under the extra key that activity reads to fetch the detail. updateData replaces the list
 * wholesale and redraws every row.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.run;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tj.sporthealthfinal.R;

import java.util.List;

public class RunHistoryAdapter extends RecyclerView.Adapter<RunHistoryAdapter.MyViewHolder> {
    private List<RunHistory.RunInfo> data;
    private Context context;
    private LayoutInflater layoutInflater;

    public RunHistoryAdapter(Context context, List<RunHistory.RunInfo> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RunHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent and no attach, the row is created detached, and the RecyclerView
        // attaches it later.
        View view = layoutInflater.inflate(R.layout.item_run_history, null, false);
        RunHistoryAdapter.MyViewHolder viewHolder = new RunHistoryAdapter.MyViewHolder(view);
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // runInfo is final so the click listener below can capture it and open the record bound at
        // this position.
        final RunHistory.RunInfo runInfo = data.get(position);
        // Joins the two time strings as given, for example "07:00 至 07:30".
        holder.txRunDate.setText(runInfo.getStart_time() + " 至 " + runInfo.getEnd_time());
        holder.txRunTime.setText(runInfo.getTime());
        holder.txRunDistance.setText(runInfo.getDistance());

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RunHistoryDetailActivity.class);
                // This key must match the one RunHistoryDetailActivity reads in onCreate, or the
                // detail screen receives a null id.
                intent.putExtra("intent_key_run_history_detail_id", runInfo.getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Swaps in the caller's list and redraws all rows; a null list yields zero rows through
     * getItemCount.
     */
    public void updateData(List<RunHistory.RunInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // 数据为空时返回0
        return data != null ? data.size() : 0;
    }

    /**
     * Caches the row's three text views, looked up once per inflated row, and keeps the row root
     * for click handling.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txRunTime;
        public TextView txRunDistance;
        public TextView txRunDate;
        public View view;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            txRunDate = (TextView) view.findViewById(R.id.tx_run_date);
            txRunDistance = (TextView) view.findViewById(R.id.tx_run_distance);
            txRunTime = (TextView) view.findViewById(R.id.tx_run_time);
        }
    }
}
