/*
 * Shows recommended courses in a RecyclerView, one row per course with its picture, name,
 * difficulty with equipment, and body position. The owning screen passes a list through
 * replaceData, which swaps the backing list and redraws every row. onBindViewHolder then reads
 * each course by position. Tapping a row opens the course screen with that course's id and type in
 * the intent extras.
 */
package com.tj.sporthealthfinal.my_sport_home_page;

import android.annotation.SuppressLint;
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

import com.tj.androidres.system.IntentKeyConstans;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.sport_course_java.SportCourseActivityJava;

import java.util.ArrayList;

public class MySportCommendCourseAdapter extends RecyclerView.Adapter<MySportCommendCourseAdapter.myViewHolder> {

    private Context context;

    /**
     * Starts empty, so getItemCount returns 0 and nothing is bound until replaceData supplies a
     * list.
     */
    private ArrayList<MySportHomePageEntity.RecommendCourse> sportTrainEntityList = new ArrayList<MySportHomePageEntity.RecommendCourse>();
    private LayoutInflater layoutInflater;

    public MySportCommendCourseAdapter(Context mSportTogetherActivity) {
        this.context = mSportTogetherActivity;
        this.layoutInflater = layoutInflater;
    }

    @Override
    public MySportCommendCourseAdapter.myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the root layout parameters declared in the item layout are
        // not applied against the RecyclerView.
        View view = View.inflate(context, R.layout.item_about_recommend, null);

        return new MySportCommendCourseAdapter.myViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MySportCommendCourseAdapter.myViewHolder viewHolder, int position) {

        final MySportHomePageEntity.RecommendCourse recommendCourse = sportTrainEntityList.get(position);

        // The picture path is parsed as a URI exactly as received and handed to the image view.
        Uri uri = Uri.parse(recommendCourse.getPicture_path());
        viewHolder.mImgSportBg.setImageURI(uri);

        String level=recommendCourse.getDifficulty();

        viewHolder.mSportName.setText(recommendCourse.getCourse_name());

        // Difficulty and equipment share one text view, joined by a space: difficulty "L1" and
        // apparatus "Dumbbell" show as "L1 Dumbbell".
        viewHolder.mSportLeaveAppliance.setText(level+" "+recommendCourse.getApparatus());

        viewHolder.mSportPart.setText(recommendCourse.getPosition());

        // recommendCourse is final so the listener captures this binding's course; a recycled
        // holder gets a fresh listener on its next bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, SportCourseActivityJava.class);

                Bundle bundle = new Bundle();
                // Id and type travel as Serializable extras under the shared IntentKeyConstans
                // keys.
                bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), recommendCourse.getCourse_id());
                bundle.putSerializable(IntentKeyConstans.Companion.getKey_course_type(), recommendCourse.getCourse_type());

                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sportTrainEntityList.size();
    }

    class myViewHolder extends RecyclerView.ViewHolder {


        private ImageView mImgSportBg;//背景图片
        private TextView mSportName;//运动课程名字
        private TextView mSportLeaveAppliance,mSportPart;//等级和器械，部位

        public myViewHolder(View itemView) {

            super(itemView);

            mImgSportBg=itemView.findViewById(R.id.img_sport_bg);
            mSportName=itemView.findViewById(R.id.tx_sport_name);
            mSportLeaveAppliance=itemView.findViewById(R.id.tx_course_level_appliance);
            mSportPart=itemView.findViewById(R.id.tx_course_part);
        }
    }


    public void replaceData(ArrayList<MySportHomePageEntity.RecommendCourse> sportTrainList) {

        // Keeps the caller's list itself rather than a copy, so later edits to it appear only
        // after another notify.
        this.sportTrainEntityList = sportTrainList;

        notifyDataSetChanged();
    }
}
