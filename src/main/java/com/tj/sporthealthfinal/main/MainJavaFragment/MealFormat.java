/*
 * Picks a meal or time-of-day label out of free text by matching eight fixed Chinese labels.
 * mealFormat returns the last label found, or an empty string when none appears.
 */
package com.tj.sporthealthfinal.main.MainJavaFragment;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class MealFormat {
    private static Pattern pattern = Pattern.compile("(晨起|早餐前|早餐后|午餐前|午餐后|晚餐前|晚餐后|睡前)");
    @RequiresApi(api = Build.VERSION_CODES.O)
    public @NotNull String mealFormat(String content){
        // A null content throws NullPointerException before any matching.
        Objects.requireNonNull(content);
        String dateStr=pattern.matcher(content).replaceAll("").trim();
        if (dateStr.equals("")){
            //无时间语句
        }
        String date="";
        Matcher matcher1=pattern.matcher(content);
        // Each match overwrites date, so the last one wins. For example, "早餐前 7.2 睡前" yields "睡前".
        while (matcher1.find())
        {
            if (!matcher1.group(0).equals(""))
            {
                Log.e("餐别",matcher1.group(0));
                date=matcher1.group(0);
            }
        }

        return date;
    }
}
