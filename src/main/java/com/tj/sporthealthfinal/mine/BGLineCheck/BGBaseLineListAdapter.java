/*
 * Shows baseline records as a RecyclerView list, one row per record with its GMT_RECORD text. The
 * list is swapped as a whole through replaceData, which refreshes every row. Tapping a row opens
 * BGLineSettingActivity with that record's ID in the intent extras. Until data is supplied, the
 * item count is zero.
 */
package com.tj.sporthealthfinal.mine.BGLineCheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.androidres.system.IntentKeyConstans;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.mine.BGLineSetting.BGLineSettingActivity;

import java.util.ArrayList;

public class BGBaseLineListAdapter extends RecyclerView.Adapter<BGBaseLineListAdapter.myViewHolder> {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Holds the caller's list reference directly, so the caller's list is the one the rows are
     * read from; it stays null until replaceData is called.
     */
    private ArrayList<BGBaseLineListEntity> bgCheckEntities;

    public BGBaseLineListAdapter( Context context) {
        this.context = context;
        this.layoutInflater = layoutInflater;
    }

    /**
     * notifyDataSetChanged rebinds every visible row because no finer change information is kept;
     * passing null empties the list, since getItemCount counts null as zero.
     */
    public void replaceData (ArrayList<BGBaseLineListEntity> bgCheckEntities){
        this.bgCheckEntities = bgCheckEntities;
        notifyDataSetChanged();
    }

    @Override
    public BGBaseLineListAdapter.myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout parameters on the item layout's root are not
        // resolved against the RecyclerView.
        View view = View.inflate(context, R.layout.item_bg_base_line_list, null);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BGBaseLineListAdapter.myViewHolder holder, int position) {
        // Declared final so the click listener can capture it; the listener is replaced on every
        // bind, so a recycled holder always opens the record now at its position.
        final BGBaseLineListEntity bgCheckEntity = bgCheckEntities.get(position);
        holder.mLineDate.setText(bgCheckEntity.getGMT_RECORD());
        holder.mLLJumpToDetailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BGLineSettingActivity.class);
                Bundle bundle = new Bundle();
                // The record ID is stored as a Serializable String under the shared key_course
                // key, which the opened screen must read with the same key.
                bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), bgCheckEntity.getID());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        if (bgCheckEntities != null) {
            return bgCheckEntities.size();
        }
        return 0;
    }

    /**
     * Looks up the date text and the clickable row container once per holder, so binding does no
     * view lookups.
     */
    class myViewHolder extends RecyclerView.ViewHolder {
        private TextView mLineDate;
        private LinearLayout mLLJumpToDetailed;

        public myViewHolder(View itemView) {
            super(itemView);
            mLineDate = itemView.findViewById(R.id.tv_line_date);
            mLLJumpToDetailed = itemView.findViewById(R.id.ll_jump_to_detailed);
        }
    }
}
