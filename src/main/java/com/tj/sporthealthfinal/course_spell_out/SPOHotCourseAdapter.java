/*
 * Shows a list of lecture entries as clickable cards, each with a cover image, brief, publish
 * date, view count and a play icon, and opens a video or picture-and-text detail screen on tap.
 * The owner passes a list through replaceData, and RecyclerView then calls getItemCount,
 * onCreateViewHolder and onBindViewHolder in turn. onBindViewHolder fills the views cached by
 * myViewHolder and decides the icon and click target from the item's source type.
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

/**
 * 类的功能：热门课程Adapter。
 */
public class SPOHotCourseAdapter extends RecyclerView.Adapter<SPOHotCourseAdapter.myViewHolder> {
    /**
     * Backing list, set only through replaceData; it stays null until then, which getItemCount
     * treats as zero items.
     */
    private ArrayList<TypeList.LectureList> myTrainLists;
    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * The stored context both inflates item views and starts the detail activities when a card is
     * tapped.
     */
    public SPOHotCourseAdapter(Context context) {
        this.context = context;
        layoutInflater = layoutInflater;
    }

    /**
     * Keeps the caller's list reference rather than a copy, and notifyDataSetChanged makes every
     * visible row rebind instead of animating single changes.
     */
    public void replaceData(ArrayList<TypeList.LectureList> myTrainLists) {
        this.myTrainLists = myTrainLists;
        notifyDataSetChanged();
    }


    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so RecyclerView applies its own default layout params to the
        // item root rather than ones resolved against the list.
        View view = View.inflate(context, R.layout.item_spo_hot_course, null);
        myViewHolder holder = new myViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {
        final TypeList.LectureList myTrainList = myTrainLists.get(position);
        // The relative picture path is appended to the service base address with a slash between
        // them to form the image URI.
        Uri uri = Uri.parse(HttpConstans.Companion.getSERVICE() + "/" + myTrainList.getPicturePath());
        holder.mHotCourseBg.setImageURI(uri);//课程封面
        holder.mHotCourseName.setText(myTrainList.getBrief());//课程名称
        // Keeps only the first ten characters of the creation time; a shorter string throws
        // StringIndexOutOfBoundsException and stops the bind.
        String createDate = myTrainList.getCreateTime().substring(0, 10);
        holder.mInfoTime.setText(createDate);//发布时间
        holder.mWatchInfo.setText("浏览量 " + myTrainList.getSumPageView());//浏览次数
        // Source type "1" shows the play icon and "2" hides it; any other value leaves the icon as
        // the reused holder last had it.
        if (myTrainList.getSourceType().equals("1")){
            holder.mIconPlay.setVisibility(View.VISIBLE);
        }else if(myTrainList.getSourceType().equals("2")){
            holder.mIconPlay.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and captures this position's item, so a recycled
        // holder never opens the item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myTrainList.getSourceType().equals("1")){//视频
                    Intent intent = new Intent(context, CourseSpellOutDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // Only the lecture id travels to the video screen, under the shared course
                    // key; a source type other than "1" or "2" makes the tap do nothing.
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
        // Returns 0 before the first replaceData call, so the list draws empty instead of failing
        // on the null list.
        int size = 0;
        if (myTrainLists != null) {
            size = myTrainLists.size();
        }
        return size;
    }

    /**
     * Looks up the five item views once per inflated item so binds don't repeat findViewById.
     */
    class myViewHolder extends RecyclerView.ViewHolder {
        private ImageView mHotCourseBg;//课程背景
        private TextView mHotCourseName;//课程名称
        private TextView mWatchInfo;//浏览次数
        private TextView mInfoTime;//发布时间
        private ImageView mIconPlay;//点击小按钮

        public myViewHolder(View itemView) {
            super(itemView);
            mHotCourseBg = (ImageView) itemView.findViewById(R.id.img_hot_course_bg);
            mHotCourseName = (TextView) itemView.findViewById(R.id.tv_hot_course);
            mInfoTime = (TextView) itemView.findViewById(R.id.tv_info_time);
            mWatchInfo = (TextView) itemView.findViewById(R.id.tv_watch_info);
            mIconPlay = (ImageView) itemView.findViewById(R.id.img_icon_play);
        }
    }
}
