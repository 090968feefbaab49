/*
 * Shows the training courses a member has joined as rows in a RecyclerView. Nothing appears until
 * replaceData hands over a list, and each call to it redraws every row. When a row is bound it
 * shows the course picture, name, total time with difficulty, and train time. It also checks the
 * local course database for a record of that course and the current user to pick the download
 * label. Tapping a row opens the course screen only when the course's putaway flag is "1";
 * otherwise it shows a toast.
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

import com.tj.androidres.db.DBBeanSportCourse;
import com.tj.androidres.db.SportCoursesDB;
import com.tj.androidres.system.IntentKeyConstans;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.sport_course_java.SportCourseActivityJava;
import com.tj.sporthealthfinal.system.Singleton;

import java.text.ParseException;
import java.util.ArrayList;

public class MySportTrainJoinedAdapter extends RecyclerView.Adapter<MySportTrainJoinedAdapter.myViewHolder>{
    private ArrayList<MySportHomePageEntity.MyTrainList> myTrainLists;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Holds the last record that isCourseExist read. Each bind overwrites it, so it only tells
     * whether the most recent course looked up had a local record.
     */
    DBBeanSportCourse dbBeanSportCourse = new DBBeanSportCourse();
    private Boolean isUpdate = false;

    public MySportTrainJoinedAdapter(Context context) {
        this.context = context;
        this.layoutInflater = layoutInflater;
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each row comes from item_joined_sport, and myViewHolder looks up its child views once so
        // binding does not search the tree again.
        View view  = View.inflate(context, R.layout.item_joined_sport,null);
        return new myViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {
        // Declared final so the click listener below can capture this row's item; every bind sets
        // a new listener, replacing the one from the holder's earlier position.
        final MySportHomePageEntity.MyTrainList myTrainList = myTrainLists.get(position);
        Uri uri = Uri.parse(myTrainList.getPicture_path());
        holder.mImgSportBg.setImageURI(uri);
        holder.mSportName.setText(myTrainList.getCourse_name());
        try {
            // A non-null database record for this course and user shows the downloaded text; a
            // missing record shows the not-downloaded text.
            if (isCourseExist(myTrainList)){
                holder.mDownLoad.setText("已下载");
            }else{
                holder.mDownLoad.setText("未下载");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Total time and difficulty share one TextView, separated by six spaces, for example
        // "30min      easy".
        holder.mSportTime.setText(myTrainList.getTotal_time()+"      "+myTrainList.getDifficulty());
        holder.mSportJoinedTime.setText(myTrainList.getTrain_time());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact string "1" opens the course; any other value, such as "0", falls
                // to the toast branch.
                if (myTrainList.getIs_putaway().equals("1")) {
                    Intent intent = new Intent(context, SportCourseActivityJava.class);
                    Bundle bundle = new Bundle();
                    // Course id and course type travel as Serializable extras under the shared
                    // intent keys, which the course activity reads back.
                    bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), myTrainList.getCourse_id());
                    bundle.putSerializable(IntentKeyConstans.Companion.getKey_course_type(), myTrainList.getCourse_type());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else {

                    ToastManager.showShort(context,"该商品为下架状态");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before replaceData is first called the list is null, so the adapter reports zero rows
        // instead of throwing.
        if (myTrainLists != null) {
            return myTrainLists.size();
        }else {
            return 0;
        }
    }
    /**
     * Keeps the caller's list reference, so later changes to that list show only after another
     * notify call; notifyDataSetChanged rebinds every visible row.
     */
    public void replaceData(ArrayList<MySportHomePageEntity.MyTrainList> myTrainLists){
        this.myTrainLists = myTrainLists;
        notifyDataSetChanged();
    }
    /**
     * Looks up the course by its id together with the member id of the user held in Singleton, so
     * a record saved for another member does not count.
     */
    private Boolean isCourseExist(MySportHomePageEntity.MyTrainList myTrainList) throws ParseException {
        dbBeanSportCourse = SportCoursesDB.query(context, myTrainList.getCourse_id(), Singleton.INSTANCE.getUser().getMember_id());

        if (dbBeanSportCourse != null) {
            return true;
        } else {
            return false;
        }
    }

    class myViewHolder extends RecyclerView.ViewHolder{
        private ImageView mImgSportBg;
        private TextView mSportName, mSportTime,mSportJoinedTime,mDownLoad;

        public myViewHolder(View itemView) {
            super(itemView);
            mImgSportBg = itemView.findViewById(R.id.img_joined_sport_bg);
            mSportName = itemView.findViewById(R.id.tv_joined_sport_name);
            mSportTime = itemView.findViewById(R.id.tv_total_sport_time);
            mSportJoinedTime=itemView.findViewById(R.id.tv_train_time);
            mDownLoad=itemView.findViewById(R.id.tv_download);
        }
    }

}
