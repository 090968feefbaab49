/*
 * Shows recommended lectures in a RecyclerView and sends a tap to the matching screen. replaceData
 * stores the list and asks the view to rebind. Each bind loads the cover from the service base
 * plus the lecture's picture path, fills in the name and brief, and shows the play icon by source
 * type. Tapping a type "1" item opens a new details screen, and tapping a type "2" item opens a
 * web article; either way the recommended lecture id is passed under the shared course key. If the
 * adapter is hosted in a details screen, that screen is then finished.
 */
package com.tj.sporthealthfinal.course_spell_out_details;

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
import com.tj.sporthealthfinal.course_web_article.CourseWebArticleActivity;

import java.util.ArrayList;

public class CourseSpellOutDetailsCommendAdapter extends RecyclerView.Adapter<CourseSpellOutDetailsCommendAdapter.myViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Null until replaceData is first called; getItemCount reports zero until then, so no bind
     * runs against it.
     */
    private ArrayList<CourseSpellOutDetailsEntity.RecommendLecture> myTrainLists;

    public CourseSpellOutDetailsCommendAdapter(Context context) {
        this.context = context;
        this.layoutInflater = layoutInflater;
    }

    /**
     * Keeps the caller's list object itself and triggers a full rebind, so later changes to that
     * list need another notify call to show up.
     */
    public void replaceData(ArrayList<CourseSpellOutDetailsEntity.RecommendLecture> myTrainLists) {
        this.myTrainLists = myTrainLists;
        notifyDataSetChanged();
    }

    @Override
    public CourseSpellOutDetailsCommendAdapter.myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_course_spell_out_details_commend, null);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseSpellOutDetailsCommendAdapter.myViewHolder holder, int position) {
        final CourseSpellOutDetailsEntity.RecommendLecture myTrainList = myTrainLists.get(position);
        // The picture path is joined to the service base with one slash, so base B and path
        // img/a.jpg give B/img/a.jpg; a path that already starts with a slash yields a double
        // slash.
        Uri uri = Uri.parse(HttpConstans.Companion.getSERVICE() + "/" + myTrainList.getRecommendPicturePath());
        Log.e("精品课程详情课程图片地址", uri.toString());
        holder.mCommendCourseBg.setImageURI(uri);
        holder.mCommendCourseName.setText(myTrainList.getRecommendLectureName());
        holder.mHotCourseDescribeName.setText(myTrainList.getRecommendBrief());
        // A null sourceType throws here; any value other than "1" or "2" leaves the icon's
        // visibility as this holder last had it.
        if (myTrainList.getSourceType().equals("1")) {
            holder.mIconPlay.setVisibility(View.VISIBLE);
        } else if (myTrainList.getSourceType().equals("2")) {
            holder.mIconPlay.setVisibility(View.GONE);
        }
        // The listener closes over this row's item and is replaced on every bind, so a recycled
        // holder opens the item it now shows, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myTrainList.getSourceType().equals("1")) {
                    Intent intent = new Intent(context, CourseSpellOutDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), myTrainList.getRecommendLectureId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    // Finishing only when the context really is a details screen lets the adapter
                    // live in other hosts without a cast failure, and keeps the new details screen
                    // from stacking on the one that launched it.
                    if (CourseSpellOutDetailsActivity.class.isInstance(context)) {
                        ((CourseSpellOutDetailsActivity) context).finish();
                    }

                } else if (myTrainList.getSourceType().equals("2")) {
                    Intent intent = new Intent(context, CourseWebArticleActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), myTrainList.getRecommendLectureId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    if (CourseSpellOutDetailsActivity.class.isInstance(context)) {
                        ((CourseSpellOutDetailsActivity) context).finish();
                    }

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (myTrainLists != null) {
            return myTrainLists.size();
        } else {
            return 0;
        }
    }

    /**
     * Looks up the four row views once per inflated row, so binds only set their contents.
     */
    class myViewHolder extends RecyclerView.ViewHolder {
        private ImageView mCommendCourseBg;
        private TextView mCommendCourseName;
        private TextView mHotCourseDescribeName;
        private ImageView mIconPlay;


        public myViewHolder(android.view.View itemView) {
            super(itemView);

            mCommendCourseBg = (ImageView) itemView.findViewById(R.id.img_commend_course);
            mCommendCourseName = (TextView) itemView.findViewById(R.id.tv_commend_course);
            mHotCourseDescribeName = (TextView) itemView.findViewById(R.id.tv_commend_course_describe);
            mIconPlay = (ImageView) itemView.findViewById(R.id.img_icon_play);
        }
    }

}
