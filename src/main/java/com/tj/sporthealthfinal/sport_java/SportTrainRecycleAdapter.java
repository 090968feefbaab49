/*
 * Renders training courses as cards. Each row shows the course name, its difficulty followed by
 * its apparatus names, its body positions and a picture loaded from the service. The list comes in
 * through replaceData, which keeps the caller's list and redraws every row. Tapping a row opens
 * SportCourseActivityJava from the adapter's context, with the course's id and type in the extras.
 */
package com.tj.sporthealthfinal.sport_java;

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
import com.tj.sporthealthfinal.sport_course_java.SportCourseActivityJava;

import java.util.ArrayList;

public class SportTrainRecycleAdapter extends RecyclerView.Adapter<SportTrainRecycleAdapter.myViewHolder> {

    private Context context;
    /**
     * Replaced as a whole by replaceData. It starts empty, so getItemCount is 0 before the first
     * load.
     */
    private ArrayList<SportTrainEntity> sportTrainEntityList = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public SportTrainRecycleAdapter(Context context){
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(context, R.layout.item_about_recommend,null);
        myViewHolder myViewHolder = new myViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public int getItemCount() {
        return sportTrainEntityList.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(myViewHolder holder, int position) {
        SportTrainEntity course = sportTrainEntityList.get(position);

        holder.mSportName.setText(course.getCourseName());

        String courseLevel = course.getDifficultyName();
        StringBuilder apparance = new StringBuilder();
        // Apparatus names follow the difficulty and one space, joined with no separator between
        // them: "Easy" with ["Mat","Ball"] gives "Easy MatBall".
        for (int i = 0; i< course.getApparatusList().size(); i++){
            apparance.append(course.getApparatusList().get(i).getAPPARATUS_NAME());
        }
        holder.mSportLeaveAppliance.setText(courseLevel+" "+apparance);


        StringBuilder stringBuilder = new StringBuilder();
        // Position names are joined the same way, with no separator between them.
        for (int j = 0; j< course.getPositionList().size(); j++){
            stringBuilder.append(course.getPositionList().get(j).getPOSITION_NAME());
        }
        Log.e("拼接后的部位",stringBuilder.toString());

        holder.mSportPart.setText(stringBuilder.toString());

        // The picture URI is the service root, then a slash, then the course's picture path.
        Uri uri = Uri.parse(HttpConstans.Companion.getSERVICE()+"/"+course.getPicture_Path());
        Log.e("加载图片地址",uri.toString());
        holder.mImgSportBg.setImageURI(uri);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context given to the constructor starts the activity; the fragment passes
                // its activity.
                Intent intent = new Intent(context, SportCourseActivityJava.class);
                Bundle bundle = new Bundle();
                // Course id and course type travel as Serializable extras under the shared intent
                // keys.
                bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(),course.getCourseId());
                bundle.putSerializable(IntentKeyConstans.Companion.getKey_course_type(),course.getCourseType());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Keeps the passed list object itself, not a copy, and redraws all rows. The fragment relies
     * on this by passing its growing list each time.
     */
    public void replaceData(ArrayList<SportTrainEntity> sportTrainEntityList){
        this.sportTrainEntityList = sportTrainEntityList;
        this.notifyDataSetChanged();
    }

    class myViewHolder extends RecyclerView.ViewHolder{
        private ImageView mImgSportBg;
        private TextView mSportName;
        private TextView mSportLeaveAppliance;
        private TextView mSportPart;

        public myViewHolder(View itemView) {
            // Each view is looked up once per holder, so binding only sets text, image and
            // listener.
            super(itemView);
            mImgSportBg = itemView.findViewById(R.id.img_course_recommend);
            mSportName = itemView.findViewById(R.id.tx_course_name);
            mSportLeaveAppliance = itemView.findViewById(R.id.tx_course_level_appliance);
            mSportPart = itemView.findViewById(R.id.tx_course_part);
        }
    }
}
