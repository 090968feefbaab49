/*
 * Shows special-topic lectures as cards in a RecyclerView, each with a cover, lecture name, brief
 * description, publish date, view count and play icon. The owner supplies a list through
 * replaceData, and RecyclerView then asks getItemCount, onCreateViewHolder and onBindViewHolder in
 * turn. Tapping a card opens the video detail screen for source type "1" or the web article screen
 * for "2", passing the lecture id.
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

public class SPOSpecialTopicAdapter extends RecyclerView.Adapter<SPOSpecialTopicAdapter.myViewHolder>{
    /**
     * Set only through replaceData; it is null until then, and getItemCount reports that as zero
     * rows.
     */
    private ArrayList<TypeList.LectureList> myTrainLists;
    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * The context is kept for inflating item views and for starting the detail activity on click.
     */
    public SPOSpecialTopicAdapter(Context context) {
        this.context = context;
        layoutInflater = layoutInflater;
    }

    /**
     * Stores the given list itself, not a copy, and asks every visible row to rebind.
     */
    public void replaceData(ArrayList<TypeList.LectureList> myTrainLists) {
        this.myTrainLists = myTrainLists;
        notifyDataSetChanged();
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the special-topic item layout with no parent, so RecyclerView supplies default
        // layout params for the item root.
        View view = View.inflate(context, R.layout.item_spo_special_topic, null);
        myViewHolder holder = new myViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {
        final TypeList.LectureList myTrainList = myTrainLists.get(position);
        // The cover URI is the service base address, a slash, then the item's relative picture
        // path.
        Uri uri = Uri.parse(HttpConstans.Companion.getSERVICE() + "/" + myTrainList.getPicturePath());
        holder.mHotCourseBg.setImageURI(uri);//课程封面
        // Unlike the hot-course list, the title here comes from the lecture name, and the brief
        // fills a separate description view.
        holder.mHotCourseName.setText(myTrainList.getLeName());//课程名称
        holder.mCourseDescribe.setText(myTrainList.getBrief());//课程描述
        // Takes the first ten characters of the creation time as the shown date; fewer than ten
        // characters throws StringIndexOutOfBoundsException.
        String createDate = myTrainList.getCreateTime().substring(0, 10);
        holder.mInfoTime.setText(createDate);//发布时间
        holder.mWatchInfo.setText("浏览量 " + myTrainList.getSumPageView());//浏览次数
        // Only "1" and "2" set the icon's visibility; another value keeps whatever the recycled
        // holder had.
        if (myTrainList.getSourceType().equals("1")){
            holder.mIconPlay.setVisibility(View.VISIBLE);
        }else if(myTrainList.getSourceType().equals("2")){
            holder.mIconPlay.setVisibility(View.GONE);
        }
        // Rebinding replaces the listener, so the tap always refers to the item bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myTrainList.getSourceType().equals("1")){//视频
                    Intent intent = new Intent(context, CourseSpellOutDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes just the lecture id under the shared course key; the destination
                    // screen depends on the source type, and other values ignore the tap.
                    bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), myTrainList.getLectureId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else if (myTrainList.getSourceType().equals("2")){//图文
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
        // With no list supplied yet, reports zero rows.
        int size = 0;
        if (myTrainLists != null) {
            size = myTrainLists.size();
        }
        return size;
    }

    /**
     * Caches the six item views found in the special-topic layout, including the description view
     * that the hot-course holder lacks.
     */
    class myViewHolder extends RecyclerView.ViewHolder {
        private ImageView mHotCourseBg;//课程背景
        private TextView mHotCourseName;//课程名称
        private TextView mWatchInfo;//浏览次数
        private TextView mInfoTime;//发布时间
        private TextView mCourseDescribe;//课程描述
        private ImageView mIconPlay;//点击小按钮

        public myViewHolder(View itemView) {
            super(itemView);
            mHotCourseBg = (ImageView) itemView.findViewById(R.id.img_hot_course_bg);
            mHotCourseName = (TextView) itemView.findViewById(R.id.tv_commend_course);
            mInfoTime = (TextView) itemView.findViewById(R.id.tv_info_time);
            mWatchInfo = (TextView) itemView.findViewById(R.id.tv_watch_info);
            mCourseDescribe = (TextView) itemView.findViewById(R.id.tv_commend_course_describe);
            mIconPlay = (ImageView) itemView.findViewById(R.id.img_icon_play);
        }
    }
}
