/*
 * RecyclerView adapter that shows one clickable TextView per hot-word entity, and each one opens
 * the GI result screen for that food name. replaceData swaps the whole list and triggers a full
 * refresh; until it is called, the adapter holds an empty list and shows nothing.
 */
package com.tj.sporthealthfinal.gi.GISearchInedx;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tj.androidres.system.IntentKeyConstans;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.gi.GISearchResultActivity;

import java.util.ArrayList;

public class HotWordAdapter extends RecyclerView.Adapter<HotWordAdapter.myViewHolder>  {

    /**
     * May become null through replaceData, in which case getItemCount reports 0.
     */
    private ArrayList<GIIndexSearchEntity> giIndexSearchEntities = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;

    public HotWordAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated from the stored context, with no parent.
        View view = View.inflate(context, R.layout.item_hot_word, null);
        myViewHolder mViewHolder = new myViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {

        final GIIndexSearchEntity giIndexSearchEntity = giIndexSearchEntities.get(position);
        holder.mHotWord.setText(giIndexSearchEntity.getFoodName());
        // A new listener is set on every bind, and the final entity it captures is the one at this
        // position at bind time.
        holder.mHotWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same extra key as the search screen, so the result screen reads it the
                // same way.
                Intent intent=new Intent(context.getApplicationContext(),GISearchResultActivity.class);
                intent.putExtra(IntentKeyConstans.Companion.getKey_food_name(),giIndexSearchEntity.getFoodName());
                context.startActivity(intent);
            }
        });

    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list appear
     * after the next refresh.
     */
    public void replaceData(ArrayList<GIIndexSearchEntity> giIndexSearchEntities) {
        this.giIndexSearchEntities = giIndexSearchEntities;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (giIndexSearchEntities != null) {
            return giIndexSearchEntities.size();
        }
        return 0;
    }

    class myViewHolder extends RecyclerView.ViewHolder {
        private TextView mHotWord;

        public myViewHolder(View itemView) {
            super(itemView);
            mHotWord = (TextView) itemView.findViewById(R.id.tv_hot_word);
        }
    }
}
