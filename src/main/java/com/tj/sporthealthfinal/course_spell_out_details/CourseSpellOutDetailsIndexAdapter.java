/*
 * Lists a course's episodes and decides, on a tap, whether an episode may play. replaceData must
 * run before any bind or tap, since it stores the episode list, the full details entity and the
 * purchase flag that the click handler reads. Each bind loads the episode cover, name and view
 * count, turns the video length in seconds into hh:mm:ss, and sets the trial label from the
 * episode charge type. A tap checks the course charge type from getData(), the episode charge type
 * and the flag. It then either starts the player with the episode, the whole list, the entity, the
 * adapter position and the flag, or shows a short toast.
 */
package com.tj.sporthealthfinal.course_spell_out_details;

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

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.IntentKeyConstans;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.course_spell_out_play.CourseSpellOutPlayActivity;

import java.util.ArrayList;

public class CourseSpellOutDetailsIndexAdapter extends RecyclerView.Adapter<CourseSpellOutDetailsIndexAdapter.myViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<CourseSpellOutDetailsEntity.LectureListSource> myTrainLists;
    private CourseSpellOutDetailsEntity courseSpellOutDetailsEntity;
    /**
     * Purchase state as text; only the exact string "true" counts as bought, and a null value
     * throws when a tap reaches the comparison.
     */
    String isBuy;
    int Position;

    public CourseSpellOutDetailsIndexAdapter(Context context) {
        this.context = context;
        this.layoutInflater = layoutInflater;

    }

    /**
     * Stores references to all three arguments and rebinds every row; the entity must be the
     * wrapper whose data field is set.
     */
    public void replaceData(ArrayList<CourseSpellOutDetailsEntity.LectureListSource> myTrainLists, CourseSpellOutDetailsEntity courseSpellOutDetailsEntity, String isBuy) {
        this.myTrainLists = myTrainLists;
        this.courseSpellOutDetailsEntity = courseSpellOutDetailsEntity;
        this.isBuy = isBuy;
        notifyDataSetChanged();
    }

    @Override
    public CourseSpellOutDetailsIndexAdapter.myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_course_spell_out_details_index, null);
        return new myViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final myViewHolder holder, final int position) {

        final CourseSpellOutDetailsEntity.LectureListSource mTrainList = myTrainLists.get(position);
        // The cover URI is the service base, a slash and the episode's relative picture path.
        Uri uri = Uri.parse(HttpConstans.Companion.getSERVICE() + "/" + mTrainList.getPicturePath());
        holder.mIndexCourseBg.setImageURI(uri);


        holder.mIndexCourseName.setText(mTrainList.getSourceName());

        holder.mIndexCourseCount.setText(mTrainList.getPageView());
        String time_s;
        String time_m;
        String time_h;
        // Seconds part: under 60 it is the value itself, otherwise the value mod 60, padded to two
        // digits; both branches agree below 60. For 3725 seconds, 3725 % 60 = 5 gives "05", the
        // minutes below give "02" and the hours give "01", so the row shows 01:02:05. A null or
        // non-numeric length throws NumberFormatException here.
        if (Integer.valueOf(mTrainList.getVideoLength()) < 60) {
            if (Integer.valueOf(mTrainList.getVideoLength()) < 10) {
                time_s = "0" + String.valueOf(Integer.valueOf(mTrainList.getVideoLength()));
            } else {
                time_s = String.valueOf(Integer.valueOf(mTrainList.getVideoLength()));

            }
        } else {
            if (Integer.valueOf(mTrainList.getVideoLength()) % 60 < 10) {
                time_s = "0" + String.valueOf(Integer.valueOf(mTrainList.getVideoLength()) % 60);
            } else {
                time_s = String.valueOf(Integer.valueOf(mTrainList.getVideoLength()) % 60);

            }
        }
        // Minutes part: below one hour it is the raw minutes, otherwise minutes mod 60; for 3725,
        // 3725 / 60 = 62 is not under 60, so 62 % 60 = 2 gives "02".
        if (Integer.valueOf(mTrainList.getVideoLength()) / 60 < 60) {
            if (Integer.valueOf(mTrainList.getVideoLength()) / 60 < 10) {
                time_m = "0" + String.valueOf(Integer.valueOf(mTrainList.getVideoLength()) / 60);
            } else {
                if (Integer.valueOf(mTrainList.getVideoLength()) / 60 >= 10 && Integer.valueOf(mTrainList.getVideoLength()) / 60 < 60) {
                    time_m = String.valueOf(Integer.valueOf(mTrainList.getVideoLength()) / 60);

                } else {
                    time_m = "0";
                }

            }
        } else {
            if ((Integer.valueOf(mTrainList.getVideoLength()) / 60) % 60 < 10) {
                time_m = "0" + String.valueOf((Integer.valueOf(mTrainList.getVideoLength()) / 60) % 60);
            } else {
                if ((Integer.valueOf(mTrainList.getVideoLength()) / 60) % 60 >= 10 && (Integer.valueOf(mTrainList.getVideoLength()) / 60) % 60 < 60) {
                    time_m = String.valueOf((Integer.valueOf(mTrainList.getVideoLength()) / 60) % 60);

                } else {
                    time_m = "0";
                }

            }
        }

        // Hours are not wrapped, so 45 s shows 00:00:45 and 360000 s shows 100:00:00; only values
        // under 10 get a leading zero.
        if (Integer.valueOf(mTrainList.getVideoLength()) / 3600 < 10) {
            time_h = "0" + String.valueOf(Integer.valueOf(mTrainList.getVideoLength()) / 3600);
        } else {
            time_h = String.valueOf(Integer.valueOf(mTrainList.getVideoLength()) / 3600);
        }
        holder.mIndexCourseTime.setText(time_h + ":" + time_m + ":" + time_s);
        holder.mIndexCourseTime.setText(time_h + ":" + time_m + ":" + time_s);
        // A null episode charge type throws; values other than "0" and "1" leave the label as the
        // recycled holder last showed it.
        if (mTrainList.getChargeType().equals("0")) {
            holder.mIndexCourseFree.setText("免费试看");
        }
        if (mTrainList.getChargeType().equals("1")) {
            holder.mIndexCourseFree.setText("");
        }

        // The three course-type checks are separate tests of the same value, so at most one
        // matches, and any other course charge type makes the tap do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Course type "1": every episode needs the purchase flag.
                if (courseSpellOutDetailsEntity.getData().getChargeType().equals("1")) {
                    if (isBuy.equals("true")) {
                        Intent intent = new Intent(context, CourseSpellOutPlayActivity.class);
                        Bundle bundle = new Bundle();
                        // The player gets the tapped episode, the full list, the entity, the
                        // position and the flag. The position is read at tap time, so it follows
                        // moves made since the bind; RecyclerView returns NO_POSITION (-1) while
                        // the item is pending removal.
                        bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), mTrainList);
                        bundle.putSerializable("TotalList", myTrainLists);
                        bundle.putSerializable("data", courseSpellOutDetailsEntity);
                        bundle.putSerializable("position", holder.getAdapterPosition());
                        bundle.putSerializable("isBuy", isBuy);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {

                        ToastManager.showShort(context, "此课程为收费课程，请订阅后再来观看");
                    }
                }
                // Course type "2": only episodes marked "1" need the flag, and all others play at
                // once.
                if (courseSpellOutDetailsEntity.getData().getChargeType().equals("2")) {
                    if (mTrainList.getChargeType().equals("1")) {
                        if (isBuy.equals("true")) {
                            Intent intent = new Intent(context, CourseSpellOutPlayActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), mTrainList);
                            bundle.putSerializable("TotalList", myTrainLists);
                            bundle.putSerializable("data", courseSpellOutDetailsEntity);
                            bundle.putSerializable("position", holder.getAdapterPosition());
                            bundle.putSerializable("isBuy", isBuy);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {

                            ToastManager.showShort(context, "此课程为收费课程，请订阅后再来观看");
                        }
                    } else {
                        Intent intent = new Intent(context, CourseSpellOutPlayActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), mTrainList);
                        bundle.putSerializable("TotalList", myTrainLists);
                        bundle.putSerializable("data", courseSpellOutDetailsEntity);
                        bundle.putSerializable("position", holder.getAdapterPosition());
                        bundle.putSerializable("isBuy", isBuy);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                }
                // Course type "3": every episode plays, and the player is told the course counts
                // as bought whatever isBuy holds.
                if (courseSpellOutDetailsEntity.getData().getChargeType().equals("3")) {
                    Intent intent = new Intent(context, CourseSpellOutPlayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), mTrainList);
                    bundle.putSerializable("TotalList", myTrainLists);
                    bundle.putSerializable("data", courseSpellOutDetailsEntity);
                    bundle.putSerializable("position", holder.getAdapterPosition());
                    bundle.putSerializable("isBuy", "true");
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
        } else {
            return 0;
        }
    }

    /**
     * Caches the five row views once per inflated row.
     */
    class myViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIndexCourseBg;
        private TextView mIndexCourseName;
        private TextView mIndexCourseCount;
        private TextView mIndexCourseTime;
        private TextView mIndexCourseFree;


        public myViewHolder(android.view.View itemView) {
            super(itemView);

            mIndexCourseBg = (ImageView) itemView.findViewById(R.id.img_hot_course_bg);
            mIndexCourseName = (TextView) itemView.findViewById(R.id.tv_sport_name);
            mIndexCourseCount = (TextView) itemView.findViewById(R.id.tv_play_count);
            mIndexCourseTime = (TextView) itemView.findViewById(R.id.tv_play_total_time);
            mIndexCourseFree = (TextView) itemView.findViewById(R.id.tv_play_test);


        }
    }

}
