package com.tj.sporthealthfinal.blood_sugar_machine;

import java.util.Calendar;

/**
 * Time-of-day checks for choosing the meal slot.
 */
public class TimeCompareUtil {

    /**
     * True when the local time now lies between begin and end of today, both included, for example
     * (7, 30, 0, 9, 29, 59) from 07:30:00 to 09:29:59.
     */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMinute, int beginSecond, int endHour, int endMinute, int endSecond) {
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        int begin = beginHour * 3600 + beginMinute * 60 + beginSecond;
        int end = endHour * 3600 + endMinute * 60 + endSecond;
        return current >= begin && current <= end;
    }
}
