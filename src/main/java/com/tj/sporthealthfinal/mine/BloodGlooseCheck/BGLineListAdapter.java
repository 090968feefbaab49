/*
 * Shows the baseline list in a RecyclerView, one row per BGCheckEntity, with the record time as
 * the row's date label. replaceData swaps in a new list and refreshes the whole view. Until it is
 * called, getItemCount reports zero, so no row is bound against a missing list. Tapping a row
 * opens BloodGlucoseBaseLineSettingActivity with the row's ID as a serializable extra. The tap
 * also closes the list screen when the adapter's context is a BloodGlucoseCheckActivity.
 */
package com.tj.sporthealthfinal.mine.BloodGlooseCheck;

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
import com.tj.sporthealthfinal.mine.BloodGlooseStatistics.BloodGlucoseBaseLineSettingActivity;

import java.util.ArrayList;

public class BGLineListAdapter extends RecyclerView.Adapter<BGLineListAdapter.myViewHolder> {
  private Context context;
  private LayoutInflater layoutInflater;
  private ArrayList<BGCheckEntity> bgCheckEntities;

  public BGLineListAdapter(Context context) {
    this.context = context;
    this.layoutInflater = layoutInflater;
  }
  /**
   * Keeps the caller's list reference without copying it, so later edits to that list appear only
   * after another notify. Passing null empties the view.
   */
  public void replaceData(ArrayList<BGCheckEntity> bgCheckEntities){
    this.bgCheckEntities = bgCheckEntities;
    notifyDataSetChanged();
  }

  @Override
  public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The row is inflated with a null parent, so layout attributes on the row's root are not
    // measured against the RecyclerView.
    View item = View.inflate(context, R.layout.item_bg_line_list, null);
    return new myViewHolder(item);
  }

  @Override
  public void onBindViewHolder(myViewHolder holder, int position) {
    // Declared final so that the click listener can capture this row's entity. The entity is fixed
    // at bind time for this holder.
    final BGCheckEntity bgCheckEntity = bgCheckEntities.get(position);
    holder.mLineDate.setText(bgCheckEntity.getGMT_RECORD());
    holder.mLLJumpToDetailed.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //跳转到血糖基线设置页面
        Intent intent = new Intent(context, BloodGlucoseBaseLineSettingActivity.class);
        Bundle bundle = new Bundle();
        // Only the ID travels to the next screen, not the whole entity, under the key_course key.
        bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), bgCheckEntity.getID());
        intent.putExtras(bundle);
        context.startActivity(intent);
        // The isInstance check guards the cast, so when the adapter runs in any other context the
        // current screen stays open.
        if (BloodGlucoseCheckActivity.class.isInstance(context)){
          ((BloodGlucoseCheckActivity) context).finish();
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    // Stays 0 when replaceData has not run yet or was given null; otherwise it is the list size.
    int position = 0;
    if (bgCheckEntities != null){
      position = bgCheckEntities.size();
    }
    return position;
  }

  /**
   * Looks up the date label and the clickable area once per created row, so binding only sets text
   * and a listener.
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
