/*
 * Binds lecture rows to list items and opens a detail screen when one is tapped. The fragment
 * hands over the full row list through replaceData, which redraws every item. Each row's
 * SOURCE_TYPE decides both whether the play icon shows and which activity a tap starts. The course
 * id goes to that activity as an extra under one shared key.
 */
package com.tj.sporthealthfinal.toc_spell_out_fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.IntentKeyConstans;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.course_spell_out_details.CourseSpellOutDetailsActivity;
import com.tj.sporthealthfinal.course_web_article.CourseWebArticleActivity;

import java.util.ArrayList;

public class TOCSpellOutAdapter extends RecyclerView.Adapter<TOCSpellOutAdapter.myViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Null until replaceData is first called; getItemCount then reports zero, so no row is bound.
     */
    private ArrayList<TOCSpellOutEntity> myTrainLists;

    public TOCSpellOutAdapter(Context context) {
        this.context = context;
        this.layoutInflater = this.layoutInflater;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every item; the fragment passes its
     * same accumulating list on each call.
     */
    public void replaceData(ArrayList<TOCSpellOutEntity> myTrainLists) {
        this.myTrainLists = myTrainLists;
        notifyDataSetChanged();
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout parameters on the item's root element are not
        // applied.
        View view = View.inflate(context, R.layout.item_spo_commend_course, null);
        return new myViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(myViewHolder holder, final int position) {
        final TOCSpellOutEntity myTrainList = myTrainLists.get(position);
        // The image address is the service base, a slash, then the stored path; base B and path p
        // give "B/p".
        Uri uri = Uri.parse(HttpConstans.Companion.getSERVICE() + "/" + myTrainList.getPICTURE_PATH());
        Log.e("首页训练过的课程图片地址", uri.toString());
        holder.mCommendCourseBg.setImageURI(uri);
        holder.mCommendCourseName.setText(myTrainList.getLE_NAME());
        holder.mHotCourseDescribeName.setText(myTrainList.getBRIEF());
        // Only the first ten characters of the creation time are shown; a value shorter than ten
        // characters makes substring throw.
        String createDate = myTrainList.getCREATE_TIME().substring(0, 10);
        holder.mInfoTime.setText(createDate);
        holder.mWatchInfo.setText("浏览量" + myTrainList.getSUMPAGEVIEW());
        // "1" shows the play icon and "2" hides it; the same two values pick the screen opened on
        // tap below.
        if (myTrainList.getSOURCE_TYPE().equals("1")) {
            holder.mIconPlay.setVisibility(View.VISIBLE);
        } else if (myTrainList.getSOURCE_TYPE().equals("2")) {
            holder.mIconPlay.setVisibility(View.GONE);
        }
        // Type "1" opens CourseSpellOutDetailsActivity and type "2" opens
        // CourseWebArticleActivity; both receive this row's LECTURE_COURSE_ID.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myTrainList.getSOURCE_TYPE().equals("1")) {
                    Intent intent = new Intent(context, CourseSpellOutDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), myTrainList.getLECTURE_COURSE_ID());
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                } else if (myTrainList.getSOURCE_TYPE().equals("2")) {
                    Intent intent = new Intent(context, CourseWebArticleActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), myTrainList.getLECTURE_COURSE_ID());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return myTrainLists != null ? myTrainLists.size() : 0;
    }

    /**
     * Finds each child view once, when the holder is created, so binding only sets values.
     */
    class myViewHolder extends RecyclerView.ViewHolder {
        private TextView mWatchInfo;
        private TextView mCommendCourseName;
        private TextView mHotCourseDescribeName;
        private ImageView mCommendCourseBg;
        private ImageView mIconPlay;
        private TextView mInfoTime;

        public myViewHolder(View itemView) {
            super(itemView);
            mCommendCourseBg = itemView.findViewById(R.id.img_hot_course_bg);
            mCommendCourseName = itemView.findViewById(R.id.tv_commend_course);
            mInfoTime = itemView.findViewById(R.id.tv_info_time);
            mWatchInfo = itemView.findViewById(R.id.tv_watch_info);
            mHotCourseDescribeName = itemView.findViewById(R.id.tv_commend_course_describe);
            mIconPlay = itemView.findViewById(R.id.img_icon_play);
        }
    }
}
