/*
 * Binds a list of SportActionListEntity rows into a RecyclerView. Each row shows either an
 * exercise card (image, name and count) or a rest notice, and the entity's rest logo chooses
 * which. The caller supplies data through replaceData, which swaps in the caller's list and
 * redraws everything. getItemCount and onBindViewHolder then read that list by position. Each
 * holder looks up its four views once, and binding only changes their visibility and text, so one
 * holder can serve either kind of row.
 */
package com.tj.sporthealthfinal.sport_course_java;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.androidres.system.HttpConstans;
import com.tj.sporthealthfinal.R;

import java.util.ArrayList;

public class SportCourseListAdapter extends RecyclerView.Adapter<SportCourseListAdapter.myViewHolder> {

    private Context context;
    private ArrayList<SportActionListEntity> sportActionListEntities = new ArrayList<>();
    private LayoutInflater layoutInflater;
    /**
     * Compared with getCourseType: "1" gives a count suffix and any other value gives a seconds
     * suffix.
     */
    private static final String COURSE_TYPE="1";
    /**
     * Compared with getRestLogo. It has the same value "1" as COURSE_TYPE but is tested against a
     * different field.
     */
    private static final String VIDEO="1";

    public SportCourseListAdapter(Context context){
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(context, R.layout.item_action_list,null);
        myViewHolder myViewHolder = new myViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public int getItemCount() {
        return sportActionListEntities.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(myViewHolder holder, int position) {
        SportActionListEntity sportActionListEntity = sportActionListEntities.get(position);
        // A null rest logo changes nothing, so a recycled holder keeps whatever its previous
        // binding left in it.
        if (sportActionListEntity.getRestLogo()!=null) {
            if (sportActionListEntity.getRestLogo().equals(VIDEO)) {
                // Both branches set all four visibilities because holders are recycled: a holder
                // last used for a rest row must have its image, name and count shown again here.
                holder.mSportRest.setVisibility(View.GONE);
                holder.mImgSportBg.setVisibility(View.VISIBLE);
                holder.mSportName.setVisibility(View.VISIBLE);
                holder.mSportCount.setVisibility(View.VISIBLE);

                holder.mSportName.setText(sportActionListEntity.getSourceName());


                // For 12 course times, type "1" shows "12次" and any other type shows "12秒".
                if (sportActionListEntity.getCourseType().equals(COURSE_TYPE)){
                    holder.mSportCount.setText(sportActionListEntity.getCourseTimes()+"次");
                }else {
                    holder.mSportCount.setText(sportActionListEntity.getCourseTimes()+"秒");
                }

                // The image URI is the service root, then a slash, then the entity's photo path.
                Uri uri = Uri.parse(HttpConstans.Companion.getSERVICE()+"/"+sportActionListEntity.getPhotoPath());
                holder.mImgSportBg.setImageURI(uri);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            } else {
                holder.mImgSportBg.setVisibility(View.GONE);
                holder.mSportName.setVisibility(View.GONE);
                holder.mSportCount.setVisibility(View.GONE);
                holder.mSportRest.setVisibility(View.VISIBLE);

                // With a null timeout the rest text stays as it was; with 30 it reads "休息30秒".
                if (sportActionListEntity.getTimeOut()!=null) {
                    holder.mSportRest.setText("休息" + sportActionListEntity.getTimeOut() + "秒");
                }
            }
        }
    }

    /**
     * The adapter keeps the passed list object itself, so later changes the caller makes to it
     * appear at the next redraw.
     */
    public void replaceData(ArrayList<SportActionListEntity> sportActionListEntities){
        this.sportActionListEntities = sportActionListEntities;
        this.notifyDataSetChanged();
    }


    class myViewHolder extends RecyclerView.ViewHolder{
        private ImageView mImgSportBg;
        private TextView mSportName;
        private TextView mSportCount;
        private TextView mSportRest;

        public myViewHolder(View itemView) {
            super(itemView);
            mImgSportBg = itemView.findViewById(R.id.img_action_list);
            mSportName = itemView.findViewById(R.id.tv_action_name);
            mSportCount = itemView.findViewById(R.id.tv_action_count);
            mSportRest = itemView.findViewById(R.id.tv_action_rest);
        }
    }
}
