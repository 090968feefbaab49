/*
 * Binds a list of SportTrainEntity items into recycler rows that show the course name, the
 * difficulty plus apparatus names, the body-part names and a background image loaded from the
 * server. Tapping a row starts SportCourseActivityJava with the course id and course type packed
 * in a Bundle. replaceData swaps in the whole list and triggers a full refresh. getItemCount and
 * onBindViewHolder both read that same list, so the row count and the bound content stay in step.
 */
package com.tj.sporthealthfinal.about_sport_recommend;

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
import com.tj.sporthealthfinal.sport_java.SportTrainEntity;

import java.util.ArrayList;

public class AboutRecommendRecycleAdapter  extends RecyclerView.Adapter<AboutRecommendRecycleAdapter.myViewHolder>{

    /**
     * Starts empty, so getItemCount returns 0 and no rows show until replaceData supplies a list.
     */
    private ArrayList<SportTrainEntity> sportCourseEntities = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;

    public AboutRecommendRecycleAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item's root layout params are not resolved against
        // the RecyclerView.
        View view = View.inflate(context, R.layout.item_about_recommend,null);
        myViewHolder holder = new myViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {
        SportTrainEntity sportCourseEntity = sportCourseEntities.get(position);

        //大标题
        holder.mSportName.setText(sportCourseEntity.getCourseName());

        String difficultName = sportCourseEntity.getDifficultyName();

        StringBuilder sportAppAndDiffi = new StringBuilder();
        // Apparatus names are joined with no separator, so "A" and "B" give "AB". With an empty
        // list the text is just the difficulty followed by one space.
        for(int i = 0; i < sportCourseEntity.getApparatusList().size(); i++){
            sportAppAndDiffi.append(((SportTrainEntity.Apparatus) sportCourseEntity.getApparatusList().get(i)).getAPPARATUS_NAME());
        }
        holder.mSportLeaveAppliance.setText(difficultName + " " + sportAppAndDiffi.toString());
        StringBuilder strBuilder = new StringBuilder();
        // Position names are joined the same way, with no separator between them.
        for (int i=0;i<sportCourseEntity.getPositionList().size();i++){
            //循环添加item部位名称数据
            strBuilder.append(((SportTrainEntity.Position) sportCourseEntity.getPositionList().get(i)).getPOSITION_NAME());
        }
        Log.e("拼接后的部位",strBuilder.toString());
        //设置数据
        holder.mSportPart.setText(strBuilder.toString());
        // The image URI is the service base, then "/", then the entity's picture path.
        final Uri imgUrl = Uri.parse(HttpConstans.Companion.getSERVICE()+"/"+sportCourseEntity.getPicture_path());
        Log.e("加载图片地址",imgUrl.toString());
        holder.mImgSportBg.setImageURI(imgUrl);
        // The listener is set again on every bind, so a recycled row opens the course for the
        // position it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_course = new Intent(context, SportCourseActivityJava.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), sportCourseEntity.getCourseId());
                bundle.putSerializable(IntentKeyConstans.Companion.getKey_course_type(), sportCourseEntity.getCourseType());
                intent_course.putExtras(bundle);
                context.startActivity(intent_course);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sportCourseEntities.size();
    }

    public void replaceData(ArrayList<SportTrainEntity> sportCourseEntities){
        // Keeps the caller's list reference. Later changes the caller makes to that list appear
        // only after another notify.
        this.sportCourseEntities = sportCourseEntities;
        // 刷新数据
        notifyDataSetChanged();
    }

    /**
     * Looks up the four row views once per holder so binding does not search the layout again.
     */
    class myViewHolder extends RecyclerView.ViewHolder{
        private ImageView mImgSportBg;
        private TextView mSportName;
        private TextView mSportLeaveAppliance;
        private TextView mSportPart;

        public myViewHolder(View view) {
            super(view);
            this.mImgSportBg = view.findViewById(R.id.img_sport_bg);
            this.mSportName = view.findViewById(R.id.tx_course_name);
            this.mSportLeaveAppliance = view.findViewById(R.id.tx_course_level_appliance);
            this.mSportPart = view.findViewById(R.id.tx_course_part);
        }
    }
}
