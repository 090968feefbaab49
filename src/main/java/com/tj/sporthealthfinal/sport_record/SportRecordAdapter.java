/*
 * Binds SportRecordEntity.SportRecord rows to a RecyclerView. The list starts empty, and
 * replaceData swaps in a page of records and redraws. Each bind reads one record by position and
 * fills four text views, formatting the duration from seconds and appending a kcal suffix to the
 * calories.
 */
package com.tj.sporthealthfinal.sport_record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tj.sporthealthfinal.R;

import java.util.ArrayList;

/**
 * Rows of the training history: course, time of training, length and kcal.
 */
public class SportRecordAdapter extends RecyclerView.Adapter<SportRecordAdapter.myViewHolder> {

    /**
     * Used only to inflate each row.
     */
    private Context context;
    /**
     * Starts empty, so getItemCount is 0 before the first replaceData.
     */
    private ArrayList<SportRecordEntity.SportRecord> sportRecords = new ArrayList<>();

    public SportRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the row root's layout_* attributes have no parent to apply
        // against.
        View itemView = View.inflate(context, R.layout.item_sport_record, null);
        return new myViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {
        // Position indexes whatever list replaceData last stored.
        SportRecordEntity.SportRecord sportRecord = sportRecords.get(position);
        holder.mCourseName.setText(sportRecord.getCourse_name());
        holder.mTrainTime.setText(sportRecord.getTrain_time());
        holder.mTotalTime.setText(formatSeconds(sportRecord.getTotal_time()));
        // Plain string concatenation, so a null kcal shows as "null kcal".
        holder.mKcal.setText(sportRecord.getKcal() + " kcal");
    }

    /**
     * Seconds as "m分s秒", e.g. "125" gives "2分5秒"; a value that is not a number is shown as is.
     */
    private String formatSeconds(String seconds) {
        try {
            // Integer.parseInt throws NumberFormatException for null or non-numeric text, so both
            // cases fall to the catch.
            int total = Integer.parseInt(seconds);
            // Under a minute only seconds appear, e.g. "45" gives "45秒"; exactly 60 gives "1分0秒".
            return total >= 60 ? total / 60 + "分" + total % 60 + "秒" : total + "秒";
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    @Override
    public int getItemCount() {
        return sportRecords.size();
    }

    /**
     * Keeps the caller's list and redraws every row.
     */
    public void replaceData(ArrayList<SportRecordEntity.SportRecord> sportRecords) {
        // The list must not be null, because getItemCount calls size on it.
        this.sportRecords = sportRecords;
        notifyDataSetChanged();
    }

    /**
     * Finds the four text views once per inflated row, so binding does no view lookups.
     */
    class myViewHolder extends RecyclerView.ViewHolder {
        private TextView mCourseName, mTrainTime, mTotalTime, mKcal;

        public myViewHolder(View itemView) {
            super(itemView);
            mCourseName = itemView.findViewById(R.id.tv_record_course_name);
            mTrainTime = itemView.findViewById(R.id.tv_record_train_time);
            mTotalTime = itemView.findViewById(R.id.tv_record_total_time);
            mKcal = itemView.findViewById(R.id.tv_record_kcal);
        }
    }
}
