/*
 * RecyclerView adapter for the recommended course list. replaceData swaps in the lecture list and
 * triggers a full redraw. onBindViewHolder fills in the picture, name, brief, creation time and
 * view count, and a row click opens a screen chosen by the lecture's source type. Source type 1
 * shows a play icon and opens the details screen. Type 2 hides the icon and opens the web article
 * screen. Both pass the lecture id under the course key.
 */
package com.tj.sporthealthfinal.course_spell_out;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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

public class SPOCommendCourseAdapter extends RecyclerView.Adapter<SPOCommendCourseAdapter.myViewHolder> {

    /**
     * Null until replaceData is first called; getItemCount reports 0 until then.
     */
    private ArrayList<TypeList.LectureList> myTrainLists;
    private Context context;
    private LayoutInflater layoutInflater;

    public SPOCommendCourseAdapter(Context context) {

        this.context = context;
        this.layoutInflater = layoutInflater;
    }

    /**
     * The list is kept by reference, not copied. notifyDataSetChanged rebinds every visible row.
     */
    public void replaceData(ArrayList<TypeList.LectureList> myTrainLists) {

        this.myTrainLists = myTrainLists;
        notifyDataSetChanged();
    }

    @Override
    public SPOCommendCourseAdapter.myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the item root gets default layout params from
        // RecyclerView instead of its own layout_ sizes.
        View view = View.inflate(context, R.layout.item_spo_commend_course, null);
        return new SPOCommendCourseAdapter.myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SPOCommendCourseAdapter.myViewHolder holder, int position) {

        final TypeList.LectureList myTrainList = myTrainLists.get(position);

        // The image URL follows the banner's pattern: SERVICE + "/" + picturePath.
        Uri uri = Uri.parse(HttpConstans.Companion.getSERVICE() + "/" + myTrainList.getPicturePath());
        holder.mCommendCourseBg.setImageURI(uri);

        holder.mCommendCourseName.setText(myTrainList.getLeName());
        holder.mHotCourseDescribeName.setText(myTrainList.getBrief());

        // Keeps the first ten characters of the creation time. A value shorter than ten characters
        // throws StringIndexOutOfBoundsException.
        String createTime = myTrainList.getCreateTime().substring(0, 10);
        holder.mInfoTime.setText(createTime);

        holder.mWatchInfo.setText("浏览量 " + myTrainList.getSumPageView());

        // Only types 1 and 2 set the icon. With any other source type, a recycled holder keeps
        // whatever visibility its previous row left.
        if (myTrainList.getSourceType().equals("1")) {

            holder.mIconPlay.setVisibility(View.VISIBLE);
        } else if (myTrainList.getSourceType().equals("2")) {

            holder.mIconPlay.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For any source type other than 1 or 2 the click does nothing. The fragment
                // constructs this adapter with its activity as the context, so startActivity here
                // needs no NEW_TASK flag.
                if (myTrainList.getSourceType().equals("1")) {  //视频 课程

                    Intent intent = new Intent(context, CourseSpellOutDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), myTrainList.getLectureId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (myTrainList.getSourceType().equals("2")) {   //图文 课程

                    Intent intent = new Intent(context, CourseWebArticleActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), myTrainList.getLectureId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (myTrainLists != null) {
            return myTrainLists.size();
        }
        return 0;
    }

    /**
     * Views are looked up once per holder, so each bind only sets content.
     */
    class myViewHolder extends RecyclerView.ViewHolder {

        private TextView mCommendCourseName, mInfoTime, mWatchInfo, mHotCourseDescribeName;
        private ImageView mCommendCourseBg, mIconPlay;

        public myViewHolder(View itemView) {
            super(itemView);

            mCommendCourseBg = (ImageView) itemView.findViewById(R.id.img_hot_course_bg);
            mCommendCourseName = (TextView) itemView.findViewById(R.id.tv_commend_course);
            mInfoTime = (TextView) itemView.findViewById(R.id.tv_info_time);
            mWatchInfo = (TextView) itemView.findViewById(R.id.tv_watch_info);
            mHotCourseDescribeName = (TextView) itemView.findViewById(R.id.tv_commend_course_describe);
            mIconPlay = (ImageView) itemView.findViewById(R.id.img_icon_play);
        }
    }
}
