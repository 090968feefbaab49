/*
 * A RecyclerView adapter that lists one row per day of a chosen month, most recent day first. Each
 * row has eight glucose readings, coloured by a standard code. getDate must supply the year and
 * month before replaceData runs. replaceData builds a placeholder entry for each day up to
 * getCurrentDay(), stamped 08:00 on that date, and replaces placeholders with any received records
 * matched by their DAY. onBindViewHolder fills the cells and makes each one open
 * AddBloodGlucoseJavaActivity with a reading-type code from "1" to "8", the current value or "0",
 * and the day's timestamp.
 */
package com.tj.sporthealthfinal.bloodGlucose;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tj.androidres.system.IntentKeyConstans;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.bloodGlucose.add_blood_glucose.AddBloodGlucoseJavaActivity;
import com.tj.sporthealthfinal.entity.GlucoseHistoryData;
import com.tj.sporthealthfinal.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class GlucouseHistoryJavaAdapter extends RecyclerView.Adapter<GlucouseHistoryJavaAdapter.myViewHolder> {


    /**
     * Year and month strings from getDate are concatenated verbatim into the date text; if they
     * are unset, the text contains "null", parsing fails and the timestamp becomes 0.
     */
    String mYear;
    String mMothon;
    private Context context;
    /**
     * Starts as an empty GlucoseHistoryData. Its getCurrentDay() is the row count.
     */
    private GlucoseHistoryData datas=new GlucoseHistoryData();
    /**
     * One entry per day, filled in by replaceData. After the final reverse, adapter position 0 is
     * the last day.
     */
    ArrayList<GlucoseHistoryData.DataBean> reldata = new ArrayList<>();

    public GlucouseHistoryJavaAdapter(Context context) {
        this.context = context;

    }

    /**
     * Giving every position its own view type stops the RecyclerView from reusing a holder across
     * positions. onCreateViewHolder therefore runs for each distinct row.
     */
    @Override
    public int getItemViewType(int position) {
        //不要缓存
        return position;
    }

    @Override
    public int getItemCount() {
        // This must equal reldata's size; replaceData keeps the two in step because both come from
        // the same getCurrentDay().
        return datas.getCurrentDay();
    }

    public void replaceData(GlucoseHistoryData datas) {
        // Clears the record list held by the previous data object before it is replaced. If the
        // same instance is passed in again, its records are emptied before they are merged.
        if (this.datas.getData()!=null){
            this.datas.getData().clear();
        }
        this.datas=datas;

        reldata.clear(); /*清空数据*/
        // Placeholders come first so that every day of the month has a row even when it has no
        // readings.
        for (int i = 0; i < this.datas.getCurrentDay(); i++) {

            GlucoseHistoryData.DataBean dataBean = new GlucoseHistoryData.DataBean();
            String day = "";
            // Days are zero-padded to two digits: i = 8 gives "09" and i = 9 gives "10".
            if (i<9){
                day += "0" + (i + 1);
                dataBean.setDAY(day);
            }else {
                day += (i + 1);
                dataBean.setDAY(day);
            }
            // For year Y, month M and i = 4, this builds "Y-M-05 08:00:00". The month is not
            // padded here.
            String date = mYear + "-" + mMothon + "-" + day +" 08:00:00";
            Log.e("日期",date);
            // A date that cannot be parsed yields a timestamp of 0 rather than an exception.
            long timeStamp = date2TimeStamp(date, "yyyy-MM-dd HH:mm:ss");
            Log.e("时间戳",String.valueOf(timeStamp));
            dataBean.setGMT_RECORD(timeStamp);
            reldata.add(i, dataBean);
        }
        if (this.datas.getData()!=null){
            for (int i = 0; i < this.datas.getData().size(); i++) {
                // DAY is 1-based, so "05" maps to index 4. A non-numeric DAY throws
                // NumberFormatException, and a day outside 1..getCurrentDay() throws
                // IndexOutOfBoundsException. A later record with the same DAY overwrites an
                // earlier one.
                int day = Integer.valueOf(this.datas.getData().get(i).getDAY()) - 1;/*如果数据中有该天数据，将数据替换*/
                reldata.set(day, this.datas.getData().get(i));
            }
        }


        // The reverse must come after the merge, because the merge indexes by day minus one.
        Collections.reverse(reldata);
        notifyDataSetChanged();
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_glucose_history, null);
        myViewHolder holder = new myViewHolder(view);
        return holder;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(myViewHolder holder, int position) {

        // Holds the row's bean; the click listeners below capture it.
        GlucoseHistoryData.DataBean data = reldata.get(position);
        // Each cell gets text only when its reading is present.
        if (data.getDAY() != null) {
            holder.tv_day.setText(data.getDAY());
        }

        if (data.getWEE_HOURS() != null) {
            holder.tv_wee_hours.setText(String.valueOf(data.getWEE_HOURS()));
        }
        if (data.getBREAKFAST_BEFORE() != null) {
            holder.tv_breakfast_before.setText(String.valueOf(data.getBREAKFAST_BEFORE()));
        }
        if (data.getBREAKFAST_AFTER() != null) {
            holder.tv_breakfast_after.setText(String.valueOf(data.getBREAKFAST_AFTER()));
        }
        if (data.getLUNCH_BEFORE() != null) {
            holder.tv_lunch_before.setText(String.valueOf(data.getLUNCH_BEFORE()));
        }
        if (data.getLUNCH_AFTER() != null) {
            holder.tv_lunch_after.setText(String.valueOf(data.getLUNCH_AFTER()));
        }
        if (data.getDINNER_BEFORE() != null) {
            holder.tv_dinner_before.setText(String.valueOf(data.getDINNER_BEFORE()));
        }
        if (data.getDINNER_AFTER() != null) {
            holder.tv_dinner_after.setText(String.valueOf(data.getDINNER_AFTER()));
        }
        if (data.getSLEEP_BEFORE() != null) {
            holder.tv_sleep_before.setText(String.valueOf(data.getSLEEP_BEFORE()));
        }

        // A reading shows only when both it and its standard code are present; the code then sets
        // the colour. If either is missing, the cell is blanked, even after text was set above.
        if (data.getWEE_HOURS_STANDARD()!=null && data.getWEE_HOURS()!=null) {
            holder.tv_wee_hours.setTextColor(makeTextColorWithType(data.getWEE_HOURS_STANDARD()));
        }else {
            holder.tv_wee_hours.setText("");
        }
        if (data.getBREAKFAST_BEFORE_STANDARD()!=null && data.getBREAKFAST_BEFORE()!=null) {
            holder.tv_breakfast_before.setTextColor(makeTextColorWithType(data.getBREAKFAST_BEFORE_STANDARD()));
        }else {
            holder.tv_breakfast_before.setText("");
        }
        if (data.getBREAKFAST_AFTER_STANDARD()!=null && data.getBREAKFAST_AFTER()!=null) {
            holder.tv_breakfast_after.setTextColor(makeTextColorWithType(data.getBREAKFAST_AFTER_STANDARD()));
        }else {
            holder.tv_breakfast_after.setText("");
        }
        if (data.getLUNCH_BEFORE_STANDARD()!=null && data.getLUNCH_BEFORE()!=null) {
            holder.tv_lunch_before.setTextColor(makeTextColorWithType(data.getLUNCH_BEFORE_STANDARD()));
        }else {
            holder.tv_lunch_before.setText("");
        }
        if (data.getLUNCH_AFTER_STANDARD()!=null && data.getLUNCH_AFTER()!=null) {
            holder.tv_lunch_after.setTextColor(makeTextColorWithType(data.getLUNCH_AFTER_STANDARD()));
        }else {
            holder.tv_lunch_after.setText("");
        }
        if (data.getDINNER_BEFORE_STANDARD()!=null && data.getDINNER_BEFORE()!=null) {
            holder.tv_dinner_before.setTextColor(makeTextColorWithType(data.getDINNER_BEFORE_STANDARD()));
        }else {
            holder.tv_dinner_before.setText("");
        }
        if (data.getDINNER_AFTER_STANDARD()!=null && data.getDINNER_AFTER()!=null) {
            holder.tv_dinner_after.setTextColor(makeTextColorWithType(data.getDINNER_AFTER_STANDARD()));
        }else {
            holder.tv_dinner_after.setText("");
        }
        if (data.getSLEEP_BEFORE_STANDARD()!=null && data.getSLEEP_BEFORE()!=null) {
            holder.tv_sleep_before.setTextColor(makeTextColorWithType(data.getSLEEP_BEFORE_STANDARD()));
        }else {
            holder.tv_sleep_before.setText("");
        }


        // A click always opens the add screen. A missing reading is sent as "0", and the row's
        // 08:00 timestamp supplies the date and time.
        holder.tv_wee_hours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.getWEE_HOURS()!=null){
                    jumpToAddGlucose("1", String.valueOf(data.getWEE_HOURS()),data.getGMT_RECORD());
                }else {
                    jumpToAddGlucose("1", "0",data.getGMT_RECORD());
                }

            }
        });
        holder.tv_breakfast_before.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.getBREAKFAST_BEFORE()!=null){
                    jumpToAddGlucose("2", String.valueOf(data.getBREAKFAST_BEFORE()),data.getGMT_RECORD());
                }else {
                    jumpToAddGlucose("2", "0",data.getGMT_RECORD());
                }
            }
        });

        holder.tv_breakfast_after.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.getBREAKFAST_AFTER()!=null){
                    jumpToAddGlucose("3", String.valueOf(data.getBREAKFAST_AFTER()),data.getGMT_RECORD());
                }else {
                    jumpToAddGlucose("3", "0",data.getGMT_RECORD());
                }
            }
        });
        holder.tv_lunch_before.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.getLUNCH_BEFORE()!=null){
                    jumpToAddGlucose("4", String.valueOf(data.getLUNCH_BEFORE()),data.getGMT_RECORD());
                }else {
                    jumpToAddGlucose("4", "0",data.getGMT_RECORD());
                }
            }
        });
        holder.tv_lunch_after.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.getLUNCH_AFTER()!=null){
                    jumpToAddGlucose("5", String.valueOf(data.getLUNCH_AFTER()),data.getGMT_RECORD());
                }else  {
                    jumpToAddGlucose("5", "0",data.getGMT_RECORD());
                }
            }
        });
        holder.tv_dinner_before.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.getDINNER_BEFORE()!=null){
                    jumpToAddGlucose("6", String.valueOf(data.getDINNER_BEFORE()),data.getGMT_RECORD());
                }else {
                    jumpToAddGlucose("6", "0",data.getGMT_RECORD());
                }
            }
        });
        holder.tv_dinner_after.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.getDINNER_AFTER()!=null){
                    jumpToAddGlucose("7", String.valueOf(data.getDINNER_AFTER()),data.getGMT_RECORD());
                }else  {
                    jumpToAddGlucose("7", "0",data.getGMT_RECORD());
                }
            }
        });
        holder.tv_sleep_before.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.getSLEEP_BEFORE()!=null){
                    jumpToAddGlucose("8", String.valueOf(data.getSLEEP_BEFORE()),data.getGMT_RECORD());
                }else {
                    jumpToAddGlucose("8", "0",data.getGMT_RECORD());
                }
            }
        });

    }

    /**
     * Code 1 maps to the low colour, 2 to normal and 3 to high. Any other value falls back to
     * normal. The Integer codes are unboxed here; the callers null-check them first.
     */
    private int makeTextColorWithType(int type){
        if (type==1){
            return context.getResources().getColor(R.color.color_glucose_low);
        }else if (type==2){
            return context.getResources().getColor(R.color.color_glucose_normal);

        }else if (type==3){
            return context.getResources().getColor(R.color.color_glucose_high);

        }else {
            return context.getResources().getColor(R.color.color_glucose_normal);

        }


    }

    /**
     * The type code, value, and date and time strings derived from recordTime are put into the
     * bundle under keys from IntentKeyConstans, and the activity is started from the adapter's
     * context.
     */
    private void jumpToAddGlucose(String type,String value,Long recordTime){
        Intent intent = new Intent(context, AddBloodGlucoseJavaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentKeyConstans.Companion.getKey_bg_type(),type);
        bundle.putSerializable(IntentKeyConstans.Companion.getKey_blood_value(),value);
        bundle.putSerializable(IntentKeyConstans.Companion.getKey_add_date(), DateUtils.getDateStrWithStamp(recordTime));
        bundle.putSerializable(IntentKeyConstans.Companion.getKey_add_time(),DateUtils.getTimeStrWithStamp(recordTime));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Acts as a setter despite its name. Call it before replaceData so the placeholder timestamps
     * use the right month.
     */
    public void getDate(String mYear, String mMothon) {
        this.mYear=mYear;
        this.mMothon=mMothon;
    }


    /**
     * Looks up the nine cell views once per holder so binding does not search the layout again.
     */
    class myViewHolder extends RecyclerView.ViewHolder {
        TextView tv_day;
        TextView tv_wee_hours;
        TextView tv_breakfast_before;
        TextView tv_breakfast_after;
        TextView tv_lunch_before;
        TextView tv_lunch_after;
        TextView tv_dinner_before;
        TextView tv_dinner_after;
        TextView tv_sleep_before;

        public myViewHolder(View view) {
            super(view);
            tv_day = view.findViewById(R.id.tv_day);
            tv_wee_hours = view.findViewById(R.id.tv_wee_hours);
            tv_breakfast_before = view.findViewById(R.id.tv_breakfast_before);
            tv_breakfast_after = view.findViewById(R.id.tv_breakfast_after);
            tv_lunch_before = view.findViewById(R.id.tv_lunch_before);
            tv_lunch_after = view.findViewById(R.id.tv_lunch_after);
            tv_dinner_before = view.findViewById(R.id.tv_dinner_before);
            tv_dinner_after = view.findViewById(R.id.tv_dinner_after);
            tv_sleep_before = view.findViewById(R.id.tv_sleep_before);
        }

    }

    /**
     * Parses with the default time zone and locale and returns epoch milliseconds. Any failure,
     * including a null string, prints the stack trace and returns 0. A new SimpleDateFormat is
     * created per call, so no formatter is shared between calls.
     */
    public static Long date2TimeStamp(String date_str,String format){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.parse(date_str).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }
}
